/*
 * Shows toasts, loads images through Universal Image Loader with display options from
 * ImageLoaderConfig, makes the status bar transparent and toggles fake-bold text. Each helper acts
 * only on the receiver or argument it is given and keeps no state.
 */
@file:JvmName("UiUtilsKt")

package com.elrevex.enterprisehouse100.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R

/**
 * UI helpers for Android views
 */

fun Context.showToast(message: String?, duration: Int = Toast.LENGTH_SHORT): Toast {
    val toast = Toast.makeText(this, message, duration)
    // Centers the toast; returning it lets callers cancel it early.
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
    return toast
}

fun ImageView.loadImageWithError(url: String?, loadingResId: Int, errorResId: Int) {
    ImageLoader.getInstance().displayImage(url, this, ImageLoaderConfig.createDisplayOptionsWithError(loadingResId, errorResId))
}

fun ImageView.loadImageWithPlaceholder(url: String?, resId: Int) {
    ImageLoader.getInstance().displayImage(url, this, ImageLoaderConfig.createRoundedDisplayOptions(resId))
}

fun ImageView.loadHeadImage(url: String?) {
    // Head images use R.mipmap.def_head as the placeholder in the rounded options.
    ImageLoader.getInstance().displayImage(url, this, ImageLoaderConfig.createRoundedDisplayOptions(R.mipmap.def_head))
}

fun Activity.setTransparentStatusBar() {
    // Lollipop and later lay content under a transparent status bar, KitKat only gets translucent
    // bars, and earlier versions are left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // Assigning replaces any flags already on the window attributes rather than adding to
            // them.
            window.attributes.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}

fun setTextBold(textview: TextView, bold: Boolean) {
    // Takes focus before toggling fake bold, which thickens strokes without needing a bold
    // typeface.
    textview.isFocusable = true
    textview.isFocusableInTouchMode = true
    textview.requestFocus()
    textview.paint?.isFakeBoldText = bold
}

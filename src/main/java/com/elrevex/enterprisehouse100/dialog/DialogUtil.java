/*
 * Builds and shows AlertDialogs from a few full forms that every shorter overload fills in with
 * defaults: no title, no icon, cancelable by back and by a tap outside. showDialog makes
 * one-button dialogs and showConfirm makes two-button ones. Both pass each button to
 * keepBlankButton after show, so a blank-text button that has a listener is still offered. The
 * second showDialog only reorders its arguments into showConfirm, and showCallDialog builds on the
 * one-button form.
 */
package com.elrevex.enterprisehouse100.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * Message dialogs with one button and confirm dialogs with two, on android.app.AlertDialog.
 * An icon of -1 (or 0) means no icon. Texts are shown as the callers give them.
 */
public class DialogUtil {

    /** One-button dialog: the fullest form, the others below fill it in. */
    public static void showDialog(Context context, int icon, String title, String message, String button,
                                  boolean cancelable, boolean cancelOnTouchOutside,
                                  DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, listener);
        // Only positive ids set an icon, so -1 or 0 leave it out.
        if (icon > 0) builder.setIcon(icon);
        AlertDialog dialog = builder.create();
        // Touch-outside cancelling is set on the built dialog, because the builder has no such
        // setting.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        // Runs after show, because the buttons are created when the dialog builds its views;
        // before that, getButton returns null.
        keepBlankButton(dialog, DialogInterface.BUTTON_POSITIVE, listener, POSITIVE_COLOR);
    }

    public static void showAlert(Context context, String message) {
        // The empty button text with no listener leaves no visible button. showAlert(ctx, "msg")
        // ends in showDialog(ctx, -1, null, "msg", "", true, true, null), which is a message
        // closed only by back or an outside tap.
        showAlert(context, message, "");
    }

    public static void showAlert(Context context, String message, String button) {
        showAlert(context, message, button, null);
    }

    public static void showAlert(Context context, String message, String button,
                                 DialogInterface.OnClickListener listener) {
        showDialog(context, -1, null, message, button, true, true, listener);
    }

    public static void showAlert(Context context, String message, String button, boolean cancelable,
                                 boolean cancelOnTouchOutside, DialogInterface.OnClickListener listener) {
        showDialog(context, -1, null, message, button, cancelable, cancelOnTouchOutside, listener);
    }

    public static void showAlert(Context context, int icon, String title, String message, String button) {
        showDialog(context, icon, title, message, button, true, true, null);
    }

    public static void showMessage(Context context, String message) {
        showAlert(context, message);
    }

    public static void showMessage(Context context, String message, String button) {
        showAlert(context, message, button);
    }

    public static void showTip(Context context, String message, String button) {
        showAlert(context, message, button);
    }

    /** Two-button dialog: the fullest form, the others below fill it in. */
    public static void showConfirm(Context context, boolean cancelable, boolean cancelOnTouchOutside, int icon,
                                   String title, String message, String negativeText, String positiveText,
                                   DialogInterface.OnClickListener negativeListener,
                                   DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener);
        if (icon > 0) builder.setIcon(icon);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        // Each button is checked on its own, so a blank negative button with a listener gets
        // NEGATIVE_COLOR whatever happens to the positive one.
        keepBlankButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener, NEGATIVE_COLOR);
        keepBlankButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener, POSITIVE_COLOR);
    }

    /**
     * Backgrounds given to the blank buttons that keepBlankButton makes visible, one colour for
     * each side.
     */
    private static final int POSITIVE_COLOR = 0xFF1E88E5;
    private static final int NEGATIVE_COLOR = 0xFFBDBDBD;

    /**
     * AlertDialog hides a button whose text is blank; where the caller gave it a listener it stays
     * tappable, told apart from the other button by its colour.
     */
    private static void keepBlankButton(AlertDialog dialog, int which, DialogInterface.OnClickListener listener,
                                        int color) {
        Button button = dialog.getButton(which);
        // A null listener or non-blank text leaves the button as AlertDialog set it up.
        if (listener != null && button != null && TextUtils.isEmpty(button.getText())) {
            button.setVisibility(View.VISIBLE);
            // 64 density-independent pixels converted to physical pixels, e.g. 192 at a density of
            // 3.0, so a button without text still has room to be tapped.
            button.setMinWidth((int) (64 * button.getResources().getDisplayMetrics().density));
            button.setBackgroundColor(color);
        }
    }

    public static void showConfirm(Context context, String message, String negativeText, String positiveText,
                                   DialogInterface.OnClickListener negativeListener,
                                   DialogInterface.OnClickListener positiveListener) {
        // No title, no icon, and cancelable both by back and by an outside tap.
        showConfirm(context, true, true, -1, null, message, negativeText, positiveText, negativeListener,
                positiveListener);
    }

    public static void showConfirm(Context context, String title, String message, String negativeText,
                                   String positiveText, DialogInterface.OnClickListener negativeListener,
                                   DialogInterface.OnClickListener positiveListener) {
        showConfirm(context, true, true, -1, title, message, negativeText, positiveText, negativeListener,
                positiveListener);
    }

    public static void showConfirm(Context context, int icon, String title, String message, String negativeText,
                                   String positiveText, DialogInterface.OnClickListener negativeListener,
                                   DialogInterface.OnClickListener positiveListener) {
        showConfirm(context, true, true, icon, title, message, negativeText, positiveText, negativeListener,
                positiveListener);
    }

    /** The two-button dialog with the positive text and listener given first. */
    public static void showDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside, int icon,
                                  String title, String message, String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        // positiveText and positiveListener are given before the negative ones here, but still go
        // into showConfirm's positive slots.
        showConfirm(context, cancelable, cancelOnTouchOutside, icon, title, message, negativeText, positiveText,
                negativeListener, positiveListener);
    }

    /** Shows the number; the button opens the dialer with it. */
    public static void showCallDialog(final Context context, String title, final String phone, String callText) {
        // The phone number is the message. ACTION_DIAL opens the dialer filled with it and does
        // not place the call.
        showDialog(context, -1, title, phone, callText, true, true, (dialog, which) ->
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
    }
}

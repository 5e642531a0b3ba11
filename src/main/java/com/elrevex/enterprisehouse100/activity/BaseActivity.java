/*
 * Serves as the common parent of the app's screens. onCreate points context, mContext and activity
 * at the screen and registers it with AppManager; onDestroy closes any loading dialog and then
 * unregisters it, so the registry holds a screen only between those two calls. The loading dialog
 * is created on the first showLoading and reused afterward, with each later call only replacing
 * its message. setToolbarStyle picks one of two status bar treatments: setImmerseLayout makes the
 * bar translucent and pushes a view down by the bar's height, while setStatusBarColor clears that
 * flag and paints the bar. The empty onClick lets subclasses pass this as a listener and override
 * it.
 */
package com.elrevex.enterprisehouse100.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrevex.enterprisehouse100.app.AppManager;

/**
 * 所有页面的基类：加载框、沉浸式状态栏、页面栈
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	public Context context;
	public Context mContext;
	public Activity activity;
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mContext = this;
		activity = this;
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
		dismissLoading();
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	public void showLoading() {
		showLoading("加载中...");
	}

	public void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.setMessage(message);
		// Skipping show while the screen is finishing avoids attaching a dialog to a window that
		// is being torn down.
		if (!isFinishing()) loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
	}

	public void hideLoading() {
		dismissLoading();
	}

	public boolean isLoading() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/** 沉浸式状态栏：内容延伸到状态栏下，标题栏向下让出状态栏的高度 */
	public void setImmerseLayout(View view) {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The status bar height is added to the existing top padding, so calling this twice on the
		// same view shifts it down by two bar heights.
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
				view.getPaddingRight(), view.getPaddingBottom());
	}

	public void setStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The translucent flag that setImmerseLayout may have set is cleared first, because
			// the platform applies a status bar color only without that flag.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(color);
		}
	}

	/** 标题栏样式：immerse为true时沉浸，否则只给状态栏着色 */
	public void setToolbarStyle(View toolbar, boolean immerse, int color) {
		if (immerse) {
			setImmerseLayout(toolbar);
		} else {
			setStatusBarColor(color);
		}
		toolbar.setBackgroundColor(color);
	}

	private int getStatusBarHeight() {
		// Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
		// found, and then 0 is returned and the padding is unchanged.
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}
}

/*
 * Shows a two-button confirmation box centred on screen at 80% of the display width, with a white
 * dialog background. onCreate inflates the layout, sizes the window, then binds the views and
 * applies the optional caption array. A click on either button dismisses the dialog first and then
 * calls the matching ConfirmListener method with this dialog.
 */
package com.elrevex.enterprisehouse100.flight.inland.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ConfirmListener listener;
	private TextView cancelText,confirmText,contentText,titleText;
	/**
	 * When non-null, it must hold at least four strings in the order bindViews reads them, or an
	 * ArrayIndexOutOfBoundsException is thrown; when null, the layout's own texts stay.
	 */
	private String[] texts;

	public ConfirmDialog(Context context,ConfirmListener listener,String[] texts) {
		super(context, R.style.dialog_bg_white);
		this.context = context;
		this.listener = listener;
		this.texts = texts;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_my_alert);
		initWindow();
		bindViews();
	}

	private void bindViews() {
		titleText = findViewById(R.id.title);
		cancelText = findViewById(R.id.cancel);
		confirmText = findViewById(R.id.comfirm);
		contentText = findViewById(R.id.content);
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);

		// texts: title, content, cancel label, confirm label
		if (texts != null) {
			titleText.setText(texts[0]);
			contentText.setText(texts[1]);
			cancelText.setText(texts[2]);
			confirmText.setText(texts[3]);
		}
	}

	private void initWindow() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final int width = dm.widthPixels;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setWindowAnimations(R.style.AnimBottom);
		// Example: a 1080-pixel-wide display gives an 864-pixel-wide dialog.
		params.width = (int) (width * 0.8f);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	/**
	 * Callback for the two buttons; onClick invokes it after dismiss(), so the dialog is already
	 * closing when the handler runs.
	 */
	public interface ConfirmListener {
		void onConfirm(ConfirmDialog dialog);
		void onCancel(ConfirmDialog dialog);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			listener.onCancel(this);
			break;
		case R.id.comfirm:
			dismiss();
			listener.onConfirm(this);
			break;
		}
	}

}

/*
 * Shows a list of icon-and-text rows in a drop-down popup under an anchor view and reports taps by
 * index. The constructor builds one popup around an empty vertical layout. Each show call refills
 * that layout, so the same menu can be shown again with another list.
 */
package com.elrevex.enterprisehouse100.unified.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

import java.util.List;

/**
 * 标题栏右上角的更多菜单
 */
public class PopWindowMoreMenu {

	private final Context context;
	private final PopWindowMoreListener listener;
	private final PopupWindow popupWindow;
	private final LinearLayout content;

	public PopWindowMoreMenu(Context context, List<PopWindowMore> items, PopWindowMoreListener listener) {
		this.context = context;
		this.listener = listener;
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(ContextCompat.getColor(context, R.color.text_main_dark_gray));
		// Focusable so the back key and outside taps dismiss it. The transparent background set
		// below is what lets outside touches close it on older Android versions.
		popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
	}

	public void show(List<PopWindowMore> items, View anchor) {
		content.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			// Copied into a final local so each row's lambda keeps its own index.
			final int position = i;
			View row = LayoutInflater.from(context).inflate(R.layout.item_pop_window_more, content, false);
			((ImageView) row.findViewById(R.id.pop_more_iv_icon)).setImageResource(items.get(i).icon);
			((TextView) row.findViewById(R.id.pop_more_tv_text)).setText(items.get(i).text);
			row.setOnClickListener(v -> {
				// Dismissed before the callback so a listener that opens another screen leaves no
				// popup behind.
				popupWindow.dismiss();
				listener.onPopItemClick(position);
			});
			content.addView(row);
		}
		popupWindow.showAsDropDown(anchor);
	}
}

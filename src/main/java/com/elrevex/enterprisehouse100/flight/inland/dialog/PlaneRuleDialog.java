/*
 * Shows a list of PlanePagerBase pages in a paging view that fills the whole screen, opened at a
 * chosen page. onCreate inflates the layout and sizes the window. bindViews then attaches a
 * PlaneRuleAdapter over the rules list and moves to the starting index. The close image dismisses
 * the dialog.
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
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.inland.adapter.PlaneRuleAdapter;
import com.elrevex.enterprisehouse100.flight.inland.pager.PlanePagerBase;
import com.elrevex.enterprisehouse100.view.MyViewPager;

import java.util.List;

public class PlaneRuleDialog extends Dialog implements
		View.OnClickListener {

	private Context context;
	private List<PlanePagerBase> rules;
	private MyViewPager rulePager;
	private PlaneRuleAdapter ruleAdapter;
	/**
	 * Index of the page shown first. It is applied only once, when bindViews sets up the pager
	 * during onCreate.
	 */
	private int position;
	private ImageView closeBtn;

	public PlaneRuleDialog(Context context, int position, List<PlanePagerBase> rules) {
		super(context, R.style.dialog);
		this.context = context;
		this.position = position;
		this.rules = rules;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_plane_double_rule);
		initWindow();
		bindViews();
	}

	private void initWindow() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final int height = dm.heightPixels;
		final int width = dm.widthPixels;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setWindowAnimations(R.style.AnimBottom);
		params.width = width;
		params.height = height;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
	}

	private void bindViews() {
		rulePager = findViewById(R.id.rule_view_pager);
		ruleAdapter = new PlaneRuleAdapter(context, rules);
		rulePager.setAdapter(ruleAdapter);
		// The start page is selected only after the adapter is set, so the pager already has pages
		// to move to.
		rulePager.setCurrentItem(position);
		closeBtn = findViewById(R.id.close);
		closeBtn.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		}
	}
}

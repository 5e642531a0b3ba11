/*
 * Builds the price breakdown for a one-way or round trip, one section per leg. Data comes from
 * quoted fares or from order details; the base constructor calls createView, which inflates the
 * layout, finds the views and writes prices, fees and insurance lists. The return section is
 * hidden when no return data is given.
 */
package com.elrevex.enterprisehouse100.flight.inland.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.inland.adapter.PlaneInfoInsuranceAdapter;
import com.elrevex.enterprisehouse100.flight.inland.bean.BkBean;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoBean;
import com.elrevex.enterprisehouse100.view.MyListView;

public class PlaneDoubleDetailPager extends PlanePagerBase {

	/**
	 * Assigned from createView while the base constructor runs. None has an initializer; one, even
	 * = null, would run after super() returns and overwrite the views found.
	 */
	private TextView goPriceText;
	private TextView goArfText;
	private TextView goTofText;
	private TextView backPriceText;
	private TextView backArfText;
	private TextView backTofText;
	private MyListView goInsuranceList;
	private MyListView backInsuranceList;
	private LinearLayout backLayout;

	public PlaneDoubleDetailPager(Context context, PlaneInfoBean goInfo,
			PlaneInfoBean backInfo) {
		super(context, goInfo, backInfo);
	}

	public PlaneDoubleDetailPager(Context context, BkBean goBk, BkBean backBk) {
		super(context, goBk, backBk);
	}

	@Override
	public View createView() {
		View view = inflater.inflate(R.layout.layout_plane_double_detail_pager,
				null);
		bindViews(view);
		// Must follow bindViews, since it writes into the views found there.
		bindData();
		return view;
	}

	private void bindViews(View view) {
		goPriceText = view.findViewById(R.id.go_price);
		goArfText = view.findViewById(R.id.go_arf);
		goTofText = view.findViewById(R.id.go_tof);
		goInsuranceList = view.findViewById(R.id.go_insurance_lv);
		backPriceText = view.findViewById(R.id.back_price);
		backArfText = view.findViewById(R.id.back_arf);
		backTofText = view.findViewById(R.id.back_tof);
		backInsuranceList = view
				.findViewById(R.id.back_insurance_lv);
		backLayout = view.findViewById(R.id.back_layout);
	}

	/**
	 * 查询完价格基础数据绑定 订单详情数据绑定
	 */
	@SuppressLint("SetTextI18n")
	private void bindData() {
		// Quote values come first with fixed fee labels of ¥60 and ¥0; if goInfo is also set, its
		// values below overwrite them.
		if (goBk != null) {
			goPriceText.setText("¥" + goBk.ry_price);
			goArfText.setText("¥60");
			goTofText.setText("¥0");
		}
		if (goInfo != null) {
			// The supplier price plus the parsed strategy_amount: 500.0 and "30" show as "¥530.0".
			goPriceText.setText("¥" + (goInfo.out_source_price+Double.valueOf(goInfo.strategy_amount)));
			// Shows arf plus tof as one sum, e.g. 50 and 0 give "¥50", while the tof text is a
			// fixed ¥0.
			if (goInfo.service_order != null)
				goArfText.setText("¥" + (goInfo.service_order.arf+goInfo.service_order.tof));
			goTofText.setText("¥0");
			if (goInfo.service_order != null
					&& goInfo.service_order.flight_insurances != null
					&& goInfo.service_order.flight_insurances.size() > 0) {
				PlaneInfoInsuranceAdapter goInsuranceAdapter = new PlaneInfoInsuranceAdapter(context, goInfo.service_order.flight_insurances);
				goInsuranceList.setAdapter(goInsuranceAdapter);
			}
		}
		// Hidden only when both return sources are null; otherwise the steps mirror the go leg,
		// with order data again overriding quote data.
		if (backBk == null && backInfo == null) {
			backLayout.setVisibility(View.GONE);
		} else {
			backLayout.setVisibility(View.VISIBLE);
			if (backBk != null) {
				backPriceText.setText("¥" + backBk.ry_price);
				backArfText.setText("¥60");
				backTofText.setText("¥0");
			}
			if (backInfo != null) {
				backPriceText.setText("¥" + (backInfo.out_source_price+Double.valueOf(backInfo.strategy_amount)));
				if (backInfo.service_order != null)
					backArfText.setText("¥" + (backInfo.service_order.arf+backInfo.service_order.tof));
				backTofText.setText("¥0");
				if (backInfo.service_order != null
						&& backInfo.service_order.flight_insurances != null
						&& backInfo.service_order.flight_insurances.size() > 0) {
					PlaneInfoInsuranceAdapter backInsuranceAdapter = new PlaneInfoInsuranceAdapter(context, backInfo.service_order.flight_insurances);
					backInsuranceList.setAdapter(backInsuranceAdapter);
				}
			}
		}
	}
}

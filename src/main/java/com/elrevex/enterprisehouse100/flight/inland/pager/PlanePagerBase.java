/*
 * Base for pages built from flight data: each constructor stores its inputs and an inflater, then
 * calls the subclass's createView and keeps the result as rootView. Three constructors cover order
 * details, quoted fares and refund rules; fields not given stay null.
 */
package com.elrevex.enterprisehouse100.flight.inland.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elrevex.enterprisehouse100.flight.inland.bean.BkBean;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneBkTgqBean;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoBean;

public abstract class PlanePagerBase {

	public Context context;
	public LayoutInflater inflater;
	public View rootView;
	public BkBean goBk;
	public BkBean backBk;
	public PlaneBkTgqBean backTgq;
	public PlaneBkTgqBean goTgq;
	PlaneInfoBean goInfo;// 去程订单详情
	PlaneInfoBean backInfo;// 返程订单详情

	public PlanePagerBase(Context context, PlaneInfoBean goInfo,
			PlaneInfoBean backInfo) {
		this.goInfo = goInfo;
		this.backInfo = backInfo;
		this.context = context;
		// The inflater and data fields are set before createView, because the subclass uses them
		// while this constructor is still running.
		inflater = LayoutInflater.from(context);
		rootView = createView();
	}

	public PlanePagerBase(Context context, BkBean goBk, BkBean backBk) {
		this.context = context;
		this.goBk = goBk;
		this.backBk = backBk;
		inflater = LayoutInflater.from(context);
		rootView = createView();
	}

	public PlanePagerBase(Context context, PlaneBkTgqBean goTgq) {
		this.context = context;
		this.goTgq = goTgq;
		inflater = LayoutInflater.from(context);
		rootView = createView();
	}

	public View getRootView() {
		return rootView;
	}

	public abstract View createView();
}

/*
 * Shows a fare summary for an order being booked, as a bottom sheet at full width and half the
 * screen height. The fares, service fee and trip type come through the constructor, while the
 * insurance fee and passenger counts arrive through setters. Each setter reruns onCreate, so the
 * texts are rewritten with the current values. Until a setter is called, those ints keep their
 * default of zero, so a count shows as "x 0".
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

public class PlaneOrderInfoDialog extends Dialog {
	private Context context;
	private String adultFee,childFee;
	private TextView adultTicketText,adultTicketFee,childTicketFee,adultText,feeText,insuranceFeeText;
	private RelativeLayout childLayout;
	private boolean isChild,isOneWay;
	/**
	 * insuranceFee, adultCount and childCount are set only through the setters below, never by the
	 * constructor.
	 */
	private int insuranceFee,serviceFee,adultCount,childCount;

	public PlaneOrderInfoDialog(Context context,boolean isOneWay,boolean isChild,String adultFee,String childFee,int serviceFee) {
		super(context, R.style.dialog);
		this.context = context;
		this.isChild = isChild;
		this.adultFee = adultFee;
		this.childFee = childFee;
		this.serviceFee=serviceFee;
		this.isOneWay = isOneWay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_plane_order_info_layout);
		initWindow();
		bindViews();
		fillData();

	}

	private void initWindow() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		 final int height = dm.heightPixels; 
		 final int width = dm.widthPixels;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setWindowAnimations(R.style.AnimBottom);
		params.width = width;
		params.height = (int) (height*0.5f);
		params.gravity=Gravity.BOTTOM;
		window.setAttributes(params);
	}
	private void bindViews(){
		adultTicketText = findViewById(R.id.adult_ticket_text);
		adultTicketFee = findViewById(R.id.adult_ticket_fee);
		childLayout = findViewById(R.id.child_layout);
		childTicketFee = findViewById(R.id.child_ticket_fee);
		adultText = findViewById(R.id.adult_text);
		feeText = findViewById(R.id.fee);
		insuranceFeeText = findViewById(R.id.insurance_fee);
	}
	private void fillData(){
		bindViews();
		// isChild decides whether the child row is shown. The child fare is cut at its first dot,
		// so "450.00" shows as 450, while adultFee is shown exactly as passed; childFee must be
		// non-null whenever isChild is true.
		if (isChild){
			adultTicketText.setText("成人票价");
			adultText.setText("成人机建+燃油");
			childLayout.setVisibility(View.VISIBLE);
			childTicketFee.setText("+\u00A5 " + childFee.split("\\.")[0] + " x " + childCount + "人");
		}else{
			adultTicketText.setText("机票价");
			adultText.setText("机建+燃油");
			childLayout.setVisibility(View.GONE);
		}
		adultTicketFee.setText("+\u00A5 " + adultFee + " x " + adultCount + "人");

		// For a return trip, a round-trip multiplier of 2 is appended to the insurance and
		// service-fee lines, but the amounts themselves are not doubled. For example, a serviceFee
		// of 20 with 2 adults shows "+¥ 20 x 2人 x 2(往返)".
		if (isOneWay){
			insuranceFeeText.setText("+\u00A5 " + insuranceFee);
			feeText.setText("+" + "\u00A5 " + serviceFee + " x " + adultCount + "人");
		}else {
			insuranceFeeText.setText("+\u00A5 " + insuranceFee + " x 2(往返)");
			feeText.setText("+" + "\u00A5 " + serviceFee + " x " + adultCount + "人"+" x 2(往返)");
		}
	}

	// each setter rebuilds the content with the new value
	public void setInsuranceFee(int insuranceFee) {
		this.insuranceFee = insuranceFee;
		onCreate(null);
	}

	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
		onCreate(null);
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
		onCreate(null);
	}
}

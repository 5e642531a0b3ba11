/*
 * Shows a price breakdown for a flight order in a sheet anchored to the bottom of the screen, at
 * full width and half the screen height. onCreate inflates the layout, sizes the window and binds
 * the views, then fillData writes each line from the PlaneInfoBean given to the constructor. The
 * lines are the per-adult fare, the airport and fuel charges, an optional child fare, insurance,
 * an optional service fee and the order total. The bean and its service_order must be non-null,
 * because fillData reads them without checks.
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
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoBean;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class PlaneInfoDialog extends Dialog {
	private Context context;
	private TextView planePrice, planeArf, totalPrice, planeInsurance, planeServiceFee,adultLabel,childPrice;
	private RelativeLayout serviceFeeLayout,childLayout;
	private PlaneInfoBean planeInfo;

	public PlaneInfoDialog(Context context, PlaneInfoBean planeInfo) {
		super(context, R.style.dialog);
		this.planeInfo = planeInfo;
		this.context = context;
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_plane_info_layout);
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
		planePrice=findViewById(R.id.plane_price);
		planeArf=findViewById(R.id.plane_arf);
		totalPrice=findViewById(R.id.total_price);
		planeInsurance=findViewById(R.id.plane_insurance);
		planeServiceFee=findViewById(R.id.plane_service_fee);
		serviceFeeLayout=findViewById(R.id.service_fee_layout);
		adultLabel=findViewById(R.id.abult_tx);
		childLayout=findViewById(R.id.child_layout);
		childPrice=findViewById(R.id.child_price);
	}
	private void fillData(){
		// A positive child count shows the child row and labels the fare as an adult price;
		// otherwise the row is hidden and the generic ticket-price label is used.
		if (planeInfo.service_order.child_size>0){
			adultLabel.setText("成人价");
			childLayout.setVisibility(View.VISIBLE);
			childPrice.setText("+"+"\u00a5"+planeInfo.service_order.child_price+" x"+planeInfo.service_order.child_size );
		}else{
			adultLabel.setText("机票价");
			childLayout.setVisibility(View.GONE);
		}

		String adultPrice = "";
		double price ;
		// Both branches give whole-number text: for example, "860.50" is parsed as a double and
		// cast to 860, while "860" goes through Integer.valueOf.
		if(StringUtils.isNotEmpty(planeInfo.service_order.adult_price)){
			if (planeInfo.service_order.adult_price.contains(".")){
				price = Double.valueOf(planeInfo.service_order.adult_price);
				adultPrice = "" + (int) price ;
			}else {
				adultPrice = "" + Integer.valueOf(planeInfo.service_order.adult_price);
			}
		}else{
			// no adult price given: share the total evenly among the passengers
			adultPrice = ""+((planeInfo.out_source_price+Double.valueOf(planeInfo.strategy_amount))/planeInfo.service_order.flight_order_passengers.size());
		}

		// adultPrice may hold a decimal from the even-share branch, so it is parsed again and
		// truncated, e.g. "433.3333" gives 433.
		planePrice.setText("+"+"\u00a5"+(int)Double.parseDouble(adultPrice) +" x"+planeInfo.service_order.adult_size);
		// The airport fee and fuel surcharge share one line, with the adult count appended as a
		// multiplier.
		planeArf.setText("+"+"\u00a5"+(planeInfo.service_order.arf+planeInfo.service_order.tof)+" x"+planeInfo.service_order.adult_size);
		// The total is rounded up, so an amount of "1290.2" shows as ¥1291.
		totalPrice.setText("\u00a5"+(int)Math.ceil(Double.valueOf(planeInfo.amount)));
		// Only the part before the first dot is shown, so "30.00" displays as 30; nothing is
		// rounded.
		planeInsurance.setText("+"+"\u00a5"+ planeInfo.insurance_amount.split("\\.")[0]);
		// The service-fee row appears only for a positive amount, and its text form is cut at the
		// first dot, which drops any fraction.
		if(planeInfo.service_amount>0){
			serviceFeeLayout.setVisibility(View.VISIBLE);
			planeServiceFee.setText("+"+"\u00a5"+ ("" + planeInfo.service_amount).split("\\.")[0]);
		}else{
			serviceFeeLayout.setVisibility(View.GONE);
		}
	}
}

/*
 * Shows the refund and change rules of a fare as a bottom sheet, at full width and 80% of the
 * screen height. fillData turns the bean's refund and change charge points into ChargeItem lists,
 * and each list is shown in its own ListView through its own RefundRuleAdapter. It then sets the
 * sign-off text and the detail text. The close button dismisses the dialog, and the phone row
 * opens a call dialog with a number kept in preferences.
 */
package com.elrevex.enterprisehouse100.flight.inland.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneBkTgqBean;
import com.elrevex.enterprisehouse100.flight.inland.bean.TgqPointCharges;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaneRefundRuleDialog extends Dialog implements
		View.OnClickListener {
	private ListView refundList,changeList;
	private Context context;
	private TextView closeBtn,canChangeText,detailText;private LinearLayout phoneLayout;
	private PlaneBkTgqBean refundBean;
	private TextView noticeText;

	public PlaneRefundRuleDialog(Context context, PlaneBkTgqBean refundBean) {
		super(context, R.style.dialog);
		this.context = context;
		this.refundBean = refundBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_plane_police);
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
		params.height = (int) (height * 0.8f);
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
	}

	private void bindViews() {
		phoneLayout=findViewById(R.id.phone_num);
		noticeText=findViewById(R.id.notice);
		closeBtn = findViewById(R.id.plane_police_tv_close);
		refundList = findViewById(R.id.plane_police_lv_return);
		changeList = findViewById(R.id.plane_police_lv_change);
		canChangeText = findViewById(R.id.plane_police_tv_can_change);
		detailText = findViewById(R.id.plane_police_tv_detail);
	
		closeBtn.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
	}

	/**
	 * With a null bean nothing is filled, and the layout's default texts stay.
	 */
	private void fillData() {
		if (refundBean!=null){
		// The two lists are filled only when both charge lists are non-empty. If either is null or
		// empty, neither list gets an adapter, but the texts below are still set.
		if (refundBean.refundPointCharges!=null&&refundBean.refundPointCharges.size()>0&&
				refundBean.changePointCharges!=null&&refundBean.changePointCharges.size()>0){
			List<ChargeItem> refundItems = new ArrayList<>();
			for(int i=0;i<refundBean.refundPointCharges.size();i++){
				ChargeItem item=new ChargeItem();
				TgqPointCharges charges = refundBean.refundPointCharges.get(i);
				item.text=charges.Text;
				// A Price of -1 marks a refund as not allowed and shows a not-refundable label
				// instead of an amount. Any other Price, for example "100", shows as "¥100/人".
				// Price must parse as a number, or Double.valueOf throws NumberFormatException.
				item.cost=Double.valueOf(charges.Price)==-1?"不可退票":"¥"+charges.Price+ "/人";
				refundItems.add(item);
			}
			List<ChargeItem> changeItems = new ArrayList<>();
			for(int i=0;i<refundBean.changePointCharges.size();i++){
				ChargeItem item=new ChargeItem();
				TgqPointCharges charges = refundBean.changePointCharges.get(i);
				item.text=charges.Text;
				// Uses the same rule as the refund list, with a no-change label for -1.
				item.cost=Double.valueOf(charges.Price)==-1?"不可改签":"¥"+charges.Price+ "/人";
				changeItems.add(item);
			}
			RefundRuleAdapter refundAdapter = new RefundRuleAdapter(context, refundItems);
			refundList.setAdapter(refundAdapter);
			RefundRuleAdapter changeAdapter = new RefundRuleAdapter(context, changeItems);
			changeList.setAdapter(changeAdapter);
		}
		
		
		canChangeText.setText(StringUtils.isEmpty(refundBean.signText)?"":refundBean.signText);
		if (StringUtils.isNotEmpty(refundBean.tgqText)){
			// Doubling each "<br />" leaves a blank line between entries once Html.fromHtml
			// renders them. The result is written back into the bean, so the bean itself now holds
			// the doubled breaks.
			refundBean.tgqText=refundBean.tgqText.replace("<br />", "<br /><br />");
			// Concatenating the Spanned result with a String uses its plain text, in which the
			// breaks become newlines. A fixed note on final prices and refund timing is appended.
			detailText.setText(Html.fromHtml(refundBean.tgqText)+"(实际费用以最终价格为准)\r\n" +
					"\r\n" +
					"退款到账时间:当退款成功后,所退款项将在3-5个工作日原路退还到您的支付账户中。");
		}

		}



	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.plane_police_tv_close:
			dismiss();
			break;
		case R.id.phone_num:
			// The number comes from the "contact_phone" preference, with a fixed fallback when
			// none is stored. It is passed twice to DialogUtil.showCallDialog, together with a
			// dial label.
			String phone=PreferenceUtils.getString(context,"contact_phone","contact_phone","4000-000-000");
			DialogUtil.showCallDialog(context, phone, phone,"拨打");
			break;
		}
	}
	/**
	 * One row of a rule list: the condition text and the cost text, already formatted by fillData.
	 */
	public class ChargeItem {
		public String text;
		public String cost;
	}

	public class RefundRuleAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		public List<ChargeItem> items;

		public RefundRuleAdapter(Context context, List<ChargeItem> items) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows reuse the RuleViewHolder kept in the view's tag, so findViewById runs only
		 * when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RuleViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_lv_plane_police, null);
				holder = new RuleViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RuleViewHolder) convertView.getTag();
			}
			ChargeItem item = items.get(position);
			// Null or empty text becomes an empty string, so a recycled row never keeps the
			// previous row's text; any other text is trimmed.
			if (StringUtils.isNotEmpty(item.text)) {
				holder.text.setText(item.text.trim());
			} else {
				holder.text.setText("");
			}
			holder.cost.setText(item.cost);
			return convertView;
		}

		class RuleViewHolder {
			private TextView text;
			private TextView cost;

			public RuleViewHolder(View convertView) {
				text = convertView
						.findViewById(R.id.plane_police_tv_text);
				cost = convertView
						.findViewById(R.id.plane_police_tv_cost);
			}
		}

	}
}

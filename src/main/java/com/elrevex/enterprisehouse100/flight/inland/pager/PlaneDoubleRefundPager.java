/*
 * Shows refund and change fee rules for the outbound leg and, when backTgq is set, a return leg.
 * The base constructor calls createView, which inflates the layout, finds all views and fills them
 * from the rule beans. Each leg uses at most two refund points and two change points, each with a
 * time text and a fee, followed by the sign text and the full rule text with a fixed refund-time
 * note.
 */
package com.elrevex.enterprisehouse100.flight.inland.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneBkTgqBean;
import com.elrevex.enterprisehouse100.util.StringUtils;

/**
 * Refund and change rules for up to two legs. The first section comes from goTgq and the
 * second from backTgq.
 */
public class PlaneDoubleRefundPager extends PlanePagerBase {

	/**
	 * first* views show the go leg and second* views the return leg; the *Cabin* views hold change
	 * points, the rest refund points. None has an initializer: one would run after super() returns
	 * and overwrite what createView assigned.
	 */
	private TextView firstBeforeTime;
	private TextView firstRefundPrice;
	private TextView firstLaterTime;
	private TextView firstRefund;
	private TextView firstCabinBeforeTime;
	private TextView firstCabinRefundPrice;
	private TextView firstCabinLaterTime;
	private TextView firstCabinRefund;
	private TextView firstRefundChange;
	private TextView firstContent;
	private TextView secondBeforeTime;
	private TextView secondRefundPrice;
	private TextView secondLaterTime;
	private TextView secondRefund;
	private TextView secondCabinBeforeTime;
	private TextView secondCabinRefundPrice;
	private TextView secondCabinLaterTime;
	private TextView secondCabinRefund;
	private TextView secondRefundChange;
	private TextView secondContent;
	private LinearLayout planeBackLayout;

	/**
	 * Takes only goTgq; the base stores it before calling createView.
	 */
	public PlaneDoubleRefundPager(Context context, PlaneBkTgqBean goTgq) {
		super(context, goTgq);
	}

	/**
	 * Runs inside the base constructor, before this class's constructor body. backTgq is read at
	 * that moment, so it has to be set by then to show the second section.
	 */
	@Override
	public View createView() {
		View view = inflater.inflate(R.layout.layout_plane_double_refund_pager,
				null);
		bindViews(view);
		// Must follow bindViews, as it writes into the views found there.
		bindData();
		return view;
	}

	private void bindViews(View view) {
		firstBeforeTime = view.findViewById(R.id.first_before_time);
		firstRefundPrice = view
				.findViewById(R.id.first_refund_price);
		firstLaterTime = view.findViewById(R.id.first_later_time);
		firstRefund = view.findViewById(R.id.first_refund);
		firstCabinBeforeTime = view
				.findViewById(R.id.first_cabin_before_time);
		firstCabinRefundPrice = view
				.findViewById(R.id.first_cabin_refund_price);
		firstCabinLaterTime = view
				.findViewById(R.id.first_cabin_later_time);
		firstCabinRefund = view.findViewById(R.id.first_cabin_refund);
		firstRefundChange = view
				.findViewById(R.id.frist_refund_change);
		firstContent = view.findViewById(R.id.frist_context);
		secondBeforeTime = view
				.findViewById(R.id.second_before_time);
		secondRefundPrice = view
				.findViewById(R.id.second_refund_price);
		secondLaterTime = view.findViewById(R.id.second_later_time);
		secondRefund = view.findViewById(R.id.second_refund);
		secondCabinBeforeTime = view
				.findViewById(R.id.second_cabin_before_time);
		secondCabinRefundPrice = view
				.findViewById(R.id.second_cabin_refund_price);
		secondCabinLaterTime = view
				.findViewById(R.id.second_cabin_later_time);
		secondCabinRefund = view
				.findViewById(R.id.second_cabin_refund);
		secondRefundChange = view
				.findViewById(R.id.second_refund_change);
		secondContent = view.findViewById(R.id.second_context);
		planeBackLayout = view
				.findViewById(R.id.plane_back_layout);
	}

	@SuppressLint("SetTextI18n")
	private void bindData() {
		// With no goTgq, nothing is filled and the return layout keeps its layout default
		// visibility.
		if (goTgq != null) {
			if (goTgq.refundPointCharges != null
					&& goTgq.refundPointCharges.size() > 0) {
				// Only indexes 0 and 1 are read: the first point fills the before-time row, the
				// second the later-time row, and further points are ignored. A list with one point
				// leaves the later row unset.
				for (int i = 0; i < goTgq.refundPointCharges.size(); i++) {
					if (i == 0) {
						firstBeforeTime
								.setText(nullToEmpty(goTgq.refundPointCharges
										.get(0).Text));
						// Fee type 1 marks a refund, so a negative fee shows as 不可退.
						firstRefundPrice
								.setText(formatPrice(
										Double.valueOf(goTgq.refundPointCharges
												.get(0).Price), 1));
					}
					if (i == 1) {
						firstLaterTime
								.setText(nullToEmpty(goTgq.refundPointCharges
										.get(1).Text));
						firstRefund
								.setText(formatPrice(
										Double.valueOf(goTgq.refundPointCharges
												.get(1).Price), 1));
					}
				}
			}
			if (goTgq.changePointCharges != null
					&& goTgq.changePointCharges.size() > 0) {
				for (int i = 0; i < goTgq.changePointCharges.size(); i++) {
					if (i == 0) {
						firstCabinBeforeTime
								.setText(nullToEmpty(goTgq.
										changePointCharges.get(0).Text));
						// Type 2 marks a change: a negative fee shows as 不可签转, a fee of 50 as
						// ¥50.0/人.
						firstCabinRefundPrice
								.setText(formatPrice(
										Double.valueOf(goTgq.
												changePointCharges.get(0).Price),2));
					}
					if (goTgq.changePointCharges.size()>1
							&&i == 1) {
						firstCabinLaterTime
								.setText(nullToEmpty(goTgq.
										changePointCharges.get(1).Text));
						firstCabinRefund
								.setText(formatPrice(
										Double.valueOf(goTgq.
												changePointCharges.get(1).Price),2));
					}
				}
			}
			// signText is set as given, with no null handling.
			firstRefundChange.setText(goTgq.signText);
			String firstContentStr = goTgq.tgqText;
			// Each <br /> becomes a blank line plus a four-space indent, matching the indent put
			// before the text: "A<br />B" becomes "    A", a blank line, then "    B".
			if (firstContentStr.contains("<br />")) {
				firstContentStr = firstContentStr.replace("<br />",
						"\n\n    ");
			}
			// The fixed note on the final price and the 3-5 working-day refund timing is appended
			// after the rule text.
			firstContent
					.setText("    "
							+ firstContentStr
							+ "(实际费用以最终价格为准)\r\n" + "\r\n"
							+ "退款到账时间:当退款成功后,所退款项将在3-5个工作日原路退还到您的支付账户中。");
			// The second section is shown only when backTgq is set. Otherwise it is hidden.
			if (backTgq != null) {
				planeBackLayout.setVisibility(View.VISIBLE);
				// Same steps as the go leg, writing into the second* views.
				if (backTgq.refundPointCharges != null
						&& backTgq.refundPointCharges.size() > 0) {

					for (int i = 0; i < backTgq.refundPointCharges.size(); i++) {
						if (i == 0) {
							secondBeforeTime
									.setText(nullToEmpty(backTgq.refundPointCharges
										.get(0).Text));
							secondRefundPrice
									.setText(formatPrice(
											Double.valueOf(backTgq.refundPointCharges
													.get(0).Price), 1));
						}
						if (i == 1) {
							secondLaterTime
									.setText(nullToEmpty(backTgq.refundPointCharges
										.get(1).Text));
							secondRefund
									.setText(formatPrice(
											Double.valueOf(backTgq.refundPointCharges
												.get(1).Price), 1));
						}
					}
				}
				if (backTgq.changePointCharges != null
						&& backTgq.changePointCharges.size() > 0) {
					for (int i = 0; i < backTgq.changePointCharges.size(); i++) {
						if (i == 0) {
							secondCabinBeforeTime
									.setText(nullToEmpty(backTgq.changePointCharges
										.get(0).Text));
							secondCabinRefundPrice
									.setText(formatPrice(
											Double.valueOf(backTgq.changePointCharges
													.get(0).Price),2));
						}
						if (i == 1) {
							secondCabinLaterTime
									.setText(nullToEmpty(backTgq.changePointCharges
										.get(1).Text));
							secondCabinRefund
									.setText(formatPrice( Double.valueOf(backTgq.changePointCharges
												.get(1).Price),2));
						}
					}
				}
				secondRefundChange.setText(backTgq.signText);
				String secondContentStr = backTgq.tgqText;
				if (secondContentStr.contains("<br />")) {
					secondContentStr = secondContentStr.replace("<br />",
							"\n\n    ");
				}
				secondContent
						.setText("    "
								+ secondContentStr
								+ "(实际费用以最终价格为准)\r\n" + "\r\n"
								+ "退款到账时间:当退款成功后,所退款项将在3-5个工作日原路退还到您的支付账户中。");
			} else {
				planeBackLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @param price 退改签费用价格
	 * @param type  0:"不可签转";1:"不可退";2:"不可签转";
	 * @return 拼接¥和 /人
	 */
	private String formatPrice(double price,int type) {
		// A negative fee means not allowed: type 1 gives 不可退 and any other type 不可签转. Otherwise
		// the double is printed as is, so 100 becomes ¥100.0/人.
		return price < 0 ? type==1?"不可退":"不可签转" : "¥" + price + "/人";
	}

	/**
	 * @param string 退改签费用时间点 null转“”
	 */
	private String nullToEmpty(String string) {
		// Returns the input unchanged unless StringUtils.isEmpty reports it empty, in which case
		// it returns "".
		return StringUtils.isEmpty(string) ? "" : string;
	}
}

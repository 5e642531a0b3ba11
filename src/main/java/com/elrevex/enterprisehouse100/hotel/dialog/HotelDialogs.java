/*
 * Builds the hotel booking overlays: two full-width price-breakdown popups placed above an anchor
 * view, a full-screen room-type detail dialog, and a permission-gated call to the hotel hotline.
 * The popups dim the activity through setActivityAlpha just before showing and restore it from
 * their dismiss listener, so any way a popup closes undoes the dim. Close icons and the order
 * button use small listener classes that report the click to GrowingIO and then call the
 * package-private static helpers here. Each show is followed by a matching VdsAgent call so the
 * tracking agent records the window appearing.
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.activity.HotelDetailActivity;
import com.elrevex.enterprisehouse100.hotel.adapter.OrderItemAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelOrderInfoBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelPriceInfoBean;
import com.elrevex.enterprisehouse100.util.AppInfoUtil;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.DensityUtil;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.List;

public class HotelDialogs {

    /**
     * Shows the booking price breakdown with welfare and voucher deductions. parent is the anchor
     * the popup sits above, and daijinjuanAmout is the voucher deduction, where 0 hides its row.
     */
    public static void showPricePopup(Activity mActivity, View parent, HotelPriceInfoBean priceBean, List<HotelOrderInfoBean.DataBean.ServiceOrderBean.OrderItemsBean> items, double daijinjuanAmout) {

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_hotel_info_layout, null);
        PopupWindow window = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // Focusable so it takes back presses; the non-null background is what lets a PopupWindow
        // close on outside taps and back on older platform releases.
        window.setBackgroundDrawable(new BitmapDrawable());
        //价格列表
        ListView priceList = (ListView) contentView.findViewById(R.id.hotel_price_lv);
        TextView welfareText = (TextView) contentView.findViewById(R.id.hotel_welfare);
        TextView totalText = (TextView) contentView.findViewById(R.id.total_price);
        TextView daijinjuanText = (TextView) contentView.findViewById(R.id.hotel_daijinjuan);
        RelativeLayout daijinjuanLayout = (RelativeLayout) contentView.findViewById(R.id.hotel_daijinjuan_rl);
        ImageView close = (ImageView) contentView.findViewById(R.id.hotel_price_close);
        close.setOnClickListener(new PriceCloseListener(window));

        OrderItemAdapter adapter = new OrderItemAdapter(mActivity, items, priceBean.getRoom_nums() + "");
        ViewGroup.LayoutParams layoutParams = priceList.getLayoutParams();
        // From 8 rows up, the list is capped at 240dp and scrolls inside the popup; below that it
        // wraps, so short breakdowns leave no empty space.
        if (adapter.getCount() >= 8) {
            layoutParams.height = DensityUtil.dpToPx(mActivity, 240.0F);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        priceList.setAdapter(adapter);
        // The welfare deduction is shown as the raw value, while the voucher amount below goes
        // through two-decimal formatting.
        welfareText.setText("- ¥" + priceBean.getWelfare_price());

        Log.e("HotelPopUtil", "daijinjuanAmout:" + daijinjuanAmout);


        // Only an exact 0 hides the voucher row; any other value, negative included, shows it.
        if (daijinjuanAmout == 0) {

            daijinjuanLayout.setVisibility(View.GONE);
        } else {
            daijinjuanLayout.setVisibility(View.VISIBLE);

            daijinjuanText.setText("- ¥" + StringUtils.formatTwoDecimals(daijinjuanAmout));
        }


        // Total is per-room price times room count minus both deductions: 2 rooms at 300 with 20
        // welfare and 10 voucher gives 570.
        totalText.setText("¥" + (priceBean.getRoom_nums() * priceBean.getTotal_price() - priceBean.getWelfare_price() - daijinjuanAmout));


        //测量弹窗高度，用于显示在锚点上方
        contentView.measure(0, 0);
        // measure(0, 0) passes unspecified specs, so this is the content's natural height even
        // though the popup has not been laid out yet.
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Dim right before showing; the dismiss listener puts alpha back to 1 whichever way the
        // popup closes.
        setActivityAlpha(mActivity, 0.5f);
        window.setOnDismissListener(() -> {
            setActivityAlpha(mActivity, 1f);
        });
        // Gravity 0 makes x and y offsets from the top-left: x is the anchor's horizontal centre
        // and y its top minus the popup height, so the popup's bottom meets the anchor's top.
        // Anchor top 1500 with a 600px popup gives y 900.
        int x = location[0] + parent.getWidth() / 2;
        int y = location[1] - height;
        window.showAtLocation(parent, 0, x, y);
        //GrowingIO 埋点
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            // Reports the same placement to the GrowingIO agent after the real show.
            VdsAgent.showAtLocation(window, parent, 0, x, y);
        }
    }

    /**
     * Called from PriceCloseListener; dismissing fires the listener set in showPricePopup, which
     * restores the activity alpha.
     */
    static final void dismissPricePopup(PopupWindow window, View view) {
        window.dismiss();
    }

    /**
     * Changes the whole activity window's alpha, 0.5 to dim and 1 to restore; the edited params
     * only take effect once setAttributes applies them. FLAG_DIM_BEHIND is added on each call and
     * is not cleared here.
     */
    public static void setActivityAlpha(Activity activity, float f) {
        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        lp.alpha = f;

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        activity.getWindow().setAttributes(lp);
    }


    /**
     * Same popup as showPricePopup but on the order layout, with no welfare or voucher rows and no
     * voucher argument.
     */
    public static void showOrderPopup(Activity mActivity, View parent, HotelPriceInfoBean priceBean, List<HotelOrderInfoBean.DataBean.ServiceOrderBean.OrderItemsBean> items) {

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_hotel_info_layout_order, null);
        PopupWindow window = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        //价格列表
        ListView priceList = (ListView) contentView.findViewById(R.id.hotel_price_lv);

        TextView totalText = (TextView) contentView.findViewById(R.id.total_price);

        ImageView close = (ImageView) contentView.findViewById(R.id.hotel_price_close);
        close.setOnClickListener(new OrderCloseListener(window));

        OrderItemAdapter adapter = new OrderItemAdapter(mActivity, items, priceBean.getRoom_nums() + "");
        ViewGroup.LayoutParams layoutParams = priceList.getLayoutParams();
        if (adapter.getCount() >= 8) {
            layoutParams.height = DensityUtil.dpToPx(mActivity, 240.0F);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        priceList.setAdapter(adapter);


        // Welfare is still subtracted although no row shows it: 2 rooms at 300 with 20 welfare
        // gives 580.
        totalText.setText("¥" + (priceBean.getRoom_nums() * priceBean.getTotal_price() - priceBean.getWelfare_price()));


        //测量弹窗高度，用于显示在锚点上方
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        setActivityAlpha(mActivity, 0.5f);
        window.setOnDismissListener(() -> {
            setActivityAlpha(mActivity, 1f);
        });
        // Same placement as the price popup: x at the anchor's centre and the popup's bottom at
        // the anchor's top.
        int x = location[0] + parent.getWidth() / 2;
        int y = location[1] - height;
        window.showAtLocation(parent, 0, x, y);
        //GrowingIO 埋点
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation(window, parent, 0, x, y);
        }
    }

    /**
     * Called from OrderCloseListener; dismissing fires the listener that restores the activity
     * alpha.
     */
    static final void dismissOrderPopup(PopupWindow window, View view) {
        window.dismiss();
    }


    /** Whether CALL_PHONE was requested before in this run. */
    private static boolean callPermissionRequested;

    /**
     * Dials the hotline when CALL_PHONE is granted. When it is not, the first call in a process
     * asks for it with request code 1 and places no call itself, since the answer goes to the
     * activity's permission callback. Later calls while still denied show a toast and open this
     * app's details page in system settings.
     */
    public static void callHotel(Activity activity) {
        //调用电话
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Rationale is true after an earlier plain denial, and false after "don't ask again"
            // (when the request shows nothing), so once asked this branch sends the user to the
            // app's settings page.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE);
            if (shouldShow || callPermissionRequested) {
                ToastUtil.show(activity, "拨打电话请授权");
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings page is chosen by a package: URI built from this app's package
                // name.
                Uri uri = Uri.fromParts("package", AppInfoUtil.getPackageName(activity), null);
                intent.setData(uri);
                activity.startActivity(intent);
            } else {
                // Set before asking so that, after a denial from this prompt, the next call goes
                // to settings instead of asking again; being static, it resets only when the
                // process restarts.
                callPermissionRequested = true;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            AppInfoUtil.callPhone(activity, "400 0000 000");
        }
    }


    /**
     * Builds a full-screen dialog for one room product showing floor, environment, bed, meal,
     * price, cancel rule, facilities and booking notes. isEditOrder true hides the order button.
     * Back presses and outside taps do not close it, so the back arrow and the order button are
     * what close it.
     */
    public static void showRoomTypeDialog(Context context, HotelDetailBean.DataBean.RoomsBean roomsBean, HotelDetailBean.DataBean.RoomsBean.ProductsBean productsBean, boolean isEditOrder) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.FullScreenDialog).create();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        View dialogView = View.inflate(context, R.layout.dialog_hotel_room_type, null);

        TextView hotel_room_floor = (TextView) dialogView.findViewById(R.id.hotel_room_floor);
        TextView hotel_room_order_rule = (TextView) dialogView.findViewById(R.id.hotel_room_order_rule);

        LinearLayout hotel_room_order_rule_ll = (LinearLayout) dialogView.findViewById(R.id.ll_yudingxuzhi);
        TextView hotel_room_envir = (TextView) dialogView.findViewById(R.id.hotel_room_envir);
        TextView hotel_room_bed = (TextView) dialogView.findViewById(R.id.hotel_room_bedtype);
        TextView hotel_room_breakfast = (TextView) dialogView.findViewById(R.id.hotel_room_breakfast);
        TextView hotel_room_facility = (TextView) dialogView.findViewById(R.id.hotel_room_facility);
        TextView hotel_room_cancel_rule = (TextView) dialogView.findViewById(R.id.hotel_room_cancel_rule);
        TextView hotel_room_amount = (TextView) dialogView.findViewById(R.id.hotel_room_amount);
        TextView hotel_room_msg_txt = (TextView) dialogView.findViewById(R.id.hotel_room_msg_txt);
        ImageView hotel_room_img = (ImageView) dialogView.findViewById(R.id.hotel_room_img);
        ImageView hotel_room_back = (ImageView) dialogView.findViewById(R.id.hotel_room_back);
        TextBorderView hotel_room_order_btn = (TextBorderView) dialogView.findViewById(R.id.hotel_room_order_btn);

        hotel_room_floor.setText(roomsBean.getFloor());

        // Non-timely products always show the notes section: a booking notice becomes point 1,
        // followed by a fixed point 2 about supplier confirmation and cancellation with refund
        // after two hours; with no notice, only that fixed text appears.
        if (!productsBean.isTimely()) {
            hotel_room_order_rule_ll.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(productsBean.getBooking_notice())) {
                hotel_room_order_rule.setText("1." + productsBean.getBooking_notice() + "\n" + "2.该房为申请房：预订后需要供应商再次确认能否订房成功，确认时间一旦超过2小时，平台将自动取消该订单并退款，取消后建议您预订其他酒店");
            } else {
                hotel_room_order_rule.setText("该房为申请房：预订后需要供应商再次确认能否订房成功，确认时间一旦超过2小时，平台将自动取消该订单并退款，取消后建议您预订其他酒店");
            }
        } else {
            // Timely products show the notes section only when a booking notice exists.
            if (StringUtils.isEmpty(productsBean.getBooking_notice())) {
                hotel_room_order_rule_ll.setVisibility(View.GONE);
            } else {
                hotel_room_order_rule_ll.setVisibility(View.VISIBLE);
                hotel_room_order_rule.setText(productsBean.getBooking_notice());
            }
        }
        hotel_room_envir.setText(HotelTextFormatter.getRoomEnvironment(roomsBean));


        if (productsBean != null) {
            hotel_room_bed.setText(productsBean.getBed_type());
            hotel_room_breakfast.setText(productsBean.getMeal());
            // The price becomes text by string concatenation, so it is shown unformatted.
            hotel_room_amount.setText("" + productsBean.getPrice());
            hotel_room_cancel_rule.setText(HotelTextFormatter.getCancelRule(productsBean.getPlans()));
            // The message line joins the formatter's prefix and suffix with a fixed confirmation
            // phrase.
            hotel_room_msg_txt.setText(HotelTextFormatter.getMessagePrefix(productsBean) + HotelTextFormatter.getMessageSuffix(productsBean) + " 立即确认");
            hotel_room_facility.setText(HotelTextFormatter.getFacility(productsBean));
            // The button's look follows a status that the formatter computes from the product.
            HotelTextFormatter.setOrderButtonStatus(hotel_room_order_btn, HotelTextFormatter.getOrderButtonStatus(productsBean));
        }


        hotel_room_back.setOnClickListener(new DialogCloseListener(dialog));


        if (isEditOrder) {
            hotel_room_order_btn.setVisibility(View.GONE);
        } else {
            hotel_room_order_btn.setVisibility(View.VISIBLE);
        }

        // Attached even when the button is hidden; it captures the room, product and dialog for
        // the order call.
        hotel_room_order_btn.setOnClickListener(new RoomOrderClickListener(context, roomsBean, productsBean, dialog));
        // show() comes before setContentView because AlertDialog installs its own layout while it
        // is first created, which would replace a view set earlier.
        dialog.show();
        //GrowingIO 埋点
        boolean tracked = false;
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        // From here back presses and outside taps no longer close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
    }

    /**
     * Called from DialogCloseListener when the back arrow is tapped.
     */
    static final void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Called from RoomOrderClickListener. The context must be a HotelDetailActivity or the cast
     * throws; orderRoom runs before the dialog closes.
     */
    static final void onRoomOrderClick(Context context, HotelDetailBean.DataBean.RoomsBean roomsBean,
            HotelDetailBean.DataBean.RoomsBean.ProductsBean productsBean, AlertDialog dialog, View view) {
        ((HotelDetailActivity) context).orderRoom(roomsBean, productsBean);
        dialog.dismiss();
    }

}

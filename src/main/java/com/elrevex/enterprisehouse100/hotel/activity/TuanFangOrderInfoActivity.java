/*
 * Order detail page for a TuanFangBean order passed in the intent extra "dataBean". onCreate tints
 * the system bars, reads the extra, fills the text views from its service order and styles the
 * status area by state. The service icon opens a one-item popup whose click comes back through
 * TuanFangPopupItemClickListener to show ServerContactDialog. The pay button opens
 * ChoicePayTypeDialog. The chosen type becomes a mode for ConfirmPassActivity, started for request
 * 100, and a RESULT_OK for that request closes this page.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.dialog.ServerContactDialog;
import com.elrevex.enterprisehouse100.hotel.adapter.PopMenuAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.TuanFangBean;
import com.elrevex.enterprisehouse100.unified.pay.ChoicePayTypeDialog;
import com.elrevex.enterprisehouse100.unified.pay.ConfirmPassActivity;
import com.elrevex.enterprisehouse100.unified.pay.PayResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own three buttons and receives the payment dialog's choice as
 * PayResultListener.
 */
public class TuanFangOrderInfoActivity extends BaseActivity implements View.OnClickListener, PayResultListener {

    /**
     * Every view in fillViews and the order number sent to payment come from this object, so the
     * intent must carry "dataBean" or fillViews fails on null.
     */
    private TuanFangBean.DataBean orderData;

    /**
     * Kept as a field so the popup menu can be anchored below it.
     */
    private ImageView serviceButton;

    public static final String simpleClassName = TuanFangOrderInfoActivity.class.getSimpleName();

    /**
     * The banner background switches between the red and blue status images by order state.
     */
    private RelativeLayout statusLayout;

    /**
     * Bottom bar holding the pay button, visible only while the order awaits payment.
     */
    private RelativeLayout bottomLayout;

    private TextView payStatusText;

    /**
     * Its visibility follows the bottom bar; the code here only shows or hides it.
     */
    private TextView payCountdownText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor and setNavigationBarColor exist from API 21, so older devices
        // keep their default bar colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏背景色
            window.setStatusBarColor(getResources().getColor(R.color.button_normal_black));
            //设置底部栏背景色
            window.setNavigationBarColor(getResources().getColor(R.color.button_normal_black));
        }
        setContentView(R.layout.activity_tuanfang_info);
        // Must run before fillViews, which dereferences orderData on its first use.
        readIntentData();
        fillViews();
    }

    private void fillViews() {
        this.serviceButton = (ImageView) findViewById(R.id.hotel_order_info_iv_service);
        ImageView returnButton = (ImageView)findViewById(R.id.order_info_iv_return);
        statusLayout = (RelativeLayout) findViewById(R.id.order_status_rl);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.hotel_order_info_info_ll_bottom);
        this.payStatusText = (TextView) findViewById(R.id.order_detail_pay_status);
        this.payCountdownText = (TextView)findViewById(R.id.order_detail_pay_time_remain);
        TextView hotelName = (TextView)findViewById(R.id.tuanfang_hotel_name);
        TextView address = (TextView)findViewById(R.id.tuanfang_address);
        TextView roomType = (TextView)findViewById(R.id.tuanfang_room_type);
        TextView bookRooms = (TextView)findViewById(R.id.tuanfang_rooms);
        TextView stayDate = (TextView)findViewById(R.id.tuanfang_date);
        TextView days = (TextView)findViewById(R.id.tuanfang_days);
        TextView contact = (TextView)findViewById(R.id.tuanfang_contact);
        TextView priceAmount = (TextView)findViewById(R.id.tuanfang_price_amount);
        TextView orderNo = (TextView)findViewById(R.id.tuanfang_order_no);
        TextView orderState = (TextView)findViewById(R.id.tuanfang_order_state);
        TextView pay = (TextView)findViewById(R.id.hotel_order_info_tv_pay);
        TextView amount = (TextView)findViewById(R.id.hotel_order_info_tv_amount);
        hotelName.setText(orderData.getService_order().getHotel_name());
        address.setText("酒店地址：" + orderData.getService_order().getAddress());
        // A null room type leaves the layout's own text in place. In the concatenated fields
        // below, a null value shows as the text "null".
        if (orderData.getService_order().getRoom_type_name() != null) {
            roomType.setText(orderData.getService_order().getRoom_type_name());
        }
        bookRooms.setText(orderData.getService_order().getRoom_nums() + "间");
        stayDate.setText(orderData.getService_order().getArrival_date() + " - " + orderData.getService_order().getDeparture_date());
        days.setText(orderData.getService_order().getDays() +"晚");
        contact.setText(orderData.getService_order().getContact_name() + " " + orderData.getService_order().getContact_mobile());
        // The total is shown as the raw string from the order, prefixed with ¥ here and followed
        // by ¥ in the pay bar.
        priceAmount.setText("¥" + orderData.getTotal_amount());
        orderNo.setText(orderData.getService_order().getOrder_no());
        // The same state string fills the detail row and the status banner, and updateStatusStyle
        // compares it.
        orderState.setText(orderData.getState());
        this.payStatusText.setText(orderData.getState());
        amount.setText(orderData.getTotal_amount() + "¥");
        this.serviceButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        pay.setOnClickListener(this);
        // Runs last, after every field it touches has been assigned.
        updateStatusStyle();
    }

    private void updateStatusStyle() {
        // Only the exact state "待付款" shows the pay bar and countdown with the red banner. Any
        // other value, null included, hides both and uses the blue banner.
        if("待付款".equals(orderData.getState())) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.statusLayout.setBackgroundResource(R.mipmap.img_status_red);
            this.payCountdownText.setVisibility(View.VISIBLE);
        } else {
            this.bottomLayout.setVisibility(View.GONE);
            this.statusLayout.setBackgroundResource(R.mipmap.img_status_blue);
            this.payCountdownText.setVisibility(View.GONE);
        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        this.orderData = (TuanFangBean.DataBean)intent.getSerializableExtra("dataBean");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.order_info_iv_return:
                finish();
                break;
            case R.id.hotel_order_info_iv_service:
                // The popup is anchored to the service icon itself.
                showServiceMenu(serviceButton);
                break;
            case R.id.hotel_order_info_tv_pay: {
                // parseDouble needs total_amount to be a numeric string: null throws
                // NullPointerException and other text throws NumberFormatException, and neither is
                // caught here. This activity is both the context and the listener that receives
                // the chosen pay type.
                ChoicePayTypeDialog dialog = new ChoicePayTypeDialog(this, this,
                        Double.parseDouble(orderData.getTotal_amount()), new boolean[] {false, true, true});
                dialog.show();
                // The shown flag lets at most one VdsAgent show hook fire. Each later check runs
                // only if no earlier one matched, so the first class that isRightClass accepts
                // wins.
                boolean shown = false;
                if (VdsAgent.isRightClass("com/rongyu/enterprisehouse100/unified/pay/ChoicePayTypeDialog", "show",
                        "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/unified/pay/ChoicePayTypeDialog",
                        "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/unified/pay/ChoicePayTypeDialog",
                        "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/unified/pay/ChoicePayTypeDialog",
                        "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 显示更多菜单
     */
    protected void showServiceMenu(View view) {
        //得到样式布局popupWindow_view
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_menu_popupwindow, null);
        //查找view
        ListView lvShouCang = (ListView)contentView.findViewById(R.id.lvShouCangPop);

        // titles and imgIds are parallel lists for PopMenuAdapter. Their single entry, at index 0,
        // is the one onServiceMenuItemClick acts on.
        List<String> titles = new ArrayList<>();
        titles.add("联系客服");
        contentView.measure(0, 0);
        final WindowManager windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The popup is two fifths of the display width in pixels, using integer math: a 1080-pixel
        // width gives 1080 * 2 / 5 = 432.
        int phoneWidth = display.getWidth();
        List<Integer> imgIds = new ArrayList<>();
        imgIds.add(R.mipmap.icon_server_contact_black);

        //创建一个popuWidow对象
        final PopupWindow moreWindow = new PopupWindow(contentView, phoneWidth * 2 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The adapter is set before the item listener, which carries the popup for later
        // dismissal.
        PopMenuAdapter adapter = new PopMenuAdapter(this, titles, imgIds);
        lvShouCang.setAdapter(adapter);
        //添加项的点击事件
        lvShouCang.setOnItemClickListener(new TuanFangPopupItemClickListener
                (this, moreWindow));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 显示在按钮的下方
        moreWindow.setFocusable(true);
        moreWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown directly below the anchor view, then reported to VdsAgent if its class check
        // matches.
        moreWindow.showAsDropDown(view);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown((PopupWindow) moreWindow, view);
        }
    }


    /**
     * Called with the popup the listener was built with. Only position 0 acts: it shows
     * ServerContactDialog, runs the same single-hook VdsAgent chain as the pay dialog, then closes
     * the popup. Any other position leaves the popup open.
     */
    final void onServiceMenuItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            ServerContactDialog dialog = new ServerContactDialog(this);
            dialog.show();
            boolean shown = false;
            if (VdsAgent.isRightClass("com/rongyu/enterprisehouse100/dialog/ServerContactDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/dialog/ServerContactDialog", "show",
                    "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/dialog/ServerContactDialog", "show",
                    "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/dialog/ServerContactDialog", "show",
                    "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
            // Dismissed only after the contact dialog is shown and reported.
            popupWindow.dismiss();
        }
    }

    @Override
    public void onPayTypeSelected(String payType, String totalAmount) {
        // Only these two exact strings start payment, with mode 1 or 2. Any other string does
        // nothing, and totalAmount is not used here.
        if ("支付宝支付".equals(payType)) {
            startPayActivity(1);
        } else if ("微信支付".equals(payType)) {
            startPayActivity(2);
        }
    }

    /**
     * Sends the order number, a fixed pay_type of 10 and the mode; request code 100 ties the
     * result back to onActivityResult.
     */
    public void startPayActivity(int mode) {
        Intent intent = new Intent(this, ConfirmPassActivity.class);
        intent.putExtra("pay_order", orderData.getService_order().getOrder_no());
        intent.putExtra("pay_type", 10);
        intent.putExtra("pay_mode", mode);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 100 closes the page; any other result keeps this order
        // open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}

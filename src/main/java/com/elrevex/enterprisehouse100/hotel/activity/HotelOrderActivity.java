/*
 * Collects and submits a hotel order for the room, product and dates handed over in the intent.
 * onCreate derives the night count and seeds the guest list with the signed-in user. Every later
 * change to rooms, guests or arrival time goes through showOrder, which redraws the count, names,
 * time and total price. Guest choice round-trips through SelectColleagueActivity, and the submit,
 * over-capacity and leave prompts each use a confirm dialog whose buttons reach the small handler
 * methods here. placeOrder posts a JSON body, and SubmitCallback either opens the order detail and
 * closes this screen or, on a full room, offers to go back.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelOrderInfoBean.DataBean.ServiceOrderBean.OrderItemsBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelPriceInfoBean;
import com.elrevex.enterprisehouse100.hotel.bean.creat.HotelOrder;
import com.elrevex.enterprisehouse100.hotel.dialog.HotelDialogs;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写酒店订单：间数、入住人与同住人、最晚到店时间、价格明细，提交到服务器后进入订单详情
 */
public class HotelOrderActivity extends BaseActivity implements HotelArrivalTimeDialog.ArrivalTimeListener {

    /**
     * Request code for SelectColleagueActivity; onActivityResult accepts a result only when it
     * matches and is RESULT_OK.
     */
    private static final int REQUEST_COLLEAGUE = 1;
    /** 服务器：该房型已满房 */
    static final int ROOM_FULL = 10031;

    private HotelDetailBean.DataBean.HotelBean hotel;
    private HotelDetailBean.DataBean.RoomsBean room;
    private HotelDetailBean.DataBean.RoomsBean.ProductsBean product;
    private CalendarDate startCalendar;
    private CalendarDate endCalendar;
    /**
     * Night count from dayDiff(end, start); it multiplies the price and sets how many per-night
     * rows the price detail lists.
     */
    private int nights;
    /**
     * Starts at 1 and never drops below 1; the plus button caps it at
     * max(product.getMinRoomNums(), 1).
     */
    private int roomNums = 1;
    /**
     * Latest arrival time shown and sent with the order; seeded from the dialog's default and
     * replaced by onTimeSelected.
     */
    private String arrivalTime;
    /**
     * The names here are joined for display and sent as customers; after a colleague pick this is
     * the same list object as picked.
     */
    private ArrayList<ApprovalPerson> guests = new ArrayList<>();
    /** 同住人页面选定的人（含订房人）；未选过时为空，由那个页面按手机号勾上订房人 */
    private ArrayList<ApprovalPerson> picked = new ArrayList<>();
    /**
     * Signed-in user; supplies the first guest and the contact name and mobile sent with the
     * order.
     */
    private UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order);
        hotel = (HotelDetailBean.DataBean.HotelBean) getIntent().getSerializableExtra("hotel");
        room = (HotelDetailBean.DataBean.RoomsBean) getIntent().getSerializableExtra("room");
        product = (HotelDetailBean.DataBean.RoomsBean.ProductsBean) getIntent().getSerializableExtra("product");
        startCalendar = (CalendarDate) getIntent().getSerializableExtra("start_calendar");
        endCalendar = (CalendarDate) getIntent().getSerializableExtra("end_calendar");
        nights = CalendarDate.dayDiff(endCalendar, startCalendar);
        user = UserInfo.getUserInfo(this);
        guests.add(new ApprovalPerson(0, user.name, null, true, user.cell));
        // The dialog is built only to read its default selection for the start date; it is not
        // shown here.
        arrivalTime = new HotelArrivalTimeDialog(this, this, startCalendar).getSelectedTime();

        ((TextView) findViewById(R.id.hotel_order_tv_hotel)).setText(hotel.getName());
        ((TextView) findViewById(R.id.hotel_order_tv_room)).setText(room.getRoom_type_name() + " " + product.getRate_type_name());
        ((TextView) findViewById(R.id.hotel_order_tv_date)).setText(startCalendar.yyyy_MM_dd + " 至 " + endCalendar.yyyy_MM_dd + "  共" + nights + "晚");
        ((TextView) findViewById(R.id.hotel_order_tv_contact)).setText(user.name + " " + user.cell);
        // All seven clickable views share this activity as their listener; onClick tells them
        // apart by id.
        int[] clickIds = {R.id.hotel_order_iv_back, R.id.hotel_order_tv_minus, R.id.hotel_order_tv_plus, R.id.hotel_order_tv_add_guest,
                R.id.hotel_order_tv_arrival, R.id.hotel_order_tv_detail, R.id.hotel_order_tv_submit};
        for (int id : clickIds) findViewById(id).setOnClickListener(this);
        showOrder();
    }

    /**
     * Guests allowed across all rooms; a room capacity of 0 or less counts as 1. For example,
     * capacity 2 with 3 rooms gives 6, and capacity 0 with 2 rooms gives 2.
     */
    private int capacity() {
        return Math.max(room.capacity, 1) * roomNums;
    }

    /**
     * Rooms times price per night times nights; for example, 2 rooms at 300 for 3 nights gives
     * 1800. It is only displayed, because placeOrder sends no amount.
     */
    private double total() {
        return roomNums * product.getPrice() * nights;
    }

    private void showOrder() {
        ((TextView) findViewById(R.id.hotel_order_tv_rooms)).setText(roomNums + "间");
        StringBuilder names = new StringBuilder();
        // A separator is added only once the builder holds something, so guests A and B display as
        // A、B.
        for (ApprovalPerson guest : guests) names.append(names.length() > 0 ? "、" : "").append(guest.name);
        ((TextView) findViewById(R.id.hotel_order_tv_guests)).setText(names);
        ((TextView) findViewById(R.id.hotel_order_tv_arrival)).setText(arrivalTime);
        ((TextView) findViewById(R.id.hotel_order_tv_price)).setText("¥" + StringUtils.formatTwoDecimals(total()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_order_iv_back:
                onBackPressed();
                break;
            case R.id.hotel_order_tv_minus:
                // The count drops before the capacity check and stays dropped whichever button the
                // prompt gets.
                if (roomNums > 1) roomNums--;
                showOrder();
                // Example: with room capacity 2, going from 2 rooms to 1 lowers capacity from 4 to
                // 2, so 3 chosen guests trigger the prompt.
                if (guests.size() > capacity()) {
                    DialogUtil.showConfirm(this, "入住人数超出" + roomNums + "间房可住的" + capacity() + "人，请重新选择同住人", "取消", "重新选择",
                            HotelOrderOverCapacityCancelForwarder.INSTANCE, new HotelOrderReselectGuestsForwarder(this));
                }
                break;
            case R.id.hotel_order_tv_plus:
                // Increments only while below max(getMinRoomNums(), 1). With a value of 3 the
                // count goes 1, 2, 3 and then stops; with 0 or 1 it stays at 1.
                if (roomNums < Math.max(product.getMinRoomNums(), 1)) roomNums++;
                showOrder();
                break;
            case R.id.hotel_order_tv_add_guest:
                selectColleagues();
                break;
            case R.id.hotel_order_tv_arrival:
                new HotelArrivalTimeDialog(this, this, startCalendar).show();
                break;
            case R.id.hotel_order_tv_detail:
                // The second price argument is the per-room subtotal, price times nights, and
                // nightItems supplies one row per night.
                HotelDialogs.showPricePopup(this, findViewById(R.id.hotel_order_ll_bottom),
                        new HotelPriceInfoBean(roomNums, product.getPrice() * nights, 0), nightItems(), 0);
                break;
            case R.id.hotel_order_tv_submit:
                // Submitting always passes through a confirm; only its confirm button reaches
                // placeOrder.
                DialogUtil.showConfirm(this, "确认提交订单？", "取消", "确定",
                        HotelOrderSubmitCancelForwarder.INSTANCE, new HotelOrderSubmitForwarder(this));
                break;
            default:
                break;
        }
    }

    /**
     * The system back key and the back icon both land here. The screen closes only through the
     * leave button's onLeaveClick, since super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        DialogUtil.showConfirm(this, "订单尚未提交，确定离开吗？", "取消", "离开",
                HotelOrderLeaveCancelForwarder.INSTANCE, new HotelOrderLeaveForwarder(this));
    }

    /**
     * Builds one row per night from the arrival date, each at the product's flat price; for
     * example, 3 nights give rows for day d, d+1 and d+2, and the departure day has none.
     */
    private List<OrderItemsBean> nightItems() {
        List<OrderItemsBean> items = new ArrayList<>();
        for (int i = 0; i < nights; i++) {
            CalendarDate date = CalendarDate.copy(startCalendar);
            date.setDay(startCalendar.getDay() + i);
            OrderItemsBean item = new OrderItemsBean();
            item.date = date.yyyy_MM_dd;
            item.price = product.getPrice();
            items.add(item);
        }
        return items;
    }

    private void selectColleagues() {
        Intent intent = new Intent(this, SelectColleagueActivity.class);
        // capacity() is recomputed on each call, so the picker sees the limit for the current room
        // count.
        intent.putExtra("capacity", capacity());
        // Sends picked, not guests: before the first pick it is empty even though guests already
        // holds the booker.
        intent.putExtra("data", picked);
        startActivityForResult(intent, REQUEST_COLLEAGUE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COLLEAGUE && resultCode == RESULT_OK) {
            // The returned list replaces both fields, making guests and picked the same object
            // from here on.
            picked = (ArrayList<ApprovalPerson>) data.getSerializableExtra("tongzhurenList");
            guests = picked;
            showOrder();
        }
    }

    /**
     * Reached through the listener this activity passes to HotelArrivalTimeDialog.
     */
    @Override
    public void onTimeSelected(Dialog dialog, String time) {
        arrivalTime = time;
        showOrder();
    }

    /** 确认提交 */
    void onSubmitClick(DialogInterface dialog, int which) {
        // Dismisses before starting the request, so the confirm is gone while it runs.
        dialog.dismiss();
        placeOrder();
    }

    /**
     * Cancel buttons need no instance state, so their handlers are static and only dismiss.
     */
    static void onSubmitCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** 入住人超员：重新选择同住人 */
    void onReselectGuestsClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        selectColleagues();
    }

    static void onOverCapacityCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** 放弃填写 */
    void onLeaveClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    static void onLeaveCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The body carries ids, dates, room count, arrival time, contact and guest names; guest phone
     * numbers and the price are not sent.
     */
    private void placeOrder() {
        JsonObject order = new JsonObject();
        order.addProperty("hotel_id", hotel.id);
        order.addProperty("room_type_id", room.id);
        order.addProperty("rate_type_id", product.id);
        order.addProperty("arrival_date", startCalendar.yyyy_MM_dd);
        order.addProperty("departure_date", endCalendar.yyyy_MM_dd);
        order.addProperty("room_nums", roomNums);
        order.addProperty("latest_arrival_time", arrivalTime);
        order.addProperty("contact_name", user.name);
        order.addProperty("contact_mobile", user.cell);
        JsonArray customers = new JsonArray();
        for (ApprovalPerson guest : guests) customers.add(guest.name);
        order.add("customers", customers);
        // Posted as raw JSON to HOTEL_ORDER_LIST, with the activity as tag.
        HttpRequests.<ResultResponse<HotelOrder>>post(ApiUrls.HOTEL_ORDER_LIST).tag(this).upJson(order.toString())
                .execute(new SubmitCallback(this));
    }

    /** 下单的回调：成功进入订单详情；满房时可回去重选房型 */
    static final class SubmitCallback extends JsonCallback<ResultResponse<HotelOrder>> {
        /**
         * The class is static, so it holds the activity explicitly for navigation and dialogs.
         */
        private final HotelOrderActivity activity;

        SubmitCallback(HotelOrderActivity activity) {
            super(activity, "");
            this.activity = activity;
        }

        @Override
        public void onSuccess(HttpResponse<ResultResponse<HotelOrder>> response) {
            HotelOrder order = response.body().data;
            Intent intent = new Intent(activity, HotelOrderInfoActivity.class);
            // HotelOrderInfoActivity reloads the order from this number.
            intent.putExtra("order_no", order.no);
            intent.putExtra("start_calendar", activity.startCalendar);
            intent.putExtra("end_calendar", activity.endCalendar);
            activity.startActivity(intent);
            // Finishing here means back from the order detail does not return to this form.
            activity.finish();
        }

        @Override
        public void onError(HttpResponse<ResultResponse<HotelOrder>> response) {
            Throwable e = response.getException();
            // Only a MyResponseException with code ROOM_FULL gets the reselect prompt; every other
            // failure shows its message.
            if (e instanceof com.elrevex.enterprisehouse100.http.okgo.exception.MyResponseException
                    && ((com.elrevex.enterprisehouse100.http.okgo.exception.MyResponseException) e).code == ROOM_FULL) {
                DialogUtil.showConfirm(activity, e.getMessage(), "取消", "重新选择房型",
                        HotelOrderRoomFullCancelForwarder.INSTANCE, new HotelOrderReselectRoomForwarder(this));
            } else {
                DialogUtil.showMessage(activity, e.getMessage(), "");
            }
        }

        /** 回到房型列表 */
        void onReselectRoomClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Finishing returns to the previous screen, which is the room list when this form was
            // opened by HotelDetailActivity.orderRoom.
            activity.finish();
        }

        static void onRoomFullCancel(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}

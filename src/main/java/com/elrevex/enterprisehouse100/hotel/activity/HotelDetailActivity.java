/*
 * Shows one hotel for the stay dates passed in the intent. onCreate reads the hotel id and the two
 * CalendarDate extras, wires the clicks and the room list, then loadHotel sends two independent
 * requests. The detail response goes to showHotel, which fills the header, refills the room list
 * and builds the four-tab pager. The image response feeds imageFragment. hotel and hotelName stay
 * null until showHotel runs, and orderRoom forwards hotel, room, product and both calendars to
 * HotelOrderActivity under the keys that activity reads.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelDetailPagerAdapter;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelRoomAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelImageBean;
import com.elrevex.enterprisehouse100.hotel.dialog.HotelDialogs;
import com.elrevex.enterprisehouse100.hotel.fragment.HotelAddressFragment;
import com.elrevex.enterprisehouse100.hotel.fragment.HotelFacilityFragment;
import com.elrevex.enterprisehouse100.hotel.fragment.HotelImageFragment;
import com.elrevex.enterprisehouse100.hotel.fragment.HotelIntroduceFragment;
import com.elrevex.enterprisehouse100.hotel.wight.ViewPagerForScrollview;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情：酒店信息、介绍/设施/地图/图片标签页、房型与产品列表；产品预订进入填写订单
 */
public class HotelDetailActivity extends BaseActivity {

    /**
     * Read from the "hotelIds" extra and reused in both request URLs and the album intent.
     */
    public String hotelId;
    /**
     * Set only by showHotel, so the album intent carries null if the picture is tapped before the
     * detail request succeeds.
     */
    public String hotelName;
    public ScrollView scrollView;

    /**
     * Arrival and departure dates; they become the request parameters and are forwarded unchanged
     * to the order screen.
     */
    private CalendarDate startCalendar;
    private CalendarDate endCalendar;
    private HotelDetailBean.DataBean.HotelBean hotel;
    /**
     * Handed to the adapter once and never replaced; showHotel refills it in place, so the adapter
     * keeps seeing the same list.
     */
    private final List<HotelDetailBean.DataBean.RoomsBean> rooms = new ArrayList<>();
    private HotelRoomAdapter roomAdapter;
    /**
     * Created with the activity rather than in showHotel, so the image request can deliver into it
     * before the pager exists.
     */
    private final HotelImageFragment imageFragment = new HotelImageFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        hotelId = getIntent().getStringExtra("hotelIds");
        // Both calendar extras are required: the date line below dereferences them at once, and
        // dayDiff(endCalendar, startCalendar) supplies the number shown as nights.
        startCalendar = (CalendarDate) getIntent().getSerializableExtra("start_calendar");
        endCalendar = (CalendarDate) getIntent().getSerializableExtra("end_calendar");
        scrollView = findViewById(R.id.hotel_detail_scroll);
        ((TextView) findViewById(R.id.hotel_detail_tv_date)).setText(startCalendar.month_day + " 入住  " + endCalendar.month_day
                + " 离店  共" + CalendarDate.dayDiff(endCalendar, startCalendar) + "晚");
        // One forwarder is shared by the three views; onDetailViewClick tells them apart by view
        // id.
        HotelDetailClickForwarder forwarder = new HotelDetailClickForwarder(this);
        findViewById(R.id.hotel_detail_iv_back).setOnClickListener(forwarder);
        findViewById(R.id.hotel_detail_tv_call).setOnClickListener(forwarder);
        findViewById(R.id.hotel_detail_iv_pic).setOnClickListener(forwarder);
        RecyclerView roomList = findViewById(R.id.hotel_detail_rv_rooms);
        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomList.setNestedScrollingEnabled(false);
        roomAdapter = new HotelRoomAdapter(R.layout.item_hotel_room, rooms);
        roomList.setAdapter(roomAdapter);
        loadHotel();
    }

    private void loadHotel() {
        // Both requests are tagged with this activity and run independently, so either may finish
        // first; the dates go as arrival_date and departure_date in yyyy_MM_dd form.
        HttpRequests.<ResultResponse<HotelDetailBean.DataBean>>get(ApiUrls.getHotelDetailUrl(hotelId)).tag(this)
                .params("arrival_date", startCalendar.yyyy_MM_dd).params("departure_date", endCalendar.yyyy_MM_dd)
                .execute(new JsonCallback<ResultResponse<HotelDetailBean.DataBean>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<HotelDetailBean.DataBean>> response) {
                        showHotel(response.body().data);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<HotelDetailBean.DataBean>> response) {
                        // A failure only shows the exception message; the header and room list
                        // stay as they were.
                        DialogUtil.showMessage(HotelDetailActivity.this, response.getException().getMessage(), "");
                    }
                });
        // The image request needs no dates and handles only success; its result reaches the
        // fragment even if the pager has not been built yet.
        HttpRequests.<ResultResponse<List<HotelImageBean.DataBean>>>get(ApiUrls.getHotelImagesUrl(hotelId)).tag(this)
                .execute(new JsonCallback<ResultResponse<List<HotelImageBean.DataBean>>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<HotelImageBean.DataBean>>> response) {
                        imageFragment.setImages(response.body().data);
                    }
                });
    }

    private void showHotel(HotelDetailBean.DataBean data) {
        // The whole hotel bean is kept because orderRoom forwards it to the order screen.
        hotel = data.hotel;
        hotelName = hotel.getName();
        ((TextView) findViewById(R.id.hotel_detail_tv_name)).setText(hotel.getName());
        ((TextView) findViewById(R.id.hotel_detail_tv_score)).setText(hotel.score + "分  " + hotel.star + "星级");
        ((TextView) findViewById(R.id.hotel_detail_tv_address)).setText(hotel.getAddress());
        UiUtilsKt.loadImageWithPlaceholder((ImageView) findViewById(R.id.hotel_detail_iv_pic), hotel.image_url, R.mipmap.bed);
        rooms.clear();
        rooms.addAll(data.rooms);
        roomAdapter.notifyDataSetChanged();

        ViewPagerForScrollview pager = findViewById(R.id.hotel_detail_pager);
        // tabPager is a static field on each fragment class, so it is set before the fragments are
        // created and holds the pager of whichever detail screen loaded last.
        HotelIntroduceFragment.tabPager = pager;
        HotelFacilityFragment.tabPager = pager;
        HotelAddressFragment.tabPager = pager;
        HotelImageFragment.tabPager = pager;
        HotelIntroduceFragment introduceFragment = new HotelIntroduceFragment();
        introduceFragment.setHotelInfo(hotel.intro, hotel.phone);
        HotelAddressFragment addressFragment = new HotelAddressFragment();
        addressFragment.setHotel(hotel);
        // The order here must match the four titles passed to the adapter: introduction,
        // facilities, map, images.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(introduceFragment);
        fragments.add(new HotelFacilityFragment());
        fragments.add(addressFragment);
        fragments.add(imageFragment);
        // With four tabs, a limit of 3 keeps all three pages beside the visible one alive, so no
        // tab fragment is destroyed when switching.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new HotelDetailPagerAdapter(getSupportFragmentManager(), this,
                new String[]{"酒店介绍", "酒店设施", "酒店地图", "酒店图片"}, fragments));
        ((TabLayout) findViewById(R.id.hotel_detail_tab)).setupWithViewPager(pager);
    }

    /** 返回、致电酒店、酒店相册 */
    void onDetailViewClick(View view) {
        switch (view.getId()) {
            case R.id.hotel_detail_iv_back:
                finish();
                break;
            case R.id.hotel_detail_tv_call:
                HotelDialogs.callHotel(this);
                break;
            case R.id.hotel_detail_iv_pic: {
                Intent intent = new Intent(this, HotelImageActivity.class);
                // The album screen gets the id under "hotelId", a different key from the
                // "hotelIds" this screen reads.
                intent.putExtra("hotelId", hotelId);
                intent.putExtra("hotelName", hotelName);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens the room photo screen with the URLs under the "rooms" key.
     */
    public void showImages(ArrayList<String> urls) {
        Intent intent = new Intent(this, HotelRoomImageActivity.class);
        intent.putStringArrayListExtra("rooms", urls);
        startActivity(intent);
    }

    public void showProductDetail(HotelDetailBean.DataBean.RoomsBean room, HotelDetailBean.DataBean.RoomsBean.ProductsBean product) {
        HotelDialogs.showRoomTypeDialog(this, room, product, false);
    }

    /**
     * Needs showHotel to have run first; otherwise the "hotel" extra is null.
     */
    public void orderRoom(HotelDetailBean.DataBean.RoomsBean room, HotelDetailBean.DataBean.RoomsBean.ProductsBean product) {
        Intent intent = new Intent(this, HotelOrderActivity.class);
        intent.putExtra("hotel", hotel);
        intent.putExtra("room", room);
        intent.putExtra("product", product);
        intent.putExtra("start_calendar", startCalendar);
        intent.putExtra("end_calendar", endCalendar);
        startActivity(intent);
    }
}

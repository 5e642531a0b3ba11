/*
 * Lists hotels for one city, keyword and date range, and queries the server again whenever a
 * filter changes. Every filter lives in a field (sort index, metro station, brands, star level or
 * star names, price range), and loadHotels always sends the full set, so each change only updates
 * its field and calls loadHotels. Sort, location and brand use drop-down panels toggled by
 * showPanel, while price-and-star and the wider screen open separate activities whose results
 * arrive in onActivityResult. Location and brand options come from two extra requests in
 * loadFilters, and tapping a hotel opens its detail page with the same dates.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.hotel.adapter.OptionAdapter;
import com.elrevex.enterprisehouse100.hotel.adapter.ProductBrandAdapter;
import com.elrevex.enterprisehouse100.hotel.adapter.RailWayLineAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.HotelItemBean;
import com.elrevex.enterprisehouse100.hotel.bean.adapterbean.RailWayStationBean;
import com.elrevex.enterprisehouse100.hotel.wight.CheckFilterView;
import com.elrevex.enterprisehouse100.hotel.wight.SelectView;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表：按城市、日期、关键字从服务器查询；排序、位置（地铁线路与站点）、品牌、价格星级、筛选
 */
public class HotelServiceActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell the price-and-star page's result from the
     * screen page's.
     */
    private static final int REQUEST_PRICE_STAR = 1;
    private static final int REQUEST_SCREEN = 2;
    /**
     * Parallel to TABS: tab i opens panel i, so both arrays must keep the same length and order.
     */
    private static final int[] PANELS = {R.id.hotel_service_ll_sort, R.id.hotel_service_ll_location, R.id.hotel_service_ll_brand};
    private static final int[] TABS = {R.id.hotel_service_rl_tab_sort, R.id.hotel_service_rl_tab_location, R.id.hotel_service_rl_tab_brand};

    private String city;
    private String keyword;
    private CalendarDate startCalendar;
    private CalendarDate endCalendar;

    /**
     * Index of the chosen sort view, sent as-is; it stays 0 until the user picks another.
     */
    private int sort = 0;
    /**
     * Empty means no station filter; otherwise it holds the chosen station's name.
     */
    private String station = "";
    /**
     * Comma-separated selected brand names, updated only when the brand confirm button is pressed.
     */
    private String brands = "";
    /**
     * -1 means no star level; loadHotels sends starLevel + 1, so 2 goes out as "3". Only one of
     * starLevel and starNames is in effect at a time, because each branch of onActivityResult
     * resets the other.
     */
    private int starLevel = -1;
    private String starNames = "";
    private boolean[] checkedStars;
    /**
     * Price bounds are sent truncated to int, so 199.9 is sent as 199; the default range is 0 to
     * 1000.
     */
    private float minPrice = 0;
    private float maxPrice = 1000;
    /**
     * Slider positions from 0 to 1 that are only passed back and forth with the price page and
     * never sent to the server.
     */
    private float minPercent = 0;
    private float maxPercent = 1;

    private final ArrayList<SelectView> sortViews = new ArrayList<>();
    private final List<HotelItemBean.DataBean> hotels = new ArrayList<>();
    private final List<RailWayStationBean.DataBean.LinesBean> lines = new ArrayList<>();
    private final List<String> brandNames = new ArrayList<>();
    private BaseListAdapter<HotelItemBean.DataBean> hotelAdapter;
    private RailWayLineAdapter lineAdapter;
    private OptionAdapter stationAdapter;
    private ProductBrandAdapter brandAdapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_service);
        city = getIntent().getStringExtra("city");
        keyword = getIntent().getStringExtra("keyword");
        startCalendar = (CalendarDate) getIntent().getSerializableExtra("start_calendar");
        endCalendar = (CalendarDate) getIntent().getSerializableExtra("end_calendar");
        ((TextView) findViewById(R.id.hotel_service_tv_title)).setText(city + (StringUtils.isEmpty(keyword) ? "" : " · " + keyword));
        ((TextView) findViewById(R.id.hotel_service_tv_date)).setText(startCalendar.month_day + " - " + endCalendar.month_day);
        // The activity itself is the click listener for these views; onClick below switches on the
        // view id.
        findViewById(R.id.hotel_service_iv_back).setOnClickListener(this);
        for (int id : TABS) findViewById(id).setOnClickListener(this);
        findViewById(R.id.hotel_service_rl_tab_price).setOnClickListener(this);
        findViewById(R.id.hotel_service_rl_tab_screen).setOnClickListener(this);
        findViewById(R.id.hotel_service_tv_brand_sure).setOnClickListener(this);
        emptyText = findViewById(R.id.hotel_service_tv_empty);

        int[] sortIds = {R.id.hotel_service_sort_0, R.id.hotel_service_sort_1, R.id.hotel_service_sort_2, R.id.hotel_service_sort_3};
        for (int id : sortIds) sortViews.add(findViewById(id));
        // Each sort view is given its position in sortViews, the same index that
        // refreshSelectViews compares with sort.
        for (int i = 0; i < sortViews.size(); i++) {
            sortViews.get(i).setOnClickListener(new TabSortClickListener(i, this, sortViews));
        }

        lineAdapter = new RailWayLineAdapter(this, lines);
        stationAdapter = new OptionAdapter(this);
        ListView lineList = findViewById(R.id.hotel_service_lv_lines);
        ListView stationList = findViewById(R.id.hotel_service_lv_stations);
        lineList.setAdapter(lineAdapter);
        stationList.setAdapter(stationAdapter);
        // Picking a line highlights it and replaces the station options with that line's stations;
        // the chosen station is kept.
        lineList.setOnItemClickListener((parent, view, position, id) -> {
            lineAdapter.setSelectedIndex(position);
            stationAdapter.setOptions(lines.get(position).stations.toArray(new String[0]));
        });
        stationList.setOnItemClickListener((parent, view, position, id) -> {
            String name = stationAdapter.getOptions()[position];
            // Tapping the chosen station again clears it: with station "A", tapping A sets it to
            // "", and any other name replaces it.
            station = name.equals(station) ? "" : name;
            // The adapter marks the new selection, and the tab then shows the station name, or its
            // default label when the station was cleared.
            stationAdapter.setSelection(false, position, station);
            ((CheckFilterView) findViewById(R.id.hotel_service_rl_tab_location)).setText(station.isEmpty() ? "位置" : station);
            // All panels close, then the list is queried again with the new station.
            showPanel(-1);
            loadHotels();
        });

        brandAdapter = new ProductBrandAdapter(this, brandNames);
        ((GridView) findViewById(R.id.hotel_service_gv_brand)).setAdapter(brandAdapter);

        hotelAdapter = new BaseListAdapter<HotelItemBean.DataBean>(this, hotels) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_lv_hotel_service;
            }

            @Override
            public void convert(ViewHolder holder, int position) {
                // Each row shows score, name, price, brand and location; the distance prefix is
                // added only when the server sent a distance.
                HotelItemBean.DataBean hotel = items.get(position);
                ((TextView) holder.getView(R.id.hotel_service_tv_count)).setText(hotel.score + "");
                ((TextView) holder.getView(R.id.hotel_service_tv_name)).setText(hotel.name);
                ((TextView) holder.getView(R.id.hotel_service_tv_amount)).setText(StringUtils.formatNumber(hotel.price, 0));
                ((TextView) holder.getView(R.id.hotel_service_tv_star)).setText(hotel.brand_name);
                ((TextView) holder.getView(R.id.hotel_service_tv_local)).setText(
                        (hotel.distance != null ? "距您" + hotel.distance + " | " : "") + "位于" + hotel.address);
                holder.getView(R.id.hotel_service_img_fav).setVisibility(View.GONE);
                UiUtilsKt.loadImageWithPlaceholder((ImageView) holder.getView(R.id.hotel_service_iv_pic), hotel.image_url, R.mipmap.bed);
                // A new click listener is set on every bind and captures this row's hotel, so
                // recycled rows open the right hotel.
                holder.itemView.setOnClickListener(v -> openHotelDetail(hotel));
            }
        };
        ((ListView) findViewById(R.id.hotel_service_lv)).setAdapter(hotelAdapter);
        // Marks the default sort (index 0) as selected before any data arrives.
        refreshSelectViews(sortViews);
        // Hotels and filter options are requested independently of each other.
        loadHotels();
        loadFilters();
    }

    /**
     * Applies a sort choice: stores the index, closes all panels and queries again.
     */
    public void onSortSelected(int index) {
        sort = index;
        showPanel(-1);
        loadHotels();
    }

    /**
     * Selects only the view whose index equals sort; every element must be a SelectView or the
     * cast fails.
     */
    public void refreshSelectViews(ArrayList<?> selectList) {
        for (int i = 0; i < selectList.size(); i++) {
            ((SelectView) selectList.get(i)).setSelect(i == sort);
        }
    }

    /** 打开第 index 个下拉面板（再点同一标签则收起），-1 全部收起 */
    private void showPanel(int index) {
        // A panel opens only if its index was requested and it was closed, so a second tap on the
        // same tab closes it, and each tab's selected look follows its panel. For example, with
        // location open, tapping brand closes location and opens brand; -1 matches no index and
        // closes everything.
        for (int i = 0; i < PANELS.length; i++) {
            boolean open = i == index && findViewById(PANELS[i]).getVisibility() != View.VISIBLE;
            findViewById(PANELS[i]).setVisibility(open ? View.VISIBLE : View.GONE);
            ((CheckFilterView) findViewById(TABS[i])).setSelect(open);
        }
    }

    /**
     * Every filter field is sent on each call, so the result always reflects the full current
     * state; the list is replaced, not appended to.
     */
    private void loadHotels() {
        HttpRequests.<HotelItemBean>get(ApiUrls.HOTELS).tag(this)
                .params("city", city).params("keyword", keyword == null ? "" : keyword)
                .params("arrival_date", startCalendar.yyyy_MM_dd).params("departure_date", endCalendar.yyyy_MM_dd)
                .params("sort", sort).params("star", starLevel == -1 ? "" : String.valueOf(starLevel + 1))
                .params("stars", starNames).params("min_price", (int) minPrice).params("max_price", (int) maxPrice)
                .params("brands", brands).params("station", station)
                .execute(new JsonCallback<HotelItemBean>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<HotelItemBean> response) {
                        hotels.clear();
                        // A null data field counts as no hotels, which shows the empty text.
                        if (response.body().data != null) hotels.addAll(response.body().data);
                        hotelAdapter.notifyDataSetChanged();
                        emptyText.setVisibility(hotels.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(HttpResponse<HotelItemBean> response) {
                        // Errors go to a dialog and leave the previous list in place.
                        DialogUtil.showMessage(HotelServiceActivity.this, response.getException().getMessage(), "");
                    }
                });
    }

    /** 位置与品牌的选项 */
    private void loadFilters() {
        // Metro lines and their stations for the location panel.
        HttpRequests.<ResultResponse<RailWayStationBean.DataBean>>get(ApiUrls.RAILWAY_STATIONS + city).tag(this)
                .execute(new JsonCallback<ResultResponse<RailWayStationBean.DataBean>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<RailWayStationBean.DataBean>> response) {
                        // Appended, not replaced, so this relies on loadFilters running only once,
                        // from onCreate.
                        lines.addAll(response.body().data.lines);
                        lineAdapter.notifyDataSetChanged();
                        // The first line's stations are offered until the user picks a line.
                        if (!lines.isEmpty()) stationAdapter.setOptions(lines.get(0).stations.toArray(new String[0]));
                    }
                });
        // Brand names for the brand grid, loaded independently of the lines request.
        HttpRequests.<ResultResponse<List<String>>>get(ApiUrls.HOTEL_BRANDS + city).tag(this)
                .execute(new JsonCallback<ResultResponse<List<String>>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<String>>> response) {
                        brandAdapter.setItems(response.body().data);
                    }
                });
    }

    /**
     * Carries the list's dates and the hotel id, under the key hotelIds, to the detail page.
     */
    private void openHotelDetail(HotelItemBean.DataBean hotel) {
        Intent intent = new Intent(this, HotelDetailActivity.class);
        intent.putExtra("start_calendar", startCalendar);
        intent.putExtra("end_calendar", endCalendar);
        intent.putExtra("hotelIds", hotel.id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_service_iv_back:
                finish();
                break;
            case R.id.hotel_service_rl_tab_sort:
                showPanel(0);
                break;
            case R.id.hotel_service_rl_tab_location:
                showPanel(1);
                break;
            case R.id.hotel_service_rl_tab_brand:
                showPanel(2);
                break;
            // Brand choices take effect only here; toggling brands in the grid alone does not
            // trigger a new query.
            case R.id.hotel_service_tv_brand_sure:
                brands = joinBrands();
                showPanel(-1);
                loadHotels();
                break;
            case R.id.hotel_service_rl_tab_price: {
                showPanel(-1);
                Intent intent = new Intent(this, HotelScreenActivity.class);
                intent.putExtra("min", minPrice);
                intent.putExtra("max", maxPrice);
                intent.putExtra("min_percent", minPercent);
                intent.putExtra("max_percent", maxPercent);
                // The price page receives the star level as an int under cur_screen.
                intent.putExtra("cur_screen", starLevel);
                startActivityForResult(intent, REQUEST_PRICE_STAR);
                break;
            }
            case R.id.hotel_service_rl_tab_screen: {
                showPanel(-1);
                Intent intent = new Intent(this, HotelScreenNewActivity.class);
                intent.putExtra("min", minPrice);
                intent.putExtra("max", maxPrice);
                // The screen page receives cur_screen as a string instead, "1" when star names are
                // set and "-1" otherwise, along with the checked flags, which may be null.
                intent.putExtra("cur_screen", starNames.isEmpty() ? "-1" : "1");
                intent.putExtra("isCheckedList", checkedStars);
                startActivityForResult(intent, REQUEST_SCREEN);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Joins the selected names with commas and no leading separator: A and B give "A,B", and no
     * selection gives an empty string, meaning no brand filter.
     */
    private String joinBrands() {
        StringBuilder sb = new StringBuilder();
        for (String name : brandAdapter.getSelectedItems().values()) sb.append(sb.length() > 0 ? "," : "").append(name);
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page changes nothing and triggers no reload.
        if (resultCode != RESULT_OK) return;
        // Both pages return a price range, so it is read before branching.
        minPrice = data.getFloatExtra("min", 0);
        maxPrice = data.getFloatExtra("max", 1000);
        if (requestCode == REQUEST_PRICE_STAR) {
            minPercent = data.getFloatExtra("min_percent", 0);
            maxPercent = data.getFloatExtra("max_percent", 1);
            starLevel = data.getIntExtra("cur_screen", -1);
            // A star level from the price page clears the screen page's star names and checked
            // flags.
            starNames = "";
            checkedStars = null;
        } else {
            starNames = data.getStringExtra("starName");
            checkedStars = data.getBooleanArrayExtra("isCheckedList");
            // Star names from the screen page clear the single star level, so the two never
            // combine.
            starLevel = -1;
        }
        // One reload covers whichever page returned.
        loadHotels();
    }
}

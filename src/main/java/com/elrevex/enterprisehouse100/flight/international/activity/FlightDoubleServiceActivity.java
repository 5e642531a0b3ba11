/*
 * Shows the return-leg options of an international round trip and lets the user sort, filter and
 * choose one. onCreate reads the cached results and trip extras, binds the four filter buttons,
 * and builds the list with a header that describes the outbound flight. It also parses the cached
 * filter bean. Sort buttons 0 to 2 and the dialog behind button 3 all feed applyFilters, which
 * refills displayResults (the list the adapter shows) from serviceResults. verifyPrice checks a
 * chosen result with the server and, on success, opens FlightDoubleDetailActivity with that
 * result, the verify answer and the same trip extras.
 */
package com.elrevex.enterprisehouse100.flight.international.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.flight.city.bean.City;
import com.elrevex.enterprisehouse100.flight.international.dialog.FlightFiltrationDialog;
import com.elrevex.enterprisehouse100.flight.international.adapter.FlightServiceAdapter;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightOrderBean;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceBean;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceResultBean;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceVerifyBean;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.convert.ResponseParser;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.DateUtil;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class FlightDoubleServiceActivity extends BaseActivity {

    private TextView backFromCity, backToCity;
    private ListView backListView;
    private ImageView backImage;
    /**
     * Holds the same displayResults instance, so clearing and refilling that list and then calling
     * notifyDataSetChanged is how the view gets updated.
     */
    private FlightServiceAdapter adapter;

    private City fromCity, togoCity;
    private String cabinType;
    private CalendarDate startDate, endDate;
    /**
     * Unsorted results parsed from preferences; every sort starts from this list, so earlier
     * sorting or filtering never piles up.
     */
    private ArrayList<FlightServiceResultBean> serviceResults;
    /**
     * Set by verifyPrice and read later by startDetailActivity when the verify request succeeds.
     */
    private FlightServiceResultBean serviceResult;
    /**
     * Parsed from the stored flight bean JSON and handed to the filter dialog when the dialog is
     * first created.
     */
    private FlightServiceBean serviceBean;
    private FlightFiltrationDialog filterDialog;
    /**
     * Indexes 0 to 3 match the layout ids filtrate_text_0 to filtrate_text_3; index 3 is the
     * button that opens the filter dialog.
     */
    private TextView filterTexts[] = new TextView[4];
    private ImageView filterImages[] = new ImageView[4];
    private View filterButtons[] = new View[4];

    /**
     * Tag attached to the verify-price request in verifyPrice.
     */
    public final String verifyTag = getClass().getSimpleName() + "_intl_flight_double_verify_price";
    /**
     * Never replaced, only cleared and refilled in place, so the adapter built in initListView
     * keeps showing the current contents.
     */
    private ArrayList<FlightServiceResultBean> displayResults = new ArrayList<>();
    /**
     * Only ever 0 to 2, because onFilterSelected returns early for index 3 before assigning it.
     */
    private int selectedIndex = 0;
    // 排序按钮 0~2 的切换状态：[0] 直飞，[1] 价格，[2] 时间
    private boolean[] filterFlags = new boolean[]{false, false, false};
    /**
     * Indexed like the filter buttons; updateFilterColors and updateMoreFilterColor pick from
     * normalIcons or selectedIcons by that index.
     */
    private int[] normalIcons = new int[]{R.mipmap.non_stop_normal, R.mipmap.train_service_icon_pay_gray,
            R.mipmap.train_service_icon_time_gray, R.mipmap.train_service_icon_screen_gray};
    private int[] selectedIcons = new int[]{R.mipmap.non_stop_select, R.mipmap.train_service_icon_pay_blue,
            R.mipmap.train_service_icon_time_blue, R.mipmap.train_service_icon_screen_blue};

    /***   审批内容   ****/
    private  int approveId = -1;
    /**
     * Read only when approveId is not -1; startDetailActivity forwards it together with approveId
     * and approvalDetail.
     */
    private  String approveItemId;
    private FlightOrderBean approvalDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtilsKt.setTransparentStatusBar(this);
        setContentView(R.layout.activity_flight_double_service);

        // Extras must be read before initListView, which uses the cities, startDate and
        // serviceResults, and initViews must run first because initListView writes to
        // backFromCity, backToCity and backListView.
        readIntentExtras();
        initViews();
        initListView();
        loadServiceBean();
    }

    private void readIntentExtras() {
        // The result list comes from preferences, not from the intent; only the trip parameters
        // and approval data arrive as extras.
        serviceResults = ResponseParser.parseList(PreferenceUtils.getFlightBackData(this), FlightServiceResultBean.class);

        // -1 is the getIntExtra default, so it marks a launch that had no approval id.
        approveId = getIntent().getIntExtra("approve_id",-1);
        approveItemId = getIntent().getStringExtra("approve_item_id");

        approvalDetail= (FlightOrderBean) getIntent().getExtras().get("approvalDetail");
        fromCity = (City) getIntent().getExtras().get("fromCity");
        togoCity = (City) getIntent().getExtras().get("togoCity");
        cabinType = (String) getIntent().getExtras().get("cabinType");
        startDate = (CalendarDate) getIntent().getExtras().get("startDate");
        endDate = (CalendarDate) getIntent().getExtras().get("endDate");
    }

    private void loadServiceBean() {
        Thread loadThread = new Thread() {
            @Override
            public void run() {
                // Loads the bean that the filter dialog is built from.
                String beanJson = PreferenceUtils.getFlightBeanData(FlightDoubleServiceActivity.this);
                serviceBean = ResponseParser.parseObject(beanJson, FlightServiceBean.class);
            }
        };
        // Calling run() directly runs the parse on the current thread, so serviceBean is set
        // before onCreate returns and before any click can create the dialog.
        loadThread.run();
    }

    private void initViews() {
        backImage = findViewById(R.id.flight_back);
        backFromCity = findViewById(R.id.flight_back_from_city);
        backToCity = findViewById(R.id.flight_back_togo_city);
        backListView = findViewById(R.id.flight_back_listview);

        for (int index = 0; index < filterImages.length; index++) {
            // Looks up ids by name, so the layout must define filtrate_button_N, filtrate_image_N
            // and filtrate_text_N for N from 0 to 3.
            filterButtons[index] = findViewById(getResources().getIdentifier("filtrate_button_" + index, "id", getPackageName()));
            filterImages[index] = findViewById(getResources().getIdentifier("filtrate_image_" + index, "id", getPackageName()));
            filterTexts[index] = findViewById(getResources().getIdentifier("filtrate_text_" + index, "id", getPackageName()));
            // The activity is the listener for every filter button, and onClick dispatches on the
            // view id.
            filterButtons[index].setOnClickListener(this);
        }
        backImage.setOnClickListener(this);
    }

    private void initListView() {
        displayResults.clear();
        if (serviceResults != null && serviceResults.size() > 0) {
            displayResults.addAll(serviceResults);
        }
        // The adapter shares displayResults rather than taking a copy, which is what lets
        // applyFilters update the list in place.
        adapter = new FlightServiceAdapter(FlightDoubleServiceActivity.this, displayResults, true);
        backListView.setAdapter(adapter);

        View headerView =
                LayoutInflater.from(FlightDoubleServiceActivity.this).inflate(R.layout.layout_intl_flight_back_service_header, null);
        TextView goAirline = headerView.findViewById(R.id.go_city_airline);
        TextView goDate = headerView.findViewById(R.id.go_date);

        String togo = "";
        if (togoCity != null) {
            // Keeps only the text before the first slash; a short_name of "X/Y" shows as "X".
            togo = togoCity.short_name.split("/")[0];
        }
        String from = "";
        if (fromCity != null) {
            from = fromCity.short_name.split("/")[0];
        }

        // The return leg runs from the destination back to the origin, so the labels are swapped.
        backFromCity.setText("返:" + togo);
        backToCity.setText(from);

        if (startDate != null) {
            // The header describes the outbound trip of the first result: the carrier and
            // departure of its first segment, and the arrival of its last segment. With segments
            // A→B and B→C, it reads A's departure time to C's arrival.
            goAirline.setText(startDate.month_day + "  " + DateUtil.getWeekDay(startDate) + "  " + serviceResults.get(0).getGoTrip().getFlightSegments().get(0).getCarrierShortName());
            goDate.setText(serviceResults.get(0).getGoTrip().getFlightSegments().get(0).getDepTime() + "("
                    + serviceResults.get(0).getGoTrip().getFlightSegments().get(0).getDepAirportName()
                    + serviceResults.get(0).getGoTrip().getFlightSegments().get(0).getDepTerminal() + ") - "
                    + serviceResults.get(0).getGoTrip().getFlightSegments().get(serviceResults.get(0).getGoTrip().getFlightSegments().size() - 1).getArrTime() + "("
                    + serviceResults.get(0).getGoTrip().getFlightSegments().get(serviceResults.get(0).getGoTrip().getFlightSegments().size() - 1).getArrAirportName()
                    + serviceResults.get(0).getGoTrip().getFlightSegments().get(serviceResults.get(0).getGoTrip().getFlightSegments().size() - 1).getArrTerminal() + ")");
        } else {
            goAirline.setText("");
            goDate.setText(from + "-" + togo);
        }

        backListView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        // The dialog is created on the first click of any view, including the back button, because
        // applyFilters reads its criteria and needs it to exist.
        if (filterDialog == null) {
            filterDialog = new FlightFiltrationDialog(this, serviceBean, true);
            applyFilters();
        }

        switch (v.getId()) {
            case R.id.filtrate_button_0:
                if (displayResults != null && (filterDialog != null))
                    onFilterSelected(0);
                break;
            case R.id.filtrate_button_1:
                if (displayResults != null && (filterDialog != null))
                    onFilterSelected(1);
                break;
            case R.id.filtrate_button_2:
                if (displayResults != null && (filterDialog != null))
                    onFilterSelected(2);
                break;
            case R.id.filtrate_button_3:
                if (displayResults != null && (filterDialog != null))
                    onFilterSelected(3);
                break;
            case R.id.flight_back:
                finish();
                break;
        }
    }

    /**
     * Tapping the already-selected sort button toggles its flag. Tapping another one clears both
     * flags and sorts with false. For example, from price (1, false) a tap on 1 gives (1, true),
     * and a tap on 2 then gives (2, false).
     */
    private void onFilterSelected(int index) {
        if (index == 3) {
            // Opening the dialog leaves the current sort and list unchanged.
            filterDialog.show();
        } else {
            if (index == selectedIndex) {
                filterFlags[index] = !filterFlags[index];
            } else {
                filterFlags[selectedIndex] = false;
                filterFlags[index] = false;
            }
            selectedIndex = index;
            applyFilters();
        }
        updateFilterColors();
    }

    private void updateFilterColors() {
        // Only buttons 0 to 2 are recolored here; button 3's color depends on the dialog criteria
        // and is set in updateMoreFilterColor.
        if (selectedIndex != 3) {
            for (int index = 0; index < 3; index++) {
                if (index == selectedIndex) {
                    filterTexts[index].setTextColor(ContextCompat.getColor(this, R.color.blue));
                    filterImages[index].setImageResource(selectedIcons[index]);
                } else {
                    filterTexts[index].setTextColor(ContextCompat.getColor(this, R.color.gray));
                    filterImages[index].setImageResource(normalIcons[index]);
                }
            }
        }
    }

    public void verifyPrice(final FlightServiceResultBean selectedResult) {
        // Stored before the request so startDetailActivity forwards the flight that was chosen.
        this.serviceResult = selectedResult;
        HttpRequests.<ResultResponse<FlightServiceVerifyBean>>get(ApiUrls.INTL_FLIGHT_VERIFY_PRICE)
            .params("flight_code", selectedResult.getFlightCode())
            .params("dep_city", fromCity.short_name)
            .params("arr_city", togoCity.short_name)
            .params("dep_date", startDate.yyyy_MM_dd)
            .params("ret_date", endDate.yyyy_MM_dd)
            .params("cabin_level", cabinType)
            .tag(verifyTag)
            .execute(new JsonCallback<ResultResponse<FlightServiceVerifyBean>>(FlightDoubleServiceActivity.this, "") {
                @Override
                public void onSuccess(HttpResponse<ResultResponse<FlightServiceVerifyBean>> httpResponse) {
                    // If data is null, nothing happens and no message is shown.
                    if (httpResponse != null) {
                        FlightServiceVerifyBean verifyBean = httpResponse.body().data;
                        if (verifyBean != null) {
                            startDetailActivity(verifyBean);
                        }
                    }
                }

                @Override
                public void onError(HttpResponse<ResultResponse<FlightServiceVerifyBean>> httpResponse) {
                    // The error dialog shows the message of the exception carried on the response.
                    DialogUtil.showMessage(FlightDoubleServiceActivity.this, httpResponse.getException().getMessage());
                }
            });
    }

    private void startDetailActivity(FlightServiceVerifyBean serviceVerifyBean) {
        Intent intent = new Intent(this, FlightDoubleDetailActivity.class);
        intent.putExtra("ServiceResult", serviceResult);
        // The approval extras are forwarded only when this screen was opened with an approve_id,
        // so the detail screen sees them in the same cases.
        if (approveId != -1){
            intent.putExtra("approve_id",approveId);
            intent.putExtra("approve_item_id",approveItemId);
            intent.putExtra("approvalDetail",approvalDetail);
        }
        intent.putExtra("Verify", serviceVerifyBean);
        intent.putExtra("fromCity", fromCity);
        intent.putExtra("togoCity", togoCity);
        intent.putExtra("cabinType", cabinType);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        startActivity(intent);
    }

    public void applyFilters() {
        // Sorts the full serviceResults by the selected button and its toggle flag.
        List<FlightServiceResultBean> sortedResults = FlightDataUtil.sortResults(serviceResults, selectedIndex, filterFlags[selectedIndex], 1);
        // If the sort returns null or an empty list, displayResults keeps its previous contents,
        // and those are what get filtered next.
        if (sortedResults != null && sortedResults.size() > 0) {
            displayResults.clear();
            displayResults.addAll(sortedResults);
        }
        // An empty or null filter result leaves
        // displayResults empty, so the list shows nothing.
        List<FlightServiceResultBean> filteredResults = FlightDataUtil.filterResults(displayResults, filterDialog.isDirectOnly(), filterDialog.getDepartTime(),
                filterDialog.getDepartAirport(), filterDialog.getArriveAirport(), filterDialog.getAirline(), filterDialog.getCabin(), filterDialog.getTransferCity(), 1);
        displayResults.clear();
        if (filteredResults != null && filteredResults.size() > 0) {
            displayResults.addAll(filteredResults);
        }
        adapter.notifyDataSetChanged();
        // Recoloring button 3 here keeps it in step with the dialog criteria after every sort or
        // filter pass.
        updateMoreFilterColor();
    }

    private void updateMoreFilterColor() {
        if (filterDialog != null) {
            // Button 3 turns blue as soon as any single criterion is set: direct-only, or any
            // non-empty departure time, airport, airline, cabin or transfer city.
            if (filterDialog.isDirectOnly() || !TextUtils.isEmpty(filterDialog.getDepartTime()) || !TextUtils.isEmpty(filterDialog.getDepartAirport())
                    || !TextUtils.isEmpty(filterDialog.getArriveAirport()) || !TextUtils.isEmpty(filterDialog.getAirline())
                    || !TextUtils.isEmpty(filterDialog.getCabin()) || !TextUtils.isEmpty(filterDialog.getTransferCity())) {
                filterTexts[3].setTextColor(ContextCompat.getColor(this, R.color.blue));
                filterImages[3].setImageResource(selectedIcons[3]);
            } else {
                filterTexts[3].setTextColor(ContextCompat.getColor(this, R.color.gray));
                filterImages[3].setImageResource(normalIcons[3]);
            }
        }
    }

}

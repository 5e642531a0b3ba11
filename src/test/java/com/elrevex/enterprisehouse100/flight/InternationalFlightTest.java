/*
 * Robolectric tests of the international flight home, order list and detail, the round trip's
 * return-flight list with sorting and filtering, the fare detail with insurance, and the one-way
 * detail. Most tests log in through Flights.login. The return screen and the one-way detail are
 * then started directly with the extras and saved preferences an earlier screen would supply, all
 * taken from the stub store's international_flight_results and international_flight_filters
 * records. The flight list is read through flights, which skips the header row, and filter grids
 * are clicked through pick.
 */
package com.elrevex.enterprisehouse100.flight;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.flight.Flights.latestDialog;
import static com.elrevex.enterprisehouse100.flight.Flights.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.account.AllOrderTest;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.flight.city.bean.City;
import com.elrevex.enterprisehouse100.flight.inland.bean.ChildProduct;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightDetailActivity;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightDoubleDetailActivity;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightDoubleServiceActivity;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightHomeActivity;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightOrderDetailActivity;
import com.elrevex.enterprisehouse100.fragment.AllOrderActivityKT;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceResultBean;
import com.elrevex.enterprisehouse100.http.okgo.convert.ResponseParser;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** International flight home, orders and the round trip's return flight, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class InternationalFlightTest {

    /**
     * Only short_name is set; the screens under test read just that for the titles checked here.
     */
    private static City city(String name) {
        City city = new City();
        city.short_name = name;
        return city;
    }

    /**
     * Started as the outbound flight list would after the outbound choice: it saves the return flights of that
     * choice and the search's filter data from the server, then opens the return screen with its extras.
     */
    private FlightDoubleServiceActivity openReturnFlights(MainActivityKT main) {
        // Every seed result is copied into one JSON array, saved as the return-flight data the
        // return screen reads on start.
        JsonArray results = new JsonArray();
        for (JsonObject result : StubServer.store().all("international_flight_results")) {
            results.add(result);
        }
        PreferenceUtils.saveFlightBackData(main, results.toString());
        // The first filter record is saved as the search's filter data; the filter dialog's grids
        // are built from it.
        PreferenceUtils.saveFlightBeanData(main, StubServer.store().all("international_flight_filters").get(0).toString());
        // The extras carry the route, cabin and both dates of the search; the return screen's
        // title comes from togoCity.
        Intent intent = new Intent(main, FlightDoubleServiceActivity.class)
                .putExtra("fromCity", city("上海/SHA")).putExtra("togoCity", city("东京/TYO")).putExtra("cabinType", "经济舱")
                .putExtra("startDate", new CalendarDate(2024, 5, 1)).putExtra("endDate", new CalendarDate(2024, 5, 6));
        return Robolectric.buildActivity(FlightDoubleServiceActivity.class, intent).setup().get();
    }

    /** The flights shown under the header, as their first airline and number. */
    private static String flights(ListView list) {
        StringBuilder text = new StringBuilder();
        // Row 0 is a header, so reading starts at 1; each row adds its airline text and a space,
        // and the trim makes an empty list give "".
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            text.append(((TextView) row.findViewById(R.id.flight_service_tv_airline)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    private static void pick(Dialog dialog, int gridId, int position) {
        GridView grid = dialog.findViewById(gridId);
        View cell = grid.getAdapter().getView(position, null, grid);
        // performClick returns false when the cell has no click listener of its own; the grid's
        // item click is used instead.
        if (!cell.performClick()) {
            grid.performItemClick(cell, position, position);
        }
    }

    @Test
    public void homeKeepsItsOwnSearches() {
        MainActivityKT main = Flights.login("13800138000", "123456");
        Flights.openTile(main, "国际机票");
        FlightHomeActivity home = next(FlightHomeActivity.class);
        assertEquals("上海", text(home, R.id.plane_book_tv_from));
        assertEquals("东京", text(home, R.id.plane_book_tv_to));
        click(home, R.id.plane_book_tv_search);
        // One search leaves one entry in the home's own history.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.plane_book_rv_history)).getAdapter().getItemCount());
        // The domestic city history preference stays empty, so the two search histories are kept
        // apart.
        assertEquals("", PreferenceUtils.getFlightCityHistory(home));
    }

    @Test
    public void ordersOpenAndDelete() {
        MainActivityKT main = Flights.login("13800138000", "123456");
        click(main, R.id.main_tv_orders);
        // AllOrderTest.tap opens the all-orders row with that label.
        AllOrderTest.tap(next(AllOrderActivityKT.class).findViewById(R.id.all_order_lv), "国际机票订单");
        FlightOrderListActivity list = next(FlightOrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.intl_order_rv);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Without measure and layout the RecyclerView creates no children, and findViewByPosition
        // would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View first = rows.getLayoutManager().findViewByPosition(0);
        // Passenger names are joined with the "、" separator in the order the order holds them.
        assertEquals("ZHANG SAN、LI SI", ((TextView) first.findViewById(R.id.passenger_text)).getText().toString());
        assertEquals("返程时间:2024-05-06 18:00", ((TextView) first.findViewById(R.id.back_date)).getText().toString());
        // The first order's row shows no swipe delete.
        assertEquals(View.GONE, first.findViewById(R.id.rl_swipe_delete).getVisibility());
        first.findViewById(R.id.item_layout).performClick();
        FlightOrderDetailActivity detail = next(FlightOrderDetailActivity.class);
        assertTrue(text(detail, R.id.intl_order_detail_tv_content).contains("I20240420001"));

        // The second order's delete is used; after confirming, the test waits until the list holds
        // 1 row, and then the store holds 1 order.
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.rl_swipe_delete).performClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, StubServer.store().all("international_flight_orders").size());
    }

    @Test
    public void ordersWithoutSegmentsOrServiceDetailsShowBlankDates() {
        MainActivityKT main = Flights.login("13800138000", "123456");
        // Segments are removed from the first order and service_order from the second before the
        // list is opened, so both rows are bound from partial data.
        StubServer.store().findOne("international_flight_orders", "no", "I20240420001").getAsJsonObject("service_order")
                .remove("international_flight_segments");
        StubServer.store().findOne("international_flight_orders", "no", "I20240421002").remove("service_order");
        click(main, R.id.main_tv_orders);
        AllOrderTest.tap(next(AllOrderActivityKT.class).findViewById(R.id.all_order_lv), "国际机票订单");
        RecyclerView rows = next(FlightOrderListActivity.class).findViewById(R.id.intl_order_rv);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("ZHANG SAN、LI SI", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.passenger_text)).getText().toString());
        // An order without segments shows an empty date rather than failing to bind.
        assertEquals("", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.date)).getText().toString());
        // An order without service_order shows an empty status.
        assertEquals("", ((TextView) rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void choosesAReturnFlightThroughTheFilterAndChecksItsPrice() {
        FlightDoubleServiceActivity back = openReturnFlights(Flights.login("13800138000", "123456"));
        ListView list = back.findViewById(R.id.flight_back_listview);
        assertEquals("返:东京", text(back, R.id.flight_back_from_city));
        // The initial order of the four return flights as the saved data gives them.
        assertEquals("东方航空MU524 全日空NH919 大韩航空KE2102 日本航空JL873", flights(list));

        // The first filter button toggles the sort: one click gives one order, and a second click
        // gives exactly the reverse of it.
        click(back, R.id.filtrate_button_1);
        assertEquals("大韩航空KE2102 全日空NH919 日本航空JL873 东方航空MU524", flights(list));
        click(back, R.id.filtrate_button_1);
        assertEquals("东方航空MU524 日本航空JL873 全日空NH919 大韩航空KE2102", flights(list));

        click(back, R.id.filtrate_button_3);
        Dialog filter = latestDialog();
        // Airline cell 1 of the filter dialog leaves only NH919 after confirming.
        pick(filter, R.id.filtration_gv_airline, 1);
        filter.findViewById(R.id.filtration_tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("全日空NH919", flights(list));

        // Position 1 is the first flight under the header, here the only one left after the
        // filter.
        list.getAdapter().getView(1, null, list).performClick();
        // The detail starts only after the server's price check answers, so awaitNext polls for
        // it.
        FlightDoubleDetailActivity detail = Flights.awaitNext(FlightDoubleDetailActivity.class);
        assertTrue(text(detail, R.id.intl_detail_tv_back).contains("NH919"));
        RecyclerView prices = detail.findViewById(R.id.intl_detail_rv_price);
        assertEquals(2, prices.getAdapter().getItemCount());
        // The price list is not laid out, so row 0 is created and bound by hand before its confirm
        // is clicked.
        RecyclerView.ViewHolder row = prices.getAdapter().onCreateViewHolder(prices, 0);
        prices.getAdapter().onBindViewHolder(row, 0);
        assertEquals("航司直营", ((TextView) row.itemView.findViewById(R.id.cabin_type)).getText().toString());
        row.itemView.findViewById(R.id.comfirm).performClick();
        // The selected line shows the chosen cabin, its price and the tax.
        assertEquals("已选：Y  ¥2500  税费¥300", text(detail, R.id.intl_detail_tv_selected));
    }

    @Test
    public void theFareDetailOffersOneInternationalInsurance() {
        FlightDoubleServiceActivity back = openReturnFlights(Flights.login("13800138000", "123456"));
        ListView list = back.findViewById(R.id.flight_back_listview);
        list.getAdapter().getView(1, null, list).performClick();
        FlightDoubleDetailActivity detail = Flights.awaitNext(FlightDoubleDetailActivity.class);
        ListView insurance = detail.findViewById(R.id.intl_detail_lv_insurance);
        // The insurance adapter is set once loaded, so both its presence and a count of 2 are
        // polled.
        idleUntil(() -> insurance.getAdapter() != null && insurance.getAdapter().getCount() == 2);
        View row = insurance.getAdapter().getView(1, null, insurance);
        assertEquals("国际航意险 全面", ((TextView) row.findViewById(R.id.ins_name)).getText().toString());
        assertEquals("¥80", ((TextView) row.findViewById(R.id.ins_price)).getText().toString());
        insurance.getAdapter().getView(0, null, insurance).performClick();
        // Selecting row 0 and then row 1 leaves only row 1 selected, so at most one insurance is
        // chosen.
        row.performClick();
        assertTrue(((ChildProduct) insurance.getAdapter().getItem(1)).isSelect);
        assertFalse(((ChildProduct) insurance.getAdapter().getItem(0)).isSelect);
        // Clicking the selected row again clears it, leaving none chosen.
        row.performClick();
        assertFalse(((ChildProduct) insurance.getAdapter().getItem(1)).isSelect);
    }

    @Test
    public void aSoldOutFlightShowsTheServersMessage() {
        FlightDoubleServiceActivity back = openReturnFlights(Flights.login("13800138000", "123456"));
        ListView list = back.findViewById(R.id.flight_back_listview);
        // Position 4 is the fourth flight; for it the server answers with a price-changed or
        // sold-out message instead of a detail.
        list.getAdapter().getView(4, null, list).performClick();
        AlertDialog message = (AlertDialog) latestDialog();
        assertEquals("该航班价格已变动或已售完，请重新选择", shadowOf(message).getMessage().toString());
    }

    @Test
    public void filteringCanLeaveNoReturnFlight() {
        FlightDoubleServiceActivity back = openReturnFlights(Flights.login("13800138000", "123456"));
        ListView list = back.findViewById(R.id.flight_back_listview);
        click(back, R.id.filtrate_button_3);
        Dialog filter = latestDialog();
        // Time cell 0 of the filter matches no return flight.
        pick(filter, R.id.filtration_gv_time, 0);
        filter.findViewById(R.id.filtration_tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", flights(list));
        // Only the header row remains, which is why the count is 1 while flights gives "".
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void oneWayDetailTakesAFare() {
        MainActivityKT main = Flights.login("13800138000", "123456");
        // The first seed result is parsed twice: once as a one-element list for the chosen flight
        // and once as the verify bean, both passed as extras.
        JsonObject chosen = StubServer.store().all("international_flight_results").get(0);
        List<FlightServiceResultBean> results = ResponseParser.parseList("[" + chosen + "]", FlightServiceResultBean.class);
        com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceVerifyBean verify =
                ResponseParser.parseObject(chosen.toString(), com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceVerifyBean.class);
        Intent intent = new Intent(main, FlightDetailActivity.class).putExtra("ServiceResult", results.get(0)).putExtra("Verify", verify)
                .putExtra("fromCity", city("上海/SHA")).putExtra("togoCity", city("东京/TYO")).putExtra("cabinType", "经济舱")
                .putExtra("startDate", new CalendarDate(2024, 5, 1));
        FlightDetailActivity detail = Robolectric.buildActivity(FlightDetailActivity.class, intent).setup().get();
        assertEquals("上海 - 东京", text(detail, R.id.intl_detail_tv_title));
        // A one-way detail hides the return section.
        assertEquals(View.GONE, detail.findViewById(R.id.intl_detail_tv_back).getVisibility());
        RecyclerView prices = detail.findViewById(R.id.intl_detail_rv_price);
        RecyclerView.ViewHolder row = prices.getAdapter().onCreateViewHolder(prices, 0);
        // Price row 1 is bound and chosen, so the selected line shows that row's cabin and price.
        prices.getAdapter().onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.comfirm).performClick();
        assertEquals("已选：B  ¥3000  税费¥300", text(detail, R.id.intl_detail_tv_selected));
    }
}

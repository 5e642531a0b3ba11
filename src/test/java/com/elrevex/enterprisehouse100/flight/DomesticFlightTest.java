/*
 * Robolectric tests of the domestic flight order list, order detail with its fare and rule
 * dialogs, the round-trip price page and the booking home's search history. Each test logs in
 * through Flights.login, which drives the real login screen and returns the resulting start
 * screen. Lists are read through their adapters and dialogs through Flights.latestDialog, with
 * idleUntil used wherever the server answer arrives later. The numbers checked (three orders, one
 * flight card, two rule rows) follow from the stub server's seed data.
 */
package com.elrevex.enterprisehouse100.flight;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.flight.Flights.latestDialog;
import static com.elrevex.enterprisehouse100.flight.Flights.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.flight.inland.activity.PlaneBookActivity;
import com.elrevex.enterprisehouse100.flight.inland.activity.PlaneNewInfoActivity;
import com.elrevex.enterprisehouse100.flight.inland.adapter.FlightHomeHistoryAdapter;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoBean;
import com.elrevex.enterprisehouse100.flight.inland.pager.PlaneDoubleDetailPager;
import com.elrevex.enterprisehouse100.view.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Domestic flight orders and booking home, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DomesticFlightTest {

    /** Started as all orders starts it: by class name, no extras. */
    private FlightOrderListActivityKT openOrders(MainActivityKT main) {
        // The intent names the class by package-qualified string with no extras, and setup drives
        // the activity to resumed so the first load starts.
        return Robolectric.buildActivity(FlightOrderListActivityKT.class,
                new Intent().setClassName(main, main.getPackageName() + ".flight.FlightOrderListActivityKT")).setup().get();
    }

    @Test
    public void listsOrdersAndOpensOneWithItsFareAndRules() {
        FlightOrderListActivityKT list = openOrders(Flights.login("13800138000", "123456"));
        ListView rows = list.findViewById(R.id.base_order_lv);
        // The first seed user has three domestic orders; the adapter count reaching 3 means the
        // page has been bound.
        idleUntil(() -> rows.getAdapter().getCount() == 3);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("北京-上海", ((TextView) first.findViewById(R.id.flight_order_tv_city)).getText().toString());
        // The first order's row shows no delete button.
        assertEquals(View.GONE, first.findViewById(R.id.flight_order_tv_delete).getVisibility());

        // the more menu's only item: contact service
        list.onPopItemClick(0);
        // The contact dialog's message holds the service name and number on two lines.
        assertEquals("企业家客服\n4000-000-000", shadowOf((android.app.AlertDialog) latestDialog()).getMessage().toString());

        first.findViewById(R.id.flight_order_item).performClick();
        PlaneNewInfoActivity info = next(PlaneNewInfoActivity.class);
        // The detail loads after it starts, so the state text is polled before any view is read.
        idleUntil(() -> "已出票".equals(text(info, R.id.plane_info_tv_state)));
        RecyclerView card = info.findViewById(R.id.plane_info_rv_flight);
        // One flight card is shown for this order.
        assertEquals(1, card.getAdapter().getItemCount());

        click(info, R.id.plane_info_tv_fare_detail);
        Dialog fare = latestDialog();
        // The fare dialog shows the order total and the child fare as an amount times the
        // passenger count.
        assertEquals("¥1895", ((TextView) fare.findViewById(R.id.total_price)).getText().toString());
        assertEquals("+¥600 x1", ((TextView) fare.findViewById(R.id.child_price)).getText().toString());
        fare.dismiss();

        click(info, R.id.plane_info_tv_refund_rule);
        Dialog rules = latestDialog();
        assertEquals(2, ((ListView) rules.findViewById(R.id.plane_police_lv_change)).getAdapter().getCount());
        // The second change-rule row is bound with no parent and no convertView just to read its
        // cost text.
        assertEquals("不可改签", ((TextView) ((ListView) rules.findViewById(R.id.plane_police_lv_change)).getAdapter()
                .getView(1, null, null).findViewById(R.id.plane_police_tv_cost)).getText().toString());
        rules.dismiss();

        click(info, R.id.plane_info_tv_price_rule);
        Dialog pages = latestDialog();
        // The price-rule dialog is a two-page pager.
        assertEquals(2, ((MyViewPager) pages.findViewById(R.id.rule_view_pager)).getAdapter().getCount());
    }

    @Test
    public void thePriceRuleOfOrdersWithoutServiceDetailsShowsBothPrices() {
        // The pager is built directly from two beans: each price shown is out_source_price plus
        // strategy_amount, as a double: 500 + 20 = 520.0 outbound and 400 + 0 = 400.0 return.
        PlaneInfoBean go = new PlaneInfoBean();
        go.out_source_price = 500;
        go.strategy_amount = "20";
        PlaneInfoBean back = new PlaneInfoBean();
        back.out_source_price = 400;
        back.strategy_amount = "0";
        View page = new PlaneDoubleDetailPager(Robolectric.buildActivity(PlaneNewInfoActivity.class).setup().get(), go, back).getRootView();
        assertEquals("¥520.0", ((TextView) page.findViewById(R.id.go_price)).getText().toString());
        assertEquals("¥400.0", ((TextView) page.findViewById(R.id.back_price)).getText().toString());
    }

    @Test
    public void anEmptyListOffersBooking() {
        // The second seed user, with its own password, has no domestic orders.
        FlightOrderListActivityKT list = openOrders(Flights.login("13900139000", "654321"));
        idleUntil(() -> list.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无国内机票订单", text(list, R.id.layout_empty_tv_text));
        click(list, R.id.layout_empty_tv_sure);
        next(PlaneBookActivity.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void bookingHomeKeepsSearchesThatRefillTheSearch() {
        MainActivityKT main = Flights.login("13800138000", "123456");
        Flights.openTile(main, "国内机票");
        PlaneBookActivity book = next(PlaneBookActivity.class);
        assertEquals("北京", text(book, R.id.plane_book_tv_from));
        // The history block stays hidden until a search has been made.
        assertEquals(View.GONE, book.findViewById(R.id.plane_book_ll_history).getVisibility());
        click(book, R.id.plane_book_tv_search);
        // The swap exchanges from and to, so the second search is the reverse route and is kept as
        // a separate entry.
        click(book, R.id.plane_book_iv_switch);
        click(book, R.id.plane_book_tv_search);
        RecyclerView history = book.findViewById(R.id.plane_book_rv_history);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("北京", text(book, R.id.plane_book_tv_to));

        // the older search fills the search again
        FlightHomeHistoryAdapter adapter = (FlightHomeHistoryAdapter) history.getAdapter();
        // The history RecyclerView is never laid out, so a holder is created and bound by hand;
        // position 1 is the older search, which shows newer entries first.
        FlightHomeHistoryAdapter.HistoryViewHolder chip = adapter.onCreateViewHolder(history, 0);
        adapter.onBindViewHolder(chip, 1);
        assertEquals("北京-上海", ((TextView) chip.itemView.findViewById(R.id.text)).getText().toString());
        // Clicking the chip writes its two cities back into the from and to fields.
        chip.itemView.findViewById(R.id.text).performClick();
        assertEquals("北京", text(book, R.id.plane_book_tv_from));
        assertEquals("上海", text(book, R.id.plane_book_tv_to));

        // the same city at both ends is refused
        click(book, R.id.plane_book_iv_switch);
        // selectHistory takes both ends as "name/code" joined by a hyphen; here both are the same
        // city, which the search then refuses with a toast.
        book.selectHistory("上海/SHA-上海/SHA");
        click(book, R.id.plane_book_tv_search);
        assertEquals("出发城市和到达城市不能相同", ShadowToast.getTextOfLatestToast());

        click(book, R.id.plane_book_tv_clear);
        // The clear confirmation has its own layout; its confirm view is found by its id and
        // clicked, and the idle lets the clearing finish.
        latestDialog().findViewById(R.id.comfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history.getAdapter().getItemCount());
        // An empty history hides the whole history block again.
        assertEquals(View.GONE, book.findViewById(R.id.plane_book_ll_history).getVisibility());
    }
}

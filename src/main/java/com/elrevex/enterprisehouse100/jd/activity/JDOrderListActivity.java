/*
 * Fills the shared list screen with the user's orders from ApiUrls.JD_ORDERS. Each row shows the
 * order number and state name, with the creation time and amount beneath.
 */
package com.elrevex.enterprisehouse100.jd.activity;

import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.jd.bean.JDOrder;

import java.util.List;

/**
 * 采购订单：用户的京东采购订单
 */
public class JDOrderListActivity extends JDListActivity<JDOrder> {

    @Override
    String title() {
        return "采购订单";
    }

    @Override
    String emptyText() {
        return "暂无采购订单";
    }

    @Override
    void load() {
        HttpRequests.<ResultResponse<List<JDOrder>>>get(ApiUrls.JD_ORDERS)
                .tag(getClass().getSimpleName() + "_get_data")
                .execute(new JsonCallback<ResultResponse<List<JDOrder>>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<JDOrder>>> response) {
                        // Reaching onSuccess already means HTTP success and an envelope success
                        // code. A null data list shows the empty text.
                        show(response.body().data);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<List<JDOrder>>> response) {
                        showError(response);
                    }
                });
    }

    @Override
    String name(JDOrder item) {
        return item.no + "  " + item.state_name;
    }

    @Override
    String info(JDOrder item) {
        // The double amount prints through Java's default conversion. For example, 12.5 shows as
        // ¥12.5 and 10 as ¥10.0.
        return item.created_at + "  ¥" + item.amount;
    }
}

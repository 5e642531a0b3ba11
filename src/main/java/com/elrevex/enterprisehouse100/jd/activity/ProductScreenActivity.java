/*
 * Lists the products of the category whose id arrives in the intent extra category_id, defaulting
 * to -1. Each row shows the product's name with its price beneath.
 */
package com.elrevex.enterprisehouse100.jd.activity;

import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.jd.bean.Product;

import java.util.List;

/**
 * 商品列表：extra category_id 的商品（-1 为全部），approve_id / approve_item_id 随之带来
 */
public class ProductScreenActivity extends JDListActivity<Product> {

    @Override
    String title() {
        return "商品列表";
    }

    @Override
    String emptyText() {
        return "暂无商品";
    }

    @Override
    void load() {
        // The id is appended directly to ApiUrls.JD_PRODUCTS. For example, id 7 appends 7, and a
        // missing extra appends -1. No other extras are read here.
        HttpRequests.<ResultResponse<List<Product>>>get(ApiUrls.JD_PRODUCTS + getIntent().getIntExtra("category_id", -1))
                .tag(getClass().getSimpleName() + "_get_data")
                .execute(new JsonCallback<ResultResponse<List<Product>>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<Product>>> response) {
                        // A null data list shows the empty text through show.
                        show(response.body().data);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<List<Product>>> response) {
                        showError(response);
                    }
                });
    }

    @Override
    String name(Product item) {
        return item.name;
    }

    @Override
    String info(Product item) {
        // The price prints through the default double conversion; for example, 99 shows as ¥99.0.
        return "¥" + item.price;
    }
}

/*
 * Lists the products in the user's cart. The server answers with a ShopCar, and its cart_products
 * list fills the shared screen. Each row shows the name, then the price times the quantity.
 */
package com.elrevex.enterprisehouse100.jd.activity;

import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.jd.bean.ShopCar;


/**
 * 购物车：列出购物车里的商品
 */
public class ShopCarActivity extends JDListActivity<ShopCar.CartProduct> {

    @Override
    String title() {
        return "购物车";
    }

    @Override
    String emptyText() {
        return "购物车是空的";
    }

    @Override
    void load() {
        HttpRequests.<ResultResponse<ShopCar>>get(ApiUrls.JD_SHOP_CAR)
                .tag(getClass().getSimpleName() + "_get_data")
                .execute(new JsonCallback<ResultResponse<ShopCar>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<ShopCar>> response) {
                        // Only the cart_products list of data is shown; no other ShopCar field is
                        // used here.
                        show(response.body().data.cart_products);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<ShopCar>> response) {
                        showError(response);
                    }
                });
    }

    @Override
    String name(ShopCar.CartProduct item) {
        return item.name;
    }

    @Override
    String info(ShopCar.CartProduct item) {
        // For example, price 12.5 and num 2 show as ¥12.5 x 2; the two are not multiplied.
        return "¥" + item.price + " x " + item.num;
    }
}

/*
 * Shows a two-level category browser: a list of top categories, a list of subcategories for one
 * category, a cart count and a tip banner. onCreate reads the approval ids from the intent, sets
 * up the views, then loads the top categories and the tip. When the top categories arrive, the
 * subcategories of the first one are loaded. The cart count reloads on every resume. Every screen
 * this activity starts gets the same approval ids.
 */
package com.elrevex.enterprisehouse100.jd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.http.okgo.request.GetRequest;
import com.elrevex.enterprisehouse100.jd.adapter.FirstTypeAdapter;
import com.elrevex.enterprisehouse100.jd.adapter.SecondTypeAdapter;
import com.elrevex.enterprisehouse100.jd.bean.FirstType;
import com.elrevex.enterprisehouse100.jd.bean.SecondType;
import com.elrevex.enterprisehouse100.jd.bean.ShopCar;
import com.elrevex.enterprisehouse100.reception.bean.ReceptionTip;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东 一级分类联动 二级分类
 */
public class JDActivity extends BaseActivity {

    /**
     * Tags are built from the runtime class's simple name, so each request kind carries its own
     * distinct tag.
     */
    public final String shopCarTag = getClass().getSimpleName() + "_get_shop_car";
    public final String firstTypeTag = getClass().getSimpleName() + "_get_first_type";
    public final String secondTypeTag = getClass().getSimpleName() + "_get_second_type";
    public final String tipTag = getClass().getSimpleName() + "_get_jds_tip";

    private TextView shopCarCountView;

    private View titleView;

    private ListView firstTypeList;
    private FirstTypeAdapter firstTypeAdapter;

    private ListView secondTypeList;
    private SecondTypeAdapter secondTypeAdapter;

    private ImageView backButton, orderButton;
    private View shopCarBar;

    /**
     * The adapters hold these same lists, so the lists are changed in place and the adapter is
     * notified; reassigning a list would leave its adapter showing stale data.
     */
    private List<FirstType> firstTypes = new ArrayList<>();
    private List<SecondType> secondTypes = new ArrayList<>();

    private LinearLayout messageLayout;
    private TextView messageText;

    /**
     * -1 means no approve_id extra was passed; any other value hides the order button.
     */
    private int approveId;
    private String approveItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd);
        // Missing extras give -1 here and null for approveItemId; both are forwarded unchanged to
        // later screens.
        approveId = getIntent().getIntExtra("approve_id", -1);
        approveItemId = getIntent().getStringExtra("approve_item_id");
        // Views and adapters must exist before the loads start, because their callbacks write to
        // messageLayout and the adapters.
        initViews();
        loadFirstTypes();

        loadReceptionTips();
    }

    private void loadReceptionTips() {
        GetRequest<ResultResponse<List<ReceptionTip>>> request = HttpRequests.get(ApiUrls.JD_TIP);
        request.tag(tipTag);
        request.execute(new JsonCallback<ResultResponse<List<ReceptionTip>>>(this, "") {
            @Override
            public void onSuccess(HttpResponse<ResultResponse<List<ReceptionTip>>> response) {
                List<ReceptionTip> results = response.body().data;
                if (results != null && results.size() > 0) {
                    messageLayout.setVisibility(View.VISIBLE);
                    // Only the first tip's content is shown; any later tips are ignored.
                    messageText.setText(results.get(0).content);
                } else {
                    messageLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(HttpResponse<ResultResponse<List<ReceptionTip>>> response) {
                // A failed tip load only hides the banner, with no toast.
                messageLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the count current after the user returns from the cart
        // or product screens.
        loadShopCarCount();
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        orderButton = findViewById(R.id.btn_order);
        titleView = findViewById(R.id.toolbar_v_title);
        if (approveId != -1) {
            orderButton.setVisibility(View.GONE);
        }
        shopCarBar = findViewById(R.id.jd_rl_bottom);
        shopCarCountView = findViewById(R.id.jd_tv_shop_car_count);

        messageLayout = findViewById(R.id.jd_ll_message);
        messageText = findViewById(R.id.jd_tv_message);

        firstTypeList = findViewById(R.id.jd_lv_first);
        secondTypeList = findViewById(R.id.jd_lv_second);

        // The activity handles all four clicks itself, and onClick tells them apart by view id.
        backButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        shopCarBar.setOnClickListener(this);

        firstTypeAdapter = new FirstTypeAdapter(this, firstTypes);
        firstTypeList.setAdapter(firstTypeAdapter);

        secondTypeAdapter = new SecondTypeAdapter(this, secondTypes);
        secondTypeList.setAdapter(secondTypeAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to VdsAgent before the switch runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_order:
                Intent intent = new Intent(JDActivity.this, JDOrderListActivity.class);
                intent.putExtra("approve_id", approveId);
                intent.putExtra("approve_item_id", approveItemId);
                startActivity(intent);
                break;
            case R.id.toolbar_v_title:
                // The title opens the product screen with category id -1 rather than an id taken
                // from the lists.
                openProductScreen(-1);
                break;
            case R.id.jd_rl_bottom:
                Intent shopCarIntent = new Intent(JDActivity.this, ShopCarActivity.class);
                shopCarIntent.putExtra("approve_id", approveId);
                shopCarIntent.putExtra("approve_item_id", approveItemId);
                startActivity(shopCarIntent);
                break;
        }
    }

    /**
     * Starts the product screen for categoryId and forwards both approval ids; it is public, so
     * code outside this class can call it.
     */
    public void openProductScreen(int categoryId) {
        Intent intent = new Intent(this, ProductScreenActivity.class);
        intent.putExtra("approve_id", approveId);
        intent.putExtra("approve_item_id", approveItemId);
        intent.putExtra("category_id", categoryId);
        startActivity(intent);
    }

    private void loadFirstTypes() {
        GetRequest<ResultResponse<List<FirstType>>> request = HttpRequests.get(ApiUrls.JD_FIRST_TYPE);
        request.tag(firstTypeTag);
        request.execute(new JsonCallback<ResultResponse<List<FirstType>>>(this, "获取商品分类中...") {
            @Override
            public void onSuccess(HttpResponse<ResultResponse<List<FirstType>>> response) {
                List<FirstType> results = response.body().data;
                // Results are added to the existing list without clearing it; this method is only
                // called from onCreate here, so the list starts empty.
                if (results != null && results.size() > 0) {
                    firstTypes.addAll(results);
                }

                // The first category is loaded automatically; for example, results [A, B] lead to
                // loadSecondTypes(A.id).
                if (firstTypes.size() > 0) {
                    loadSecondTypes(firstTypes.get(0).id);
                }

                firstTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpResponse<ResultResponse<List<FirstType>>> response) {
                ToastUtil.show(JDActivity.this, response.getException().getMessage());
            }
        });
    }

    public void loadSecondTypes(int categoryId) {
        // Clearing and notifying before the request removes the old subcategories at once, so they
        // don't stay on screen while the new ones load.
        secondTypes.clear();
        secondTypeAdapter.notifyDataSetChanged();
        GetRequest<ResultResponse<List<SecondType>>> request = HttpRequests.get(ApiUrls.jdSecondType(categoryId));
        request.tag(secondTypeTag);
        request.execute(new JsonCallback<ResultResponse<List<SecondType>>>(this, "获取商品类别中...") {
            @Override
            public void onSuccess(HttpResponse<ResultResponse<List<SecondType>>> response) {
                List<SecondType> results = response.body().data;
                if (results != null && results.size() > 0) {
                    secondTypes.addAll(results);
                }
                secondTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpResponse<ResultResponse<List<SecondType>>> response) {
                ToastUtil.show(JDActivity.this, response.getException().getMessage());
            }
        });
    }

    private void loadShopCarCount() {
        GetRequest<ResultResponse<ShopCar>> request = HttpRequests.get(ApiUrls.JD_SHOP_CAR);
        request.tag(shopCarTag);
        request.execute(new JsonCallback<ResultResponse<ShopCar>>(this, "获取商品类别中...") {
            @Override
            public void onSuccess(HttpResponse<ResultResponse<ShopCar>> response) {
                ShopCar shopCar = response.body().data;
                // The label counts entries in cart_products; for example, three entries show
                // "购物车(3)". A null cart or an empty list shows the plain label.
                if (shopCar != null && shopCar.cart_products != null && shopCar.cart_products.size() > 0) {
                    shopCarCountView.setText("购物车(" + shopCar.cart_products.size() + ")");
                } else {
                    shopCarCountView.setText("购物车");
                }
            }

            @Override
            public void onError(HttpResponse<ResultResponse<ShopCar>> response) {
                // On error the previous label stays and the exception message is shown as a toast.
                ToastUtil.show(JDActivity.this, response.getException().getMessage());
            }
        });
    }
}

/*
 * Keeps the purchase delivery addresses: load() fetches the list from JD_ADDRESSES into a
 * ListView, tapping a row copies that address into six form fields and records it in editing, and
 * the save button either creates a new address or updates the one being edited. After each
 * successful save or delete the list is fetched again, so the rows shown come from the server
 * rather than from local edits. The editing field is the one piece of state shared by row taps,
 * save() and delete(), and it decides whether the next save is a POST or a PUT.
 */
package com.elrevex.enterprisehouse100.jd.jd_address;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.http.okgo.request.base.Request;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购收货地址：列表；下方表单新增，点一行载入表单修改，"删除"删除
 */
public class JDAddressActivity extends BaseActivity {

    /**
     * The form fields in a fixed order (name, phone, province, city, county, street) that edit()
     * fills and save() reads by index; save() pairs index i with keys[i], so this order must match
     * both arrays.
     */
    private static final int[] FIELDS = {R.id.jd_address_et_name, R.id.jd_address_et_cell, R.id.jd_address_et_province,
            R.id.jd_address_et_city, R.id.jd_address_et_county, R.id.jd_address_et_address};

    /**
     * The adapter holds this same list, so load() clears and refills it in place rather than
     * replacing it.
     */
    private final List<Address> addresses = new ArrayList<>();
    private BaseListAdapter<Address> adapter;
    /** 正在修改的地址，新增时为 null */
    private Address editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_address);
        // The activity is passed as the title bar's listener, and onClick() closes the screen when
        // the toolbar back id is clicked.
        new CommonTitleBar(this).setTitle("采购地址", this);
        adapter = new BaseListAdapter<Address>(this, addresses) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_lv_jd_address;
            }

            @Override
            public void convert(ViewHolder holder, int position) {
                Address a = items.get(position);
                ((TextView) holder.getView(R.id.jd_address_item_tv_name)).setText(a.name + "  " + a.cell);
                ((TextView) holder.getView(R.id.jd_address_item_tv_address)).setText(a.fully_address);
                // Tapping a row loads that address into the form; because the lambda captures the
                // bound item, a later save updates that address's id.
                holder.itemView.setOnClickListener(v -> edit(a));
                // Deletion is sent right away, with no confirmation step.
                holder.getView(R.id.jd_address_item_tv_delete).setOnClickListener(v -> delete(a));
            }
        };
        ((ListView) findViewById(R.id.jd_address_lv)).setAdapter(adapter);
        // Save shares onClick() with the title bar back button, and the two are told apart by view
        // id.
        findViewById(R.id.jd_address_tbv_save).setOnClickListener(this);
        // The first fetch runs when the screen is created; later fetches follow each successful
        // save or delete.
        load();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back_layout) {
            finish();
        } else if (v.getId() == R.id.jd_address_tbv_save) {
            save();
        }
    }

    private void load() {
        HttpRequests.<ResultResponse<List<Address>>>get(ApiUrls.JD_ADDRESSES)
                .execute(new JsonCallback<ResultResponse<List<Address>>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<Address>>> response) {
                        // Clearing first makes a reload replace the rows instead of adding to
                        // them; a null data field leaves the list empty.
                        addresses.clear();
                        if (response.body().data != null) addresses.addAll(response.body().data);
                        adapter.notifyDataSetChanged();
                        TextView empty = findViewById(R.id.jd_address_tv_empty);
                        // The empty hint gets a message and is shown only when no addresses came
                        // back, and is hidden otherwise.
                        empty.setText(addresses.isEmpty() ? "还没有收货地址" : "");
                        empty.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<List<Address>>> response) {
                        TextView empty = findViewById(R.id.jd_address_tv_empty);
                        // On failure the rows from the last successful load stay, and the error
                        // text appears in the empty-hint view.
                        empty.setText(response.exception().getMessage());
                        empty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void edit(Address a) {
        editing = a;
        // Only these six values go into the form, in FIELDS order; fully_address and is_default
        // are not shown for editing.
        String[] values = {a.name, a.cell, a.province_name, a.city_name, a.county_name, a.address};
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    private void save() {
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            // Every field is trimmed and required, and the first blank one stops the save with a
            // toast before any request is built; for example, a blank county stops it even if all
            // other fields are filled.
            values[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            if (StringUtils.isEmpty(values[i])) {
                ToastUtil.show(this, "请填写完整的收货地址");
                return;
            }
        }
        // With nothing being edited the form is sent as a POST to JD_ADDRESSES to create an
        // address; otherwise it is a PUT to JD_ADDRESSES plus "/" plus the id, so editing id 7
        // targets JD_ADDRESSES/7.
        Request<ResultResponse<Address>, ?> request = editing == null
                ? HttpRequests.<ResultResponse<Address>>post(ApiUrls.JD_ADDRESSES)
                : HttpRequests.<ResultResponse<Address>>put(ApiUrls.JD_ADDRESSES + "/" + editing.id);
        // Parameter names pair with values by index, so values[0], the name field, is sent as
        // "name".
        String[] keys = {"name", "cell", "province_name", "city_name", "county_name", "address"};
        for (int i = 0; i < keys.length; i++) {
            request.params(keys[i], values[i]);
        }
        request.execute(new JsonCallback<ResultResponse<Address>>(this, "") {
            @Override
            public void onSuccess(HttpResponse<ResultResponse<Address>> response) {
                // After success the form goes back to create mode: editing is cleared, every field
                // is emptied, and the list is reloaded.
                editing = null;
                for (int id : FIELDS) {
                    ((EditText) findViewById(id)).setText("");
                }
                load();
            }

            @Override
            public void onError(HttpResponse<ResultResponse<Address>> response) {
                // On failure the form text and editing are left as they were, so the same save can
                // be tried again.
                DialogUtil.showMessage(JDAddressActivity.this, response.exception().getMessage());
            }
        });
    }

    private void delete(Address a) {
        HttpRequests.<ResultResponse<Object>>delete(ApiUrls.JD_ADDRESSES + "/" + a.id)
                .execute(new JsonCallback<ResultResponse<Object>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<Object>> response) {
                        // If the deleted address is the one loaded into the form, editing is
                        // dropped so the next save creates a new address instead of updating a
                        // removed id; the form text itself stays.
                        if (editing != null && editing.id == a.id) editing = null;
                        load();
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<Object>> response) {
                        DialogUtil.showMessage(JDAddressActivity.this, response.exception().getMessage());
                    }
                });
    }
}

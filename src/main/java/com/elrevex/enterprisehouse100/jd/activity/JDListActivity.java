/*
 * Base screen for simple lists. onCreate sets the title, binds items to the list with one layout
 * whose two text rows come from name and info, and then calls load. Subclasses start a request in
 * load and pass its rows to show, or its failure to showError. show replaces the whole list and
 * toggles the empty view.
 */
package com.elrevex.enterprisehouse100.jd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;
import com.elrevex.enterprisehouse100.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东采购的简单列表页（商品、购物车、订单）：标题、服务器数据的列表（每行两段文字）、空列表提示
 */
abstract class JDListActivity<T> extends BaseActivity {

    /**
     * Shared with the adapter. show clears and refills this same list, so the adapter's reference
     * stays valid.
     */
    protected final List<T> items = new ArrayList<>();
    private BaseListAdapter<T> adapter;
    private EmptyLayout emptyLayout;

    abstract String title();

    abstract String emptyText();

    /** Starts the request; its callback hands the rows to {@link #show(List)}. */
    abstract void load();

    abstract String name(T item);

    abstract String info(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_list);
        new CommonTitleBar(this).setTitle(title(), this);
        emptyLayout = new EmptyLayout(this);
        adapter = new BaseListAdapter<T>(this, items) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_lv_jd_simple;
            }

            @Override
            public void bindView(ViewHolder holder, int position) {
                ((TextView) holder.getView(R.id.jd_item_tv_name)).setText(name(items.get(position)));
                ((TextView) holder.getView(R.id.jd_item_tv_info)).setText(info(items.get(position)));
            }
        };
        ((ListView) findViewById(R.id.jd_list_lv)).setAdapter(adapter);
        // load runs last, after the adapter exists, because its callback calls show, which
        // notifies the adapter.
        load();
    }

    void showError(HttpResponse<?> response) {
        // Shows only a toast; the list keeps its previous rows.
        ToastUtil.show(this, response.getException().getMessage());
    }

    void show(List<T> rows) {
        items.clear();
        // A null rows list is treated as empty, so the empty text appears.
        if (rows != null) items.addAll(rows);
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            emptyLayout.setState(View.VISIBLE, emptyText());
        } else {
            emptyLayout.setState(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_iv_left) finish();
    }
}

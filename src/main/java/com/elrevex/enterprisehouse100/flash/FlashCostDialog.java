/*
 * Shows a full-width dialog anchored to the bottom of the screen, offering five fixed tip choices
 * in a grid, from no tip up to 20 yuan. onCreate builds the grid adapter from the item list and
 * the last confirmed index. Confirming reads the adapter's position back, stores it, and passes
 * the chosen label to the listener as the goods argument with an empty weight. Reopening restores
 * the last confirmed index, so a pick made before cancelling is dropped.
 */
package com.elrevex.enterprisehouse100.flash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快送加小费
 */
public class FlashCostDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private FlashGoodsAdapter adapter;
    private GridView gridView;
    private List<String> items = new ArrayList<>();

    private FlashSelectListener listener;
    /**
     * Index into items of the last confirmed choice; starts at 0, the no-tip entry, and changes
     * only in confirmSelection.
     */
    private int selectedIndex = 0;

    public FlashCostDialog(Context context, FlashSelectListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;

        // Filling items in the constructor means the list is ready before onCreate hands it to the
        // adapter.
        initItems();
    }

    private void initItems() {
        items.add("不加小费");
        items.add("5元");
        items.add("10元");
        items.add("15元");
        items.add("20元");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.layout_dialog_flash_cost);

        initWindow();
        initViews();
    }

    private void initViews() {
        // 取消确定
        findViewById(R.id.flash_cost_tv_cancel).setOnClickListener(this);
        findViewById(R.id.flash_cost_tv_sure).setOnClickListener(this);

        adapter = new FlashGoodsAdapter(context, items, selectedIndex);
        gridView = findViewById(R.id.flash_cost_gv);
        gridView.setAdapter(adapter);
    }

    private void initWindow() {
        // 获取屏幕宽度
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setWindowAnimations(R.style.AnimBottom); // 添加动画
        lp.width = width; //设置Dialog宽度为手机屏幕宽度
        lp.gravity = Gravity.BOTTOM; // 设置Dialog显示在底部

        window.setAttributes(lp);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.flash_cost_tv_cancel:
                dismiss();
                break;
            case R.id.flash_cost_tv_sure:
                if (listener != null) {
                    // Without a listener nothing is read back, so selectedIndex keeps its old
                    // value; the dialog closes either way.
                    confirmSelection();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // super.show() runs onCreate on first display, so the adapter normally exists here;
        // resetting it to the confirmed index undoes a grid pick that was cancelled.
        if (adapter != null) adapter.setSelectedPosition(selectedIndex);
    }

    private void confirmSelection() {
        selectedIndex = adapter.getSelectedPosition();
        if (listener != null) listener.onSelected(this, items.get(selectedIndex), "");
    }
}

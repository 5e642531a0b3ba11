/*
 * Lets the user pick a goods category from nine fixed labels and a weight from a counter, in a
 * full-width dialog anchored to the bottom of the screen. onCreate sets up the window, then
 * initViews selects the first category and sets the counter to the 5 kg floor label. The add and
 * minus buttons step the weight one kilogram at a time between that floor and 99. Confirming
 * stores both the category index and the counter label and hands them to the listener; show() puts
 * them back next time, so cancelled changes are dropped.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物品种类
 */
public class FlashGoodsDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private FlashGoodsAdapter adapter;
    private GridView gridView;
    private List<String> items = new ArrayList<>();

    private FlashSelectListener listener;
    /**
     * -1 marks that onCreate has not yet run; after that it holds the last confirmed category
     * index.
     */
    private int selectedIndex = -1;
    /**
     * Last confirmed counter label, shown again by show(); null until initViews sets the floor
     * label.
     */
    private String countText;

    private TextView countView;
    private ImageView delButton, addButton;

    public FlashGoodsDialog(Context context, FlashSelectListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;

        initItems();
    }

    private void initItems() {
        items.add("文件");
        items.add("证件");
        items.add("食品");
        items.add("蛋糕");
        items.add("生活用品");
        items.add("手机");
        items.add("电脑");
        items.add("鲜花");
        items.add("其他");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_flash_goods);

        initWindow();
        initViews();
    }

    private void initViews() {
        // Starts at the first category and the floor label, which the counter also treats as 5.
        selectedIndex = 0;
        countText = "≤5公斤";

        adapter = new FlashGoodsAdapter(context, items, selectedIndex);

        // 取消确定
        findViewById(R.id.flash_goods_tv_cancel).setOnClickListener(this);
        findViewById(R.id.flash_goods_tv_sure).setOnClickListener(this);
        // 物品
        gridView = findViewById(R.id.flash_goods_gv);
        gridView.setAdapter(adapter);

        // 选择几公斤
        delButton = findViewById(R.id.flash_goods_iv_del);
        delButton.setOnClickListener(this);
        addButton = findViewById(R.id.flash_goods_iv_add);
        addButton.setOnClickListener(this);
        countView = findViewById(R.id.flash_goods_tv_count);
        countView.setText(countText);

        // The counter starts on the floor label, so stepping down has nowhere to go.
        delButton.setEnabled(false);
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
            case R.id.flash_goods_iv_add:
                changeCount(true);
                break;
            case R.id.flash_goods_iv_del:
                changeCount(false);
                break;
            case R.id.flash_goods_tv_cancel:
                dismiss();
                break;
            case R.id.flash_goods_tv_sure:
                if (listener != null) {
                    confirmSelection();
                }
                dismiss();
                break;
        }
    }

    private void changeCount(boolean add) {
        int current;

        // The current weight is read back from the label itself; no number is kept in a field.
        String text = countView.getText().toString();

        if (!"≤5公斤".equals(text)) {
            // Any other label is a number followed by 公斤, e.g. "37公斤" parses to 37.
            current = Integer.valueOf(text.replace("公斤", ""));
        } else current = 5;

        if (add) current++;
        else current--;
        // Clamps to 5..99 and toggles the buttons at each end: from the floor label, minus gives 4
        // and stays on the floor; add on "98公斤" gives 99, shows "99公斤" and disables add; add on
        // "12公斤" gives "13公斤" with both buttons on.
        if (current <= 5) {
            delButton.setEnabled(false);
            delButton.setImageResource(R.mipmap.flash_send_icon_del_gray);
            addButton.setEnabled(true);
            addButton.setImageResource(R.mipmap.flash_send_icon_add_blue);

            countView.setText("≤5公斤");

        } else if (current >= 99) {
            delButton.setEnabled(true);
            delButton.setImageResource(R.mipmap.flash_send_icon_del_blue);
            addButton.setEnabled(false);
            addButton.setImageResource(R.mipmap.flash_send_icon_add_gray);

            countView.setText("99公斤");

        } else {
            delButton.setEnabled(true);
            delButton.setImageResource(R.mipmap.flash_send_icon_del_blue);
            addButton.setEnabled(true);
            addButton.setImageResource(R.mipmap.flash_send_icon_add_blue);

            countView.setText(current + "公斤");
        }
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // Runs only once onCreate has set the index; restores the last confirmed category so a
        // cancelled grid pick is discarded.
        if (selectedIndex != -1) adapter.setSelectedPosition(selectedIndex);
        // Restores the last confirmed weight label on the counter.
        if (!"".equals(countText)) countView.setText(countText);
    }

    private void confirmSelection() {
        selectedIndex = adapter.getSelectedPosition();
        // The label is kept as shown (show() puts it back on the counter); the floor label is
        // reported to the listener as "小于5公斤", any other weight as shown, e.g. "12公斤".
        countText = countView.getText().toString();
        String weight = "≤5公斤".equals(countText) ? "小于5公斤" : countText;

        // goods is the label of the confirmed category, e.g. index 3 gives 蛋糕.
        if (listener != null) listener.onSelected(this, items.get(selectedIndex), weight);
    }
}

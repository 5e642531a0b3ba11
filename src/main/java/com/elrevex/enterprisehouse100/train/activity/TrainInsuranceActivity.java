/*
 * Shows the insurance options sent in the TrainInsurance extra as a single-choice list, marks the
 * one at the position extra, and returns the index of the tapped row. Rows keep the order of the
 * list that was sent, so the caller reads the returned position against that same list.
 */
package com.elrevex.enterprisehouse100.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.train.bean.TrainInsurance;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;

/**
 * 选择保险 / 优先出票服务：列出抢票下单页传来的选项，点选一项返回其 position
 */
public class TrainInsuranceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_insurance);
        new CommonTitleBar(this).setTitle("选择保险", this);
        ArrayList<TrainInsurance> options = (ArrayList<TrainInsurance>) getIntent().getSerializableExtra("TrainInsurance");
        ArrayList<String> texts = new ArrayList<>();
        for (TrainInsurance option : options) {
            // Each option becomes one row of two lines: the insurance name and unit price, then
            // the merchant name.
            texts.add(option.insure_name + "  ¥" + option.insure_unit_price + "\n" + option.merchan_name);
        }
        ListView listView = (ListView) findViewById(R.id.train_insurance_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, texts));
        // The current choice comes in as position, and -1 is the default when the caller sends
        // none.
        listView.setItemChecked(getIntent().getIntExtra("position", -1), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only a row tap sets RESULT_OK; leaving by the back button finishes with the default
            // canceled result.
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back_layout) finish();
    }
}

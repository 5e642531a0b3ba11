/*
 * Asks for confirmation before opening the phone dialer with 110 filled in. ACTION_DIAL only opens
 * the dialer, so the user still has to place the call.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 安全中心：一键报警
 */
public class CarSafeCallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_safe_call);
        new CommonTitleBar(this).setTitle("安全中心", v -> finish());
        findViewById(R.id.car_safe_tv_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only car_safe_tv_call has this listener, so any click here means the alarm button. The
        // cancel choice just closes the prompt.
        DialogUtil.showConfirm(this, "确定拨打110报警吗？", "取消", "拨打",
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> onPositiveClick(dialog, which));
    }

    void onPositiveClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110")));
    }
}

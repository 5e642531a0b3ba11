/*
 * Shows a centered popup with three prices from a Seat (top, middle and bottom) and a close
 * button. The constructor or updateSeat stores the Seat and the showMiddle switch, and only show()
 * reads them, so any change takes effect on the next show. The middle row is hidden when
 * showMiddle is false.
 */
package com.elrevex.enterprisehouse100.train.trainscreen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Seat;

public class SeatPriceTipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Seat seat;
    private boolean showMiddle;

    private ImageView btn_close;

    private View ll_top, ll_mid, ll_bot;
    private TextView tv_top, tv_mid, tv_bot;

    public SeatPriceTipDialog(Context context, Seat seat, boolean showMiddle) {
        super(context, R.style.dialog);
        this.context = context;
        this.seat = seat;
        this.showMiddle = showMiddle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_train_seat_price_tip);
        initViews();
        initWindow();
    }

    private void initViews() {
        btn_close = (ImageView) findViewById(R.id.seat_price_tip_iv_close);
        ll_top = findViewById(R.id.seat_price_tip_ll_top);
        ll_mid = findViewById(R.id.seat_price_tip_ll_mid);
        ll_bot = findViewById(R.id.seat_price_tip_ll_bot);
        tv_top = (TextView) findViewById(R.id.seat_price_tip_tv_top_price);
        tv_mid = (TextView) findViewById(R.id.seat_price_tip_tv_mid_price);
        tv_bot = (TextView) findViewById(R.id.seat_price_tip_tv_bot_price);
        btn_close.setOnClickListener(this);
    }

    /**
     * The width is 90% of the screen, centered; for example, 972 pixels on a 1080-pixel-wide
     * display.
     */
    private void initWindow() {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int screenWidth = displayMetrics.widthPixels;

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        params.width = (int) (screenWidth * 0.9f);
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.seat_price_tip_iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Only stores the new values; the texts are not redrawn until show() is called again.
     */
    public void updateSeat(Seat seat, boolean showMiddle) {
        this.seat = seat;
        this.showMiddle = showMiddle;
    }

    @Override
    public void show() {
        // super.show() runs first because the first show creates the views through onCreate, and
        // the texts below need them.
        super.show();
        VdsAgent.showDialog(this);

        // A price of zero or less shows the no-fare text instead of an amount prefixed with ¥. The
        // same rule applies to all three rows.
        if (seat.upPrice > 0) {
            tv_top.setText("¥" + seat.upPrice);
        } else {
            tv_top.setText("暂无票价");
        }

        // When the middle row is hidden, its text is left unchanged; a later show with showMiddle
        // true rewrites it.
        if (showMiddle) {
            ll_mid.setVisibility(View.VISIBLE);
            if (seat.midPrice > 0) {
                tv_mid.setText("¥" + seat.midPrice);
            } else {
                tv_mid.setText("暂无票价");
            }
        } else {
            ll_mid.setVisibility(View.GONE);
        }

        if (seat.downPrice > 0) {
            tv_bot.setText("¥" + seat.downPrice);
        } else {
            tv_bot.setText("暂无票价");
        }
    }

}

/*
 * Lets the user pick one star level and a price range, then returns the choice to the calling
 * activity. onCreate restores the previous state from intent extras and fills a FlowLayout with
 * one chip per starNames entry. Chip taps toggle a single selection, and range bar callbacks
 * update the stored prices and fractions and move the price labels along the bar. Label positions
 * depend on the bar's measured size, which is read in onWindowFocusChanged. The confirm button
 * writes the same extra keys that onCreate reads, so the screen can be reopened with the last
 * filter.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.view.FlowLayout;
import com.elrevex.enterprisehouse100.view.RangeSeekBar;
import com.elrevex.enterprisehouse100.view.TextBorderView;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

public class HotelScreenActivity extends BaseActivity implements View.OnClickListener, RangeSeekBar.OnRangeChangedListener {

    private CommonTitleBar titleBar;
    private TextView resetButton;
    private TextView sureButton;

    private FlowLayout starFlow;
    private RangeSeekBar priceSeekBar;

    private TextView priceStartText;
    private TextView priceEndText;

    private int seekBarHeight;
    private int seekBarWidth;

    /**
     * One chip is created per entry; selectedStar and the returned cur_screen are indexes into
     * this array.
     */
    private String[] starNames = {"","","","",""};

    /**
     * -1 means no chip is chosen; otherwise it matches both a starNames index and a starFlow child
     * index.
     */
    private int selectedStar = -1;//选择的星级，初始无

    /**
     * Thumb positions as fractions from 0 to 1 along the bar, used to place the price labels.
     */
    private float minPercent = 0f;
    private float maxPercent = 1f;

    /**
     * The field defaults give a 0–1000 range, but onCreate overwrites them from the extras.
     */
    private float minPrice = 0;
    private float maxPrice = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_screen_old);
        minPrice = getIntent().getFloatExtra("min", 0);
        // With no "max" extra this yields 0, not the field's 1000.
        maxPrice = getIntent().getFloatExtra("max", 0);
        minPercent = getIntent().getFloatExtra("min_percent", 0);
        maxPercent = getIntent().getFloatExtra("max_percent", 1f);
        selectedStar = getIntent().getIntExtra("cur_screen", -1);
        initViews();
        initStarItems();
    }

    private void initStarItems() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < starNames.length; i++) {
            TextBorderView textView = (TextBorderView) inflater.inflate(R.layout.layout_hotel_sreen_item, starFlow, false);
            textView.setText(starNames[i]);
            starFlow.addView(textView);
        }
        // Chips are in starNames order, and the final copy of i lets each lambda report its own
        // index.
        for (int i = 0; i < starFlow.getChildCount(); i++) {
            final int index = i;
            starFlow.getChildAt(i).setOnClickListener(view -> onStarClicked(index, view));
        }
    }

    void onStarClicked(int indexClicked, View view) {
        // Tapping the chosen chip clears the choice; tapping another moves it, so at most one is
        // chosen.
        if (selectedStar == indexClicked) {
            selectedStar = -1;
        } else {
            selectedStar = indexClicked;
        }
        refreshStarItems();
    }

    private void initViews() {
        // This activity is the title bar listener, so its left button arrives in onClick as
        // titlebar_left.
        titleBar = new CommonTitleBar(this);
        titleBar.init("", this);
        resetButton = (TextView) findViewById(R.id.hotel_srceen_tv_reset);
        sureButton = (TextView) findViewById(R.id.hotel_srceen_tv_sure);

        starFlow = (FlowLayout) findViewById(R.id.hotel_srceen_fl_star);
        priceSeekBar = (RangeSeekBar) findViewById(R.id.hotel_srceen_rsb_price);
        priceStartText = (TextView) findViewById(R.id.hotel_srceen_tv_price_start);
        priceEndText = (TextView) findViewById(R.id.hotel_srceen_tv_price_end);

        resetButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        priceSeekBar.setOnRangeChangedListener(this);
    }

    /**
     * Recolours every chip: the chosen one white on blue, the others black on white.
     */
    private void refreshStarItems() {
        for (int i = 0; i < starFlow.getChildCount(); i++) {
            TextBorderView child = (TextBorderView) starFlow.getChildAt(i);
            if (i == selectedStar) {
                child.setTextColor(getResources().getColor(R.color.white));
                child.setBackgroundColor(getResources().getColor(R.color.text_main_blue));
            } else {
                child.setTextColor(getResources().getColor(R.color.text_main_black));
                child.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.hotel_srceen_tv_reset:
                // Reset restores 0–1000 with fractions 0 and 1 and clears the star choice.
                minPrice = 0;
                maxPrice = 1000;
                priceSeekBar.setValue(minPrice, maxPrice);
                updatePriceMin(minPrice, 0);
                updatePriceMax(maxPrice, 1f);

                selectedStar = -1;
                refreshStarItems();
                break;
            case R.id.hotel_srceen_tv_sure:
                Intent intent = new Intent();
                // No chosen star sends an empty starName; otherwise the chosen entry's text is
                // sent.
                intent.putExtra("starName", selectedStar == -1? "" : starNames[selectedStar]);
                intent.putExtra("min",minPrice);
                intent.putExtra("max",maxPrice);
                intent.putExtra("min_percent",minPercent);
                intent.putExtra("max_percent",maxPercent);
                intent.putExtra("cur_screen",selectedStar);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, float percent) {
        // Only one thumb is handled per callback, the minimum first, and percent belongs to that
        // thumb; if both values differ, only the minimum is updated.
        if (minPrice != min) {
            updatePriceMin(min, percent);
        } else if (maxPrice != max) {
            updatePriceMax(max, percent);
        }
    }

    /**
     * Stores the new minimum and shifts the start label. With width 600, height 60 and percent
     * 0.5, the offset is 300 - 60 - (60/6 = 10, integer division) * 0.5 + 5 = 240.
     */
    @SuppressLint("NewApi")
    private void updatePriceMin(float min, float percent) {
        minPrice = min;
        minPercent = percent;
        priceStartText.setText("" + (int) minPrice);

        //手动计算动态marginStart(api 17)，左箭头会随着白球被拖动而移动
        int leftMargin = (int) (seekBarWidth * percent - seekBarHeight * 2 * percent - seekBarHeight / 6 * percent) + 5;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(priceStartText.getLayoutParams());
        params.setMarginStart(leftMargin);
        // Params copied from a generic LayoutParams keep only width and height, so the vertical
        // position is restored from getY.
        params.topMargin = (int) priceStartText.getY();
        priceStartText.setLayoutParams(params);
    }

    /**
     * Stores the new maximum and shifts the end label. With width 600, height 60 and percent 0.5,
     * the offset is 300 - 30 + 60 - 30 + (60/8 = 7) * 0.5 - 5, giving 298 after truncation.
     */
    @SuppressLint("NewApi")
    private void updatePriceMax(float max, float percent) {
        maxPrice = max;
        maxPercent = percent;
        // The top of the range, 1000, gets its own label text instead of the number.
        if (maxPrice == 1000) {
            priceEndText.setText("");
        } else {
            priceEndText.setText("" + (int) maxPrice);
        }

        //手动计算动态marginStart(api 17)，右箭头会随着白球被拖动而移动
        int leftMargin = (int) (seekBarWidth * percent - seekBarHeight * percent + seekBarHeight - seekBarHeight * percent + seekBarHeight / 8 * percent) - 5;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(priceEndText.getLayoutParams());
        params.setMarginStart(leftMargin);
        params.topMargin = (int) priceEndText.getY();
        priceEndText.setLayoutParams(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar is measured by the time the window gains focus, while in onCreate its size would
        // still be 0. Each focus change reapplies the stored values with the current size.
        seekBarHeight = priceSeekBar.getHeight();
        seekBarWidth = priceSeekBar.getWidth();
        priceSeekBar.setValue(minPrice, maxPrice);
        updatePriceMin(minPrice, minPercent);
        updatePriceMax(maxPrice, maxPercent);
        refreshStarItems();
    }
}

/*
 * Filter screen for a hotel search that edits a price range and a set of star ratings and returns
 * them to the caller. Previous choices arrive as extras, prefill the two price fields, the
 * RangeSeekBar and the star grid, and are sent back under the same keys. The seek bar and the two
 * fields update each other through the shared minPrice and maxPrice fields, with 1000 as the upper
 * bound. Reset restores the defaults, while confirm reads the bar's range, sets RESULT_OK with the
 * extras and finishes. A caller-supplied approve_id locks the price inputs.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelStarAdapter;
import com.elrevex.enterprisehouse100.hotel.wight.RangeSeekBar;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;
import com.elrevex.enterprisehouse100.view.MyGridView;

import java.util.regex.Pattern;

public class HotelScreenNewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = HotelScreenNewActivity.class.getSimpleName();
    private CommonTitleBar titleBar;

    private TextView sureButton;
    private TextView resetButton;

    /**
     * "-1" is the reset value, and on confirm it makes the starName extra empty. It is overwritten
     * from the cur_screen extra, so callers must supply that extra, since the confirm branch calls
     * equals on this value.
     */
    public String curScreen = "-1";

    private MyGridView starGrid;

    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private RangeSeekBar priceSeekBar;
    private HotelStarAdapter starAdapter;

    /**
     * Current price bounds shared by the seek bar listener and both text watchers; 1000 is the top
     * of the range and is also the right-thumb value that the listener shows as an empty max
     * field.
     */
    private float minPrice = 0.0f;
    private float maxPrice = 1000.0f;
    /**
     * Star check states from the caller; when null, the adapter keeps its own initial states.
     */
    private boolean[] checkedStars;
    /**
     * -1 when the caller passes no approve_id; any other value locks the price inputs at the end
     * of initViews.
     */
    private int approveId;
    private String approveItemId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.button_normal_black));
            window.setNavigationBarColor(this.getResources().getColor(R.color.button_normal_black));
        }
        setContentView(R.layout.activity_hotel_screen);
        approveId = getIntent().getIntExtra("approve_id", -1);
        approveItemId = getIntent().getStringExtra("approve_item_id");

        // These defaults match the field initializers, so a caller that sends no prices gets the
        // full 0 to 1000 range.
        minPrice = getIntent().getFloatExtra("min", 0.0f);
        maxPrice = getIntent().getFloatExtra("max", 1000.0f);
        curScreen = getIntent().getStringExtra("cur_screen");
        checkedStars = getIntent().getBooleanArrayExtra("isCheckedList");
        initViews();
    }


    private void initViews() {
        titleBar = new CommonTitleBar(this);
        titleBar.init("", this);
        resetButton = (TextView) findViewById(R.id.hotel_srceen_tv_reset);
        sureButton = (TextView) findViewById(R.id.hotel_srceen_tv_sure);
        starGrid = (MyGridView) findViewById(R.id.hotel_srceen_fl_star);
        minPriceEdit = (EditText) this.findViewById(R.id.hotel_screen_edit_min);
        maxPriceEdit = (EditText) this.findViewById(R.id.hotel_screen_edit_max);
        priceSeekBar = (RangeSeekBar) this.findViewById(R.id.hotel_screen_rsb_price);

        // The phone keypad limits typing, and the watchers below still ignore any text that is not
        // all digits.
        minPriceEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        maxPriceEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        starAdapter = new HotelStarAdapter(this);
        // Both bounds must differ from the defaults before the fields are prefilled: min 200 with
        // max 1000 leaves both fields empty, while min 200 with max 800 shows 200 and 800.
        if (minPrice != 0.0f && maxPrice != 1000.0f) {
            minPriceEdit.setText((int) minPrice + "");
            maxPriceEdit.setText((int) maxPrice + "");
        }
        if (checkedStars != null) {
            starAdapter.setCheckedStates(checkedStars);
        }
        starGrid.setAdapter(starAdapter);

        resetButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        priceSeekBar.setValue(minPrice, maxPrice);

        // Only user drags write back to the fields; the text set here fires the watchers below,
        // which push the parsed value into the bar again.
        priceSeekBar.setOnRangeChangedListener((view, leftValue, rightValue, isFromUser) -> {
            if (isFromUser) {
                minPriceEdit.setText((int) leftValue + "");
                if ((int) rightValue == 1000) {
                    maxPriceEdit.setText("");
                } else {
                    maxPriceEdit.setText((int) rightValue + "");
                }
            }
        });
        minPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String text = s.toString();
                    // Only non-empty, all-digit text is used: "1500" is clamped to 1000, "300"
                    // sets minPrice to 300, and empty or other text leaves minPrice unchanged.
                    if (text != null && Pattern.matches("^[0-9]*$", text) && !text.equals("")) {
                        if (Float.valueOf(text) >= 1000.0f) {
                            minPrice = 1000.0f;
                        } else {
                            minPrice = Float.valueOf(text);
                        }
                        priceSeekBar.setValue(minPrice, maxPrice);
                    }
                }
            }
        });
        maxPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String text = s.toString();
                    if (text != null && Pattern.matches("^[0-9]*$", text) && !text.equals("")) {
                        if (Float.valueOf(s.toString()) >= 1000.0f) {
                            maxPrice = 1000.0f;
                        } else {
                            maxPrice = Float.valueOf(s.toString());
                        }
                        priceSeekBar.setValue(minPrice, maxPrice);
                    }
                    // Clearing the max field moves the bar's right end to 1000 but leaves maxPrice
                    // at its last value; confirm reads the bar, not this field.
                    if (text.equals("")) {
                        priceSeekBar.setValue(minPrice, 1000.0f);
                    }
                }
            }
        });

        // In approval mode the bar is disabled and both fields lose focusability, so the price
        // range passed in cannot be changed here.
        if (approveId != -1) {
            priceSeekBar.setEnabled(false);
            minPriceEdit.setFocusable(false);
            maxPriceEdit.setFocusable(false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // toolbar back button
            case R.id.toolbar_iv_left:
                finish();
                break;
            case R.id.hotel_srceen_tv_reset:
                // Prices are reset before the fields are cleared, because clearing the max field
                // fires its watcher, which sets the bar from minPrice.
                minPrice = 0.0f;
                maxPrice = 1000.0f;
                priceSeekBar.setValue(minPrice, maxPrice);

                curScreen = "-1";
                minPriceEdit.setText("");
                maxPriceEdit.setText("");
                starAdapter.clearChecked();
                break;
            case R.id.hotel_srceen_tv_sure:
                // Confirmed prices come from the bar's current range, which can differ from
                // maxPrice after the max field was cleared.
                float[] range = priceSeekBar.getCurrentRange();
                minPrice = range[0];
                maxPrice = range[1];
                Intent intent = new Intent();
                String star = null;
                if (curScreen.equals("-1")) {
                    star = "";
                } else {
                    star = starAdapter.getSelectedStarNames();

                }
                // These extra keys match those read in onCreate, so the caller can pass this
                // result back in when it reopens the screen.
                intent.putExtra("isCheckedList", this.starAdapter.getCheckedStates());
                intent.putExtra("starName", star);

                intent.putExtra("min", minPrice);
                intent.putExtra("max", maxPrice);
                intent.putExtra("cur_screen", curScreen);
                setResult(RESULT_OK, intent);
                finish();

                break;
            default:
                break;
        }
    }

}

/*
 * Round-trip version of the detail screen: it runs the one-way setup first, then reads the return
 * date extra and shows the return summary that tripText builds from verify.backTrip.
 */
package com.elrevex.enterprisehouse100.flight.international.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;

/**
 * 国际机票往返详情：在单程详情之外显示返程（extra "endDate"）。
 */
public class FlightDoubleDetailActivity extends FlightDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it sets the layout and the verify field that the
        // lines below read.
        super.onCreate(savedInstanceState);
        CalendarDate endDate = (CalendarDate) getIntent().getSerializableExtra("endDate");
        TextView back = findViewById(R.id.intl_detail_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setText(tripText("返", endDate, verify.backTrip));
    }
}

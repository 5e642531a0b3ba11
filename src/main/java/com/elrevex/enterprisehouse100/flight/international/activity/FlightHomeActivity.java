/*
 * Reuses the domestic booking home screen for international flights. It changes only the title,
 * the default cities and where the search history and last date are stored, which is in
 * PreferenceUtils' international entries.
 */
package com.elrevex.enterprisehouse100.flight.international.activity;

import com.elrevex.enterprisehouse100.flight.inland.activity.PlaneBookActivity;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;

/**
 * 国际机票首页：与国内预订首页相同的查询条件与历史，存于国际机票自己的记录中。
 */
public class FlightHomeActivity extends PlaneBookActivity {

    {
        // The instance initializer runs after PlaneBookActivity's constructor, so these defaults
        // replace whatever the parent set there.
        fromCity = "上海/SHA";
        toCity = "东京/TYO";
    }

    @Override
    protected String getTitleText() {
        return "国际机票";
    }

    @Override
    protected String loadHistory() {
        return PreferenceUtils.getIntlFlightCityHistory(this);
    }

    @Override
    protected void saveHistory(String json) {
        PreferenceUtils.saveIntlFlightCityHistory(this, json);
    }

    @Override
    protected String loadDate() {
        return PreferenceUtils.getInternationalFlightDate(this);
    }

    @Override
    protected void saveDate(String text) {
        PreferenceUtils.saveInternationalFlightDate(this, text);
    }
}

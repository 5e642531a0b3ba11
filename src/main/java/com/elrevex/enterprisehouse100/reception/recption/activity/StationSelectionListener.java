/*
 * Declares the callbacks the station picker's lists use to report back to their screen; a chosen
 * entry arrives as a UnifiedBase, which may be a city, a station or a terminal.
 */
package com.elrevex.enterprisehouse100.reception.recption.activity;

import com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase;

/**
 * What the station picker's lists report to their screen: an entry chosen, a tap on the location
 * entry while it is not located, and the history cleared.
 */
public interface StationSelectionListener {
    void onStationSelected(UnifiedBase station);

    void onRelocate();

    void onClearHistory();
}

/*
 * Receives filter events: onFilterStart before filtering, then onFilterResult with the sorted
 * result.
 */
package com.elrevex.enterprisehouse100.bus.screen;

import com.elrevex.enterprisehouse100.bus.bean.BusService;

import java.util.List;

public interface BusScreenCallback {
    void onFilterStart();
    void onFilterResult(List<BusService> busServiceList);
}

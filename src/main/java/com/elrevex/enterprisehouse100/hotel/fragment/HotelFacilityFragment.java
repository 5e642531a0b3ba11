/*
 * Facility tab of the hotel detail pager: it inflates a fixed layout with no data binding and
 * registers the view with the shared tabPager at index 1. The remaining overrides only pass
 * fragment lifecycle and visibility events to VdsAgent.
 */
package com.elrevex.enterprisehouse100.hotel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.wight.ViewPagerForScrollview;

/***
 * 设施
 */

@Instrumented
public class HotelFacilityFragment extends Fragment {

    public HotelFacilityFragment() {
    }

    /**
     * Static and shared by all instances; the host must assign it before onCreateView, which calls
     * it with no null check.
     */
    public static ViewPagerForScrollview tabPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility, container, false);
        tabPager.setObjectForPosition(view, 1);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the default, because the view needs no setup after inflation.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports after super.onPause, while HotelAddressFragment reports before its super call.
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}

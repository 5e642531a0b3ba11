/*
 * Supplies pages and tab titles to a FragmentPagerAdapter from two parallel collections. The
 * fragment list gives the page count and each page, and the title array gives each tab label at
 * the same index.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页的 Fragment 适配器，标题与页一一对应
 */
public class HotelDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both collections are kept by reference, not copied, and are read by the same position.
     */
    private final String[] titles;
    private final ArrayList<Fragment> fragments;

    public HotelDetailPagerAdapter(FragmentManager fm, Context context, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least getCount() entries, or a position near the end indexes past the
        // array.
        return titles[position];
    }
}

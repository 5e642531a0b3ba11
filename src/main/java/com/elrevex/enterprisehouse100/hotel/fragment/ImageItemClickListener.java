/*
 * Forwards a grid cell tap to HotelImageItemFragment.showImagePager, after first reporting it to
 * VdsAgent, with the URL list that was fixed when the listener was made; the fragment installs a
 * new listener whenever its images change.
 */
package com.elrevex.enterprisehouse100.hotel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {
    private final HotelImageItemFragment fragment;
    private final ArrayList<String> urls;

    ImageItemClickListener(HotelImageItemFragment fragment, ArrayList<String> urls) {
        this.fragment = fragment;
        this.urls = urls;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        fragment.showImagePager(urls, parent, view, position, id);
    }

}

/*
 * Reports a click on the grid's arrow cell to VdsAgent, then calls onToggleExpand on the owning
 * HotelSearchGridAdapter2, which flips its expanded state and refreshes the grid.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ExpandClickListener implements View.OnClickListener {private final HotelSearchGridAdapter2 owner;ExpandClickListener(HotelSearchGridAdapter2 owner) { this.owner = owner; }@Override @Instrumented public void onClick(View v) { VdsAgent.onClick(this, v);  owner.onToggleExpand(v); }};

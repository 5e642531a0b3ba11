package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Passes owner.onPoiTap the position fixed when the listener was created, not the one current at
 * tap time.
 */
final class PositionClickListener implements View.OnClickListener {private final HotelPoisGridAdapter owner;private final int position;PositionClickListener(HotelPoisGridAdapter owner, int position) { this.owner = owner; this.position = position; }@Override @Instrumented public void onClick(View v) { VdsAgent.onClick(this, v);  owner.onPoiTap(position,v); }};

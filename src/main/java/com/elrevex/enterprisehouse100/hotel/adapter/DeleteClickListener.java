/*
 * Forwards a click on a history keyword to HotelSearchGridAdapter2.onDeleteClick, after reporting
 * it to VdsAgent, using the position fixed when the listener was built; the adapter triggers it
 * from a long press.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DeleteClickListener implements View.OnClickListener {private final HotelSearchGridAdapter2 owner;private final int position;DeleteClickListener(HotelSearchGridAdapter2 owner, int position) { this.owner = owner; this.position = position; }@Override @Instrumented public void onClick(View v) { VdsAgent.onClick(this, v);  owner.onDeleteClick(position,v); }};

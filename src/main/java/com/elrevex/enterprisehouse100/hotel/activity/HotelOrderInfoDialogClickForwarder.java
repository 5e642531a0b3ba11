/*
 * Sends dialog button clicks to the static HotelOrderInfoActivity.onDialogClick, after reporting
 * them to the analytics agent. The class keeps no state, so one shared instance serves every
 * dialog.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HotelOrderInfoDialogClickForwarder implements DialogInterface.OnClickListener {
  /**
   * A private constructor plus this shared instance mean callers use INSTANCE rather than creating
   * new listeners.
   */
  static final DialogInterface.OnClickListener INSTANCE = new HotelOrderInfoDialogClickForwarder();

  private HotelOrderInfoDialogClickForwarder() {}

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    HotelOrderInfoActivity.onDialogClick(dialog, which);
  }
}

/*
 * Declares one callback, which OrderHelper fires after a delete succeeds so the owning list can
 * refresh.
 */
package com.elrevex.enterprisehouse100.unified.order;

/**
 * 订单被删除或作废后的回调
 */
public interface OrderListener {
	void onOrderChanged();
}

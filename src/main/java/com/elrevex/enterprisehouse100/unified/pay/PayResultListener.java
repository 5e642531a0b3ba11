/*
 * Declares one abstract method, so a lambda can implement it; both values are strings.
 */
package com.elrevex.enterprisehouse100.unified.pay;

/** Told by ChoicePayTypeDialog which pay type the user chose and the amount shown. */
public interface PayResultListener {
    void onPayTypeSelected(String payType, String totalAmount);
}

/*
 * Has only one abstract method, so callers can supply it as a lambda.
 */
package com.elrevex.enterprisehouse100.unified.pay;

/** Told by ChoicePayTypeDialog which pay type the user confirmed (title) and its pay code. */
public interface PayCallback {
    void onPayConfirm(String title, String code);
}

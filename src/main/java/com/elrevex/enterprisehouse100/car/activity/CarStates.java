/*
 * Picks the activity class for an order state and returns an Intent that carries the order number
 * as order_no.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The screen of a car order by its state: pending waits for a driver, waiting / arrived /
 * processing is the trip, anything else is the detail.
 */
final class CarStates {

    private CarStates() {
    }

    static Intent screenOf(Context context, String state, String no) {
        Class<?> screen;
        // Because equals is called on the literal, a null state falls through to the detail
        // screen. For example, "arrived" opens CarProcessActivity.
        if ("pending".equals(state)) {
            screen = CarWaitActivity.class;
        } else if ("waiting".equals(state) || "arrived".equals(state) || "processing".equals(state)) {
            screen = CarProcessActivity.class;
        } else {
            screen = CarOrderDetailActivityKT.class;
        }
        return new Intent(context, screen).putExtra("order_no", no);
    }
}

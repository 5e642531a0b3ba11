/*
 * Converts dp to whole pixels by scaling with density and rounding: 10 dp at density 1.5 gives 15.
 */
package com.elrevex.enterprisehouse100.view;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

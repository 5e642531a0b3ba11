/*
 * Interpolator whose curve is an array of samples spaced evenly over 0 to 1, which subclasses pass
 * to the constructor.
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import android.view.animation.Interpolator;

abstract class ArrayInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    public ArrayInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (this.values.length - 1);
    }

    // 在等距采样点之间做线性插值
    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // With 5 samples (step 0.25), input 0.6 gives position 2 and weight 0.4, so the result is
        // values[2] plus 0.4 of the gap to values[3].
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * step;
        float difference = input - quantized;
        float weight = difference / step;
        return values[position] + weight * (values[position + 1] - values[position]);
    }
}

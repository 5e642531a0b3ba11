/*
 * Draws a two-thumb range bar and edits the range by touch. Values map to x linearly between the
 * thumb radius and width minus radius, with the radius being half the view height. ACTION_DOWN
 * picks the thumb nearer the finger. Moves and the release then update that thumb, never letting
 * it cross the other. The listener hears each change with the new range and the moved thumb's
 * fraction.
 */
package com.elrevex.enterprisehouse100.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range inside [0, 1000] (the hotel price filter's range).
 * Dragging a thumb reports the new range and the dragged thumb's position as a fraction of the bar.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, float percent);
    }

    private static final float RANGE_MIN = 0f;
    private static final float RANGE_MAX = 1000f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    private float minValue = RANGE_MIN;
    private float maxValue = RANGE_MAX;
    /** 0 = none, 1 = min thumb, 2 = max thumb. */
    private int dragging;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets both thumbs, kept inside the range and in order. */
    public void setValue(float min, float max) {
        // Clamps min into the range, then max between min and the top. Example: setValue(-50,
        // 2000) gives 0 and 1000; setValue(600, 400) gives 600 and 600. No listener call is made.
        minValue = Math.max(RANGE_MIN, Math.min(min, RANGE_MAX));
        maxValue = Math.max(minValue, Math.min(max, RANGE_MAX));
        invalidate();
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float valueToX(float value) {
        // Example: width 500, height 40, so r = 20 and usable 460. A value of 500 maps to 20 + 230
        // = 250.
        return radius() + (getWidth() - 2 * radius()) * (value - RANGE_MIN) / (RANGE_MAX - RANGE_MIN);
    }

    private float xToPercent(float x) {
        float usable = getWidth() - 2 * radius();
        // Zero when the view is no wider than its height, which avoids dividing by zero or a
        // negative width.
        return usable <= 0 ? 0 : Math.max(0, Math.min(1, (x - radius()) / usable));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float percent = xToPercent(event.getX());
        float value = RANGE_MIN + percent * (RANGE_MAX - RANGE_MIN);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties pick the min thumb. When both thumbs overlap, the min thumb moves, and it
                // can only go left until they part.
                dragging = Math.abs(event.getX() - valueToX(minValue)) <= Math.abs(event.getX() - valueToX(maxValue)) ? 1 : 2;
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging == 1) {
                    minValue = Math.min(value, maxValue);
                    // Reports the thumb's clamped value as a fraction, not the raw touch fraction,
                    // so a thumb held at the other one reports the position it stays at.
                    percent = (minValue - RANGE_MIN) / (RANGE_MAX - RANGE_MIN);
                } else if (dragging == 2) {
                    maxValue = Math.max(value, minValue);
                    percent = (maxValue - RANGE_MIN) / (RANGE_MAX - RANGE_MIN);
                }
                if (dragging != 0 && listener != null) listener.onRangeChanged(this, minValue, maxValue, percent);
                // The release still applies and reports its final position above before the drag
                // ends here.
                if (event.getAction() == MotionEvent.ACTION_UP) dragging = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.LTGRAY);
        // The gray full track runs between the thumb centres' limits; the colored segment and the
        // two thumbs are drawn over it.
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(valueToX(minValue), cy, valueToX(maxValue), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(valueToX(minValue), cy, r * 0.9f, paint);
        canvas.drawCircle(valueToX(maxValue), cy, r * 0.9f, paint);
    }
}

/*
 * Draws a horizontal track with two round thumbs whose values run from 0 to MAX, and moves the
 * nearer thumb as the user drags. toX maps a value to x, leaving a margin of half the view height
 * at each end so the thumbs stay inside. Both setValue and touch keep left at or below right. Both
 * notify the listener, and isFromUser tells the two apart.
 */
package com.elrevex.enterprisehouse100.hotel.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 价格区间滑杆（0~1000）：两个滑块，拖动时报告左右两值；setValue 设置时不算用户操作
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }

    private static final float MAX = 1000f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    private float left = 0f;
    private float right = MAX;
    private boolean draggingLeft;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float leftValue, float rightValue) {
        // The clamping order matters: left is bounded first, then right is kept at least at left.
        // setValue(800, 300) gives 800 and 800.
        left = Math.max(0, Math.min(leftValue, MAX));
        right = Math.max(left, Math.min(rightValue, MAX));
        if (listener != null) listener.onRangeChanged(this, left, right, false);
        invalidate();
    }

    public float[] getCurrentRange() {
        return new float[]{left, right};
    }

    private float toX(float value) {
        float r = getHeight() / 2f;
        // Example: height 40 and width 440 give r 20 and a usable span of 400, so value 500 maps
        // to x 220.
        return r + (getWidth() - 2 * r) * value / MAX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float r = getHeight() / 2f;
        float usable = getWidth() - 2 * r;
        // The inverse of toX, clamped to 0..MAX; with the sizes above, x 120 gives 250. A width no
        // larger than the height gives a span of 0 or less, and value is then 0, which avoids
        // dividing by it.
        float value = usable <= 0 ? 0 : Math.max(0, Math.min(MAX, (event.getX() - r) / usable * MAX));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The thumb nearer the finger is chosen once, on the down event; a tie picks the left
            // thumb.
            draggingLeft = Math.abs(event.getX() - toX(left)) <= Math.abs(event.getX() - toX(right));
            return true;
        }
        // Every later event, move or up alike, updates the chosen thumb. It stops at the other
        // thumb instead of crossing it.
        if (draggingLeft) left = Math.min(value, right);
        else right = Math.max(value, left);
        // The listener fires on every event after the down, not only on release.
        if (listener != null) listener.onRangeChanged(this, left, right, true);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        // The gray full track is drawn first, then the blue selected span, then both thumbs of
        // radius r on top.
        canvas.drawRect(r, r - 2, getWidth() - r, r + 2, paint);
        paint.setColor(Color.rgb(0x2B, 0x8C, 0xF0));
        canvas.drawRect(toX(left), r - 2, toX(right), r + 2, paint);
        canvas.drawCircle(toX(left), r, r, paint);
        canvas.drawCircle(toX(right), r, r, paint);
    }
}

/*
 * Draws a TextView's normal content and then a stroked rectangle along its edges. The border color
 * is transparent until setBorderColor is called.
 */
package com.elrevex.enterprisehouse100.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn with a one-pixel-wide coloured border (none until a colour is set).
 */
public class TextBorderView extends TextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextBorderView(Context context) {
        this(context, null);
    }

    public TextBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width equals density in pixels, so the border is one dp thick.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2;
        // The rectangle is inset by half the stroke so the whole line falls inside the view's
        // bounds. It is drawn after the text, on top of it.
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}

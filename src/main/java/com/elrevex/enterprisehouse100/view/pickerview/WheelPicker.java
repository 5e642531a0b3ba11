/*
 * Draws a vertical list of strings, each 40 dp high, around a selection band at the view's centre.
 * A drag moves the list by a pixel offset without changing the selection. On release the offset is
 * rounded to whole rows, clamped to the list, and applied to the index. The listener hears only a
 * changed index, and updateData changes the selection without telling it.
 */
package com.elrevex.enterprisehouse100.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: dragging moves the list, releasing snaps to the nearest item, and a
 * changed selection is reported to the {@link OnScrollItemIndexListener}.
 */
public class WheelPicker extends View {

    public interface OnScrollItemIndexListener {
        void onScrollItemIndex(View v, int index);
    }

    /**
     * Sets the default height, five rows, used unless the height spec limits it.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private OnScrollItemIndexListener listener;
    private int index;
    /**
     * The drag distance in pixels since the touch began, drawn as a shift. It is cleared after
     * every release and data update.
     */
    private float offset;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> items) {
        updateData(items, 0);
    }

    /** Replaces the items and selects the given index, without reporting it. */
    public void updateData(List<String> items, int selectIndex) {
        data.clear();
        data.addAll(items);
        // Clamps into the list. An empty list yields 0, because min gives -1 and max raises it;
        // getData then returns "" rather than reading index 0.
        index = Math.max(0, Math.min(selectIndex, data.size() - 1));
        offset = 0;
        invalidate();
    }

    /** The selected text, "" while the wheel is empty. */
    public String getData() {
        return data.isEmpty() ? "" : data.get(index);
    }

    public int getDataIndex() {
        return index;
    }

    public void setOnScrollItemIndexListener(OnScrollItemIndexListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset += event.getY() - lastY;
                // Dragging up (negative offset) moves to later items. Example: itemHeight 120 px
                // (density 3), a 200 px drag up, index 3. round(-1.67) is -2, so the new index is
                // 5, capped at size - 1.
                int newIndex = Math.max(0, Math.min(data.size() - 1, index - Math.round(offset / itemHeight)));
                offset = 0;
                invalidate();
                // The isEmpty test matters because an empty list gives newIndex 0 here.
                if (newIndex != index && !data.isEmpty()) {
                    index = newIndex;
                    if (listener != null) listener.onScrollItemIndex(this, index);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Half of ascent plus descent is subtracted so the text's visual middle sits on y instead
        // of its baseline.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - index) * itemHeight + offset;
            // Skips rows more than one row outside the view; they would not be seen.
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            // The selected text is black only at rest; during a drag every row is gray.
            paint.setColor(i == index && offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(data.get(i), getWidth() / 2f, y - textOffset, paint);
        }
        paint.setColor(Color.LTGRAY);
        // The two lines bound the one-row band where the selected item rests.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }
}

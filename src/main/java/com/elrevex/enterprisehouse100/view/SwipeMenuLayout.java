/*
 * Slides a row sideways to reveal its menu. onMeasure sizes the content to the row width and sums
 * the menu children's widths. onLayout places the menu children past the right edge, and the
 * scroll offset within 0 to menuWidth reveals them. The interception and touch handlers turn a
 * horizontal drag into that offset and settle open or closed on release. The static openMenu
 * field, shared by every instance, lets opening or touching one row close the row that was open.
 */
package com.elrevex.enterprisehouse100.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides left to reveal its menu: the first child is the content (full width),
 * the other children are the menu laid out to its right. One row is open at a time.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Static, so it is shared by all rows. It points at the single open row, or null when none is
     * open.
     */
    private static SwipeMenuLayout openMenu;

    private final int touchSlop;
    private int menuWidth;
    private float downX;
    private float lastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the row that is open, if any. */
    public static void reset() {
        // Useful before data changes or navigation, so that a recycled row does not stay shifted.
        if (openMenu != null) openMenu.closeMenu();
    }

    public static void resetOpenMenu() {
        reset();
    }

    public void closeMenu() {
        // Jumps at once with no animation; clearing the shared pointer only when it is this row
        // leaves another open row recorded.
        scrollTo(0, 0);
        if (openMenu == this) openMenu = null;
    }

    private void openMenu() {
        // Closes any other row first, so at most one row stays open.
        if (openMenu != null && openMenu != this) openMenu.closeMenu();
        scrollTo(menuWidth, 0);
        openMenu = this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            // The content is forced to the full row width, while each menu child may take at most
            // that width.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            if (i > 0) menuWidth += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The row is as tall as its tallest visible child, resolved against the parent's height
        // spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // Menu children follow the row's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: a 60 px content row with a 40 px menu button. The button is measured again
            // at exactly 60 so it fills the row.
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != getMeasuredHeight()) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Menu children start at the content's right edge, off-screen until scrollX moves them
            // in.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Touching any row closes the one that is open elsewhere, even when this touch
                // ends up as a tap.
                if (openMenu != null && openMenu != this) openMenu.closeMenu();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is checked. Once it passes the slop, the gesture is taken
                // from the children and from a scrolling parent.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true keeps the rest of the gesture coming here when no child takes the
                // down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises scrollX. Example: scrollX 0, lastX 300, finger now at 260,
                // so the new offset is 40, clamped to 0..menuWidth.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles to the nearer end. With menuWidth 200, scrollX 101 opens the menu and
                // 100 closes it.
                if (getScrollX() > menuWidth / 2) openMenu(); else closeMenu();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

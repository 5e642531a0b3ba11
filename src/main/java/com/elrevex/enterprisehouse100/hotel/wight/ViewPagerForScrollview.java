/*
 * Sizes the pager to the height of its current page so it can sit inside a ScrollView. Pages
 * register their views by position through setObjectForPosition. onMeasure measures the current
 * page with unlimited height and fixes the pager to that height. Selecting a page requests a new
 * layout, so the height follows the selected page.
 */
package com.elrevex.enterprisehouse100.hotel.wight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在 ScrollView 里的 ViewPager：高度取当前页的内容高度。各页在创建视图时登记自己（setObjectForPosition）
 */
public class ViewPagerForScrollview extends ViewPager {

    /**
     * Keyed by position: a second registration for a position replaces the first, and nothing
     * removes entries.
     */
    private final Map<Integer, View> pages = new HashMap<>();

    public ViewPagerForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until the current position has a registered view, the pager measures with the parent's
        // height spec unchanged.
        View page = pages.get(getCurrentItem());
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

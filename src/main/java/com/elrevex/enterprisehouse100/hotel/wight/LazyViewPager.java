/*
 * Adds nothing to ViewPager beyond the XML constructor. The nested empty subclass of
 * ViewPager.SimpleOnPageChangeListener lets callers override only the callbacks they need.
 */
package com.elrevex.enterprisehouse100.hotel.wight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片预览的翻页容器
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }
}

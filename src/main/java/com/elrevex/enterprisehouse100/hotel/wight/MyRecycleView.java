/*
 * A RecyclerView built from XML with nested scrolling turned off, so it does not take part in
 * nested scrolling with an enclosing scroll parent.
 */
package com.elrevex.enterprisehouse100.hotel.wight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在滚动视图中的列表：按内容全部展开高度
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}

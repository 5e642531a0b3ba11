/*
 * Combines pull-to-refresh with paging. It installs itself as the scroll listener of its list
 * child and forwards every scroll event to an optional outside listener. It asks for the next page
 * when the last row comes into view. The flags loading, canLoadMore and hasData start false, so no
 * page is requested until the owner calls setLoadState or finishLoad with more pages and rows
 * available. After each request the owner must clear loading through those methods, or no further
 * page is ever requested.
 */
package com.elrevex.enterprisehouse100.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh around a list that also loads the next page: when the list is scrolled to its
 * last row while loading more is enabled and no load is running, {@link OnLoadListener#onLoadMore()}
 * fires once; {@link #setLoadState} ends the load and says whether more pages exist.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    private OnLoadListener loadListener;
    /**
     * Receives the list's scroll events second-hand. It exists because this layout takes the
     * list's only scroll listener slot.
     */
    private AbsListView.OnScrollListener listScrollListener;
    /**
     * The last list child found by setup.
     */
    private AbsListView listView;
    private boolean loading;
    private boolean canLoadMore;
    private boolean hasData;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist; in a constructor the list child would not be there
        // yet.
        setup();
    }

    /** Hooks the inner list's scrolling. */
    public void setup() {
        // Any scroll listener set directly on the list beforehand is replaced; outside code should
        // use setListScrollListener.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                listView = (AbsListView) child;
                listView.setOnScrollListener(this);
            }
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setListScrollListener(AbsListView.OnScrollListener listener) {
        listScrollListener = listener;
    }

    /** Shows the refreshing indicator. */
    public void autoRefresh() {
        setRefreshing(true);
    }

    public void startRefresh() {
        setRefreshing(true);
    }

    /**
     * @param refreshing  keep the refreshing indicator
     * @param loading     a page load is still running
     * @param canLoadMore more pages exist
     * @param hasData     the list holds rows
     */
    public void setLoadState(boolean refreshing, boolean loading, boolean canLoadMore, boolean hasData) {
        setRefreshing(refreshing);
        this.loading = loading;
        this.canLoadMore = canLoadMore;
        this.hasData = hasData;
    }

    public void finishLoad(boolean refreshing, boolean loading, boolean canLoadMore, boolean hasData) {
        setLoadState(refreshing, loading, canLoadMore, hasData);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listScrollListener != null) listScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listScrollListener != null) {
            listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Loads are suppressed while refreshing or already loading. Example: 20 rows, first
        // visible 15, 5 visible, so 15 + 5 >= 20 triggers.
        if (loadListener != null && canLoadMore && hasData && !loading && !isRefreshing()
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the callback, so the repeated onScroll calls while the list stays at the
            // bottom do not request the same page again.
            loading = true;
            loadListener.onLoadMore();
        }
    }
}

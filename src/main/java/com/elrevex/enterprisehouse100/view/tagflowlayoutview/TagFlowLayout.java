/*
 * Builds one tag view per adapter item and keeps the set of selected positions. setAdapter
 * rebuilds every view and empties the selection. Each tap goes first to the tag click listener,
 * which can claim it. Otherwise the tap toggles that position, updates the view's selected state,
 * and sends a copy of the selection to the select listener.
 */
package com.elrevex.enterprisehouse100.view.tagflowlayoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A wrapping row of tags from a {@link TagAdapter}. A tap toggles the tag's selected state, unless
 * the tag click listener consumes it, and reports the selected positions.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /**
     * Positions only; it is reset with each setAdapter, so it never refers to tags from an earlier
     * adapter.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each tag's click is bound to its position at creation, so the views must not be
            // reordered afterwards.
            View tag = getTagView(adapter, i);
            final int position = i;
            tag.setOnClickListener(v -> onTagClicked(v, position));
            addView(tag);
        }
    }

    private <T> View getTagView(TagAdapter<T> adapter, int position) {
        // The generic method ties the wildcard adapter to a single T, so getItem's result can be
        // passed to getView.
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void onTagClicked(View tag, int position) {
        if (tagClickListener != null && tagClickListener.onTagClick(tag, position, this)) return;
        // Removes the position if present, else adds it, making each tap a toggle.
        if (!selected.remove(position)) selected.add(position);
        tag.setSelected(selected.contains(position));
        // A copy is sent, so the listener cannot change the internal selection.
        if (selectListener != null) selectListener.onSelected(new HashSet<>(selected));
    }
}

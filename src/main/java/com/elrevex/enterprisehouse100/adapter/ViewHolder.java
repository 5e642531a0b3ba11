/*
 * Caches a row's child views by id so findViewById runs once per id per row, and tags the row with
 * itself so BaseListAdapter can recover the holder when the row is recycled.
 */
package com.elrevex.enterprisehouse100.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的视图缓存
 */
public class ViewHolder {

	public final View itemView;
	final int layoutId;
	private final SparseArray<View> views = new SparseArray<>();

	public ViewHolder(View itemView, int layoutId) {
		this.itemView = itemView;
		this.layoutId = layoutId;
		// This tag is what getView reads back from a convertView.
		itemView.setTag(this);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int id) {
		View view = views.get(id);
		// A lookup that finds nothing stores null, so the same id is searched again on the next
		// call.
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return (V) view;
	}

	public void setVisibility(int id, int visibility) {
		getView(id).setVisibility(visibility);
	}

	public void setViewVisibility(int id, int visibility) {
		setVisibility(id, visibility);
	}

	public View getItemView() {
		return itemView;
	}

	public View getConvertView() {
		return itemView;
	}
}

/*
 * Forwards BaseAdapter's two view-type callbacks to getTypeCount and getItemType, so subclasses
 * state how many layouts there are and which one each position uses. getItemType must return a
 * value from 0 to getTypeCount minus 1.
 */
package com.elrevex.enterprisehouse100.adapter;

import android.content.Context;

import java.util.List;

/**
 * 多种布局的列表适配器：子类给出类型数与每项的类型
 */
public abstract class MultiTypeListAdapter<T> extends BaseListAdapter<T> {

	public MultiTypeListAdapter(Context context, List<T> items) {
		super(context, items);
	}

	public abstract int getTypeCount();

	public abstract int getItemType(int position);

	@Override
	public int getViewTypeCount() {
		return getTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return getItemType(position);
	}
}

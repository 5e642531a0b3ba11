/*
 * Implements a ListView and GridView adapter over a list the caller owns: items and lists are the
 * same reference, so the caller's changes appear after notifyDataSetChanged, and clear empties the
 * caller's list too. getView reuses a recycled row only when its ViewHolder was built for the same
 * layout id, and otherwise inflates a new row. It then calls every bind hook in a fixed order, so
 * a subclass can override whichever ones it needs. The layout id passes through a chain that ends
 * in getItemLayout, which returns 0 unless a subclass overrides one link of the chain.
 */
package com.elrevex.enterprisehouse100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView适配器基类。子类给出布局（getLayoutId、getItemLayoutId、getItemLayout 之一），
 * 绑定数据（convert、bindData、bindView、bindItem、bindItemView）与事件（bindListener 等）。
 */
public class BaseListAdapter<T> extends BaseAdapter {

	public Context context;
	public Context mContext;
	public List<T> items;
	public List<T> lists;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.mContext = context;
		this.items = items;
		this.lists = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions and shift when items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layoutId = getLayoutId(position);
		// ViewHolder tags its row in its constructor, so every row made here carries its holder.
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		// Comparing layout ids keeps a row inflated for one layout from being filled as another
		// when the layout differs by position.
		if (holder == null || holder.layoutId != layoutId) {
			// Inflating against parent without attaching it gives the row the parent's layout
			// params while leaving the adding to the list view.
			holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), layoutId);
		}
		// The hooks run in this order on every call, for new and recycled rows alike, so a hook
		// must set every view it touches instead of relying on what the row showed before.
		convert(holder, position);
		bindData(holder, position);
		bindView(holder, position);
		bindItem(holder, position);
		bindItemView(holder, position);
		bindListener(holder, position);
		bindListeners(holder, position);
		setListener(holder, position);
		bindEvent(holder, position);
		bindFooter(holder, position);
		setClickListeners(holder, position);
		bindClick(holder, position);
		setItemListeners(holder, position);
		bindItemListener(holder, position);
		return holder.itemView;
	}

	public int getLayoutId(int position) {
		return getItemLayoutId(position);
	}

	public int getItemLayoutId(int position) {
		return getItemLayout(position);
	}

	public int getItemLayout(int position) {
		return 0;
	}

	public void convert(ViewHolder holder, int position) {
	}

	public void bindData(ViewHolder holder, int position) {
	}

	public void bindView(ViewHolder holder, int position) {
	}

	public void bindItem(ViewHolder holder, int position) {
	}

	public void bindItemView(ViewHolder holder, int position) {
	}

	public void bindListener(ViewHolder holder, int position) {
	}

	public void bindListeners(ViewHolder holder, int position) {
	}

	public void setListener(ViewHolder holder, int position) {
	}

	public void bindEvent(ViewHolder holder, int position) {
	}

	public void bindFooter(ViewHolder holder, int position) {
	}

	public void setClickListeners(ViewHolder holder, int position) {
	}

	public void bindClick(ViewHolder holder, int position) {
	}

	public void setItemListeners(ViewHolder holder, int position) {
	}

	public void bindItemListener(ViewHolder holder, int position) {
	}

	public void clear() {
		// Empties the very list passed to the constructor, then redraws.
		items.clear();
		notifyDataSetChanged();
	}

	public void clearData() {
		clear();
	}

	public void reset() {
		clear();
	}
}

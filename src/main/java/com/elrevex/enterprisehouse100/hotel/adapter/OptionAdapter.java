/*
 * Lists string options in SelectView rows and marks at most one of them, chosen by position and
 * text through setSelection. In getView, rows other than selectedPosition are always unmarked. The
 * selected row is unmarked if its view is already marked and first was passed as true. Otherwise
 * it is marked only when its text equals selectedText.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.wight.SelectView;

public class OptionAdapter extends BaseAdapter {

    private String[] options;
    /**
     * -1 means no row is selected, since no position matches it.
     */
    private int selectedPosition = -1;
    private String selectedText;
    private Context context;
    private boolean firstPass;
    OptionViewHolder holder;

    public OptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return options != null ? options.length : 0;
    }

    @Override
    public Object getItem(int i) {
        // Expects setOptions to have supplied a non-null array; until then getCount returns 0.
        return options[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_classify_morelist2, null);
            holder = new OptionViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OptionViewHolder) view.getTag();
        }
        holder.selectView.setText(options[i]);

        if (i == selectedPosition) {
            // getSelect reads the state left on the view by its previous bind. firstPass is
            // cleared after the first bind of the selected row, so later rebinds go to the text
            // check.
            if (holder.selectView.getSelect() && firstPass) {
                holder.selectView.setSelect(false);
            } else {
                if (holder.selectView.getText().equals(selectedText)) {
                    holder.selectView.setSelect(true);
                } else {
                    holder.selectView.setSelect(false);
                }
            }
            firstPass = false;
        } else {
            holder.selectView.setSelect(false);
        }
        return view;
    }

    public void setOptions(String[] options) {
        this.options = options;
        notifyDataSetChanged();
    }

    public String[] getOptions() {
        return options;
    }

    public void setSelection(boolean first, int position, String text) {
        selectedPosition = position;
        this.firstPass = first;
        selectedText = text;
        notifyDataSetChanged();
    }

    private static class OptionViewHolder {
        SelectView selectView;

        public OptionViewHolder(View itemView) {
            selectView = (SelectView) itemView.findViewById(R.id.moreitem_txt);
        }
    }
}

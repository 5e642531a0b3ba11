/*
 * Makes a RecyclerView item view clickable and reports its clicks through an
 * AdapterView.OnItemClickListener, passing the holder's current position and id. Views with no
 * background get the theme's selectable background. The find helpers look up child views by id and
 * cast them to TextView or Button.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener itemListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        itemListener = listener;
        itemView.setOnClickListener(this);
        // Only views without a background get one; the padding is saved first and restored
        // afterwards because setting a background drawable can replace it with the drawable's own
        // padding.
        if (itemView.getBackground() == null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            int paddingTop = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            int paddingLeft = itemView.getPaddingLeft();
            int paddingRight = itemView.getPaddingRight();
            // If the theme does not resolve the attribute, the view is left with no background.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
                itemView.setBackgroundResource(typedValue.resourceId);
            }
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (itemListener != null) {
            int pos = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while the item is being removed or its
            // position is pending, and such clicks are dropped.
            if (pos >= 0) {
                // There is no AdapterView here, so null is passed as the parent.
                itemListener.onItemClick(null, v, pos, getItemId());
            }
        }
    }

    public View findChildView(int id) {
        // An id of 0 returns the item view itself.
        if (id == 0) return itemView;
        return itemView.findViewById(id);
    }

    public TextView findTextView(int id) {
        return (TextView) findChildView(id);
    }

    public Button findButton(int id) {
        return (Button) findChildView(id);
    }
}

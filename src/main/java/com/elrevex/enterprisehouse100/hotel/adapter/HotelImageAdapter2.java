/*
 * Backs a list-style view of hotel photos. Each row shows the first URL of a DataBean as an image,
 * with a bed placeholder, and uses its type name as the caption. getView reuses convert views by
 * keeping an ImageViewHolder in each view's tag, so findViewById runs once per inflated row.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.bean.HotelImageBean;
import com.elrevex.enterprisehouse100.util.UiUtilsKt;

import java.util.List;

public class HotelImageAdapter2 extends BaseAdapter {

    private List<HotelImageBean.DataBean> images;
    private Activity activity;

    public HotelImageAdapter2(Activity activity, List<HotelImageBean.DataBean> images) {
        this.activity = activity;
        this.images = images;
    }

    /**
     * Clears the list currently held, then points at the new one and redraws.
     */
    public void setImages(List<HotelImageBean.DataBean> images) {
        this.images.clear();
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageViewHolder holder;
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.hotel_detail_image_item, null);
            holder = new ImageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        HotelImageBean.DataBean bean = images.get(position);
        // Only the first URL of each bean is used; when that entry is null, no image load is
        // started for this bind.
        if (bean.getUrls().get(0) != null) {
            UiUtilsKt.loadImageWithPlaceholder(holder.image, bean.getUrls().get(0), R.mipmap.bed);
        }
        holder.typeText.setText(bean.getType_name());
        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the two child views; here it serves as the tag
     * object for a plain BaseAdapter.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        public TextView typeText;
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.hotel_detail_image_item_txt);
            image = (ImageView) itemView.findViewById(R.id.hotel_detail_image_item_img);
        }
    }
}

/*
 * Binds each favourited hotel to a list row, showing its score, name, whole-number price, star
 * label, a fixed favourite icon, a distance and address line and a thumbnail loaded through
 * Universal Image Loader. The hotel comes from item.getHotel(), and rows whose item has no hotel
 * are left unbound. A row click casts the adapter's context to MarkHotelActivity and hands it the
 * hotel, so the adapter has to be built with that activity as its context or the click throws
 * ClassCastException.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.activity.MarkHotelActivity;
import com.elrevex.enterprisehouse100.hotel.bean.HotelMarkBean;
import com.elrevex.enterprisehouse100.util.ImageLoaderConfig;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.List;

/**
 * PackageName  com.elrevex.enterprisehouse100.hotel.adapter
 * Des:收藏酒店
 */

public class MarkHotelAdapter extends BaseQuickAdapter<HotelMarkBean.DataBean,BaseViewHolder>{

    public MarkHotelAdapter(@LayoutRes int layoutResId, @Nullable List<HotelMarkBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelMarkBean.DataBean item) {
        final HotelMarkBean.DataBean.HotelBean hotelBean = item.getHotel();

        if(hotelBean != null){
            // Appending an empty string turns the score into text, so it is shown as written
            // rather than used as a resource id.
            helper.setText(R.id.hotel_service_tv_count,hotelBean.getScore()+"");

            helper.setText(R.id.hotel_service_tv_name,hotelBean.getName());

            // A null price clears the field, so a recycled row does not keep the price of the
            // hotel it showed before.
            if (hotelBean.getPrice() != null)
                helper.setText(R.id.hotel_service_tv_amount, StringUtils.formatNumber(hotelBean.getPrice(), 0));
            else
                helper.setText(R.id.hotel_service_tv_amount, "");

            bindStarLevel(helper,hotelBean);

            // 收藏
            helper.setImageResource(R.id.hotel_service_img_fav, R.mipmap.fav_rd);

            // For distance "1.2km" and address "A" the line reads "距您1.2km | 位于A". With a null
            // distance only "位于A" is shown.
            String local_str = "";
            String dis = hotelBean.getDistance();
            if (dis != null) {
                local_str = "距您" + dis + " | ";
            }
            local_str += "位于" + hotelBean.getAddress();
            helper.setText(R.id.hotel_service_tv_local, local_str);
            final ImageView imageView = helper.getView(R.id.hotel_service_iv_pic);
            // The view's tag holds the URL of the last image that finished loading into it.
            // Rebinding the same recycled view to the same hotel skips the reload, and any other
            // URL starts a new load.
            String imgTag = (String) imageView.getTag();
            if (imgTag == null || !imgTag.equals(hotelBean.getImage_url())) {
                // image
                ImageLoader.getInstance().displayImage(hotelBean.getImage_url(), imageView,
                        ImageLoaderConfig.createDisplayOptionsWithError(R.mipmap.bed, R.mipmap.bed),
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The tag is written only on success, so a failed or cancelled
                                // load is tried again on the next bind. R.mipmap.bed is shown
                                // while loading and on error.
                                imageView.setTag(hotelBean.getImage_url());
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                          FailReason failReason) {

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
            }
            // The listener is reset on every bind and captures this bind's hotelBean, so a
            // recycled row opens the hotel it currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MarkHotelActivity)mContext).openHotelDetail(hotelBean);
                }
            });

        }


    }

    /**
     * 显示酒店星级
     * @param helper
     * @param hotelBean
     */
    private void bindStarLevel(BaseViewHolder helper,HotelMarkBean.DataBean.HotelBean hotelBean) {
        // Star 1, star 2 and any value outside 1 to 5 all get the same label. For example, 0 or 6
        // shows the same text as 1.
        if (hotelBean.getStar() == 1)
            helper.setText(R.id.hotel_service_tv_star,"经济型");
        else if (hotelBean.getStar() == 2)
            helper.setText(R.id.hotel_service_tv_star,"经济型");
        else if (hotelBean.getStar() == 3)
            helper.setText(R.id.hotel_service_tv_star,"舒适型");
        else if (hotelBean.getStar() == 4)
            helper.setText(R.id.hotel_service_tv_star,"高档型");
        else if (hotelBean.getStar() == 5)
            helper.setText(R.id.hotel_service_tv_star,"豪华型");
        else
            helper.setText(R.id.hotel_service_tv_star,"经济型");
    }
}

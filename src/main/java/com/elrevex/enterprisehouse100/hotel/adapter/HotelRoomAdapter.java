/*
 * Binds each room-type row on the hotel detail screen: cover image and image count, name, lowest
 * price or a sold-out label, policy text from HotelTextFormatter, and a nested
 * HotelRoomTypeAdapter list of the room's rate products. Each RoomsBean stores its own expand
 * state through isShow and setShow, so the state survives row recycling. Tapping the header flips
 * that state and redraws the list. mContext must be a HotelDetailActivity, because the image
 * viewer and the nested list's touch handling both cast it.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.activity.HotelDetailActivity;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;
import com.elrevex.enterprisehouse100.hotel.dialog.HotelTextFormatter;
import com.elrevex.enterprisehouse100.hotel.wight.MyRecycleView;
import com.elrevex.enterprisehouse100.util.UiUtilsKt;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one room type per row, with a nested list of that room's products that expands and
 * collapses under it.
 */
public class HotelRoomAdapter extends BaseQuickAdapter<HotelDetailBean.DataBean.RoomsBean,BaseViewHolder>{


    /**
     * layoutResId must contain every view ID that convert looks up.
     */
    public HotelRoomAdapter(@LayoutRes int layoutResId, @Nullable List<HotelDetailBean.DataBean.RoomsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelDetailBean.DataBean.RoomsBean item) {

        //去掉空的图片地址
        for(int i = 0;i < item.getImage_urls().size(); i++){
            // equals is called on each element, so the URL list must not hold null entries.
            if(item.getImage_urls().get(i).equals("")){
                item.getImage_urls().remove(i);
                // Step back so the element that shifted into slot i is checked too. Without this,
                // the second of two adjacent empty URLs would survive. This edits the bean's own
                // list in place.
                i--;
            }
        }

        // The count is taken after the empty URLs are removed. For example, three URLs with one
        // empty show 2.
        if(item.getImage_urls().size() != 0){
            helper.setText(R.id.hotel_image_num,""+item.getImage_urls().size());
            helper.getView(R.id.hotel_image_num).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.hotel_image_num).setVisibility(View.GONE);
        }
        //打开房型大图
        helper.setOnClickListener(R.id.hotel_image_num, view -> showRoomImages(item, view));

        ImageView imageView = helper.getView(R.id.iv_hotel_room_image);

        if(item.getImage_urls() != null && item.getImage_urls().size() > 0){
            // The first remaining URL is the cover image, and R.mipmap.bed is the placeholder.
            UiUtilsKt.loadImageWithPlaceholder(imageView, item.getImage_urls().get(0), R.mipmap.bed);
        }else{
            UiUtilsKt.loadImageWithPlaceholder(imageView, null, R.mipmap.bed);
        }

        helper.setText(R.id.tv_hotel_room_name,item.getRoom_type_name());

        // 已售完
        if (item.isSale_out()) {
            // Price, currency sign and suffix are set in both branches, because a recycled row may
            // still show the other state.
            helper.setVisible(R.id.hotel_room_tv_amount, false);
            helper.setVisible(R.id.rmb, false);
            helper.setText(R.id.tv_start_or_sailout,"已售完");
        }
        // 未售完
        else {
            helper.setVisible(R.id.hotel_room_tv_amount, true);
            helper.setVisible(R.id.rmb, true);
            helper.setText(R.id.tv_start_or_sailout,"起");

            // An empty minimum price leaves the amount text unset. A non-numeric one makes
            // parseDouble throw NumberFormatException.
            if (StringUtils.isNotEmpty(item.getMinPrice())) {
                double amts = Double.parseDouble(item.getMinPrice());
                int intAmts = (int) amts;
                // Whole prices drop the decimal part: "128.0" shows "128", while "128.5" shows
                // "128.5".
                if (amts == intAmts)
                    helper.setText(R.id.hotel_room_tv_amount, intAmts + "");
                else
                    helper.setText(R.id.hotel_room_tv_amount, amts + "");
            }
        }

        //房型政策
        helper.setText(R.id.tv_hotel_room_data,HotelTextFormatter.formatRoomData(item));


        LinearLayout productLayout = helper.getView(R.id.hotel_room_type_ll);
        final MyRecycleView productList = helper.getView(R.id.hotel_room_type_lv);
        //分类维护
        if (item.isShow()) {

            // shang marks the expanded state and xia the collapsed one. Only the product area is
            // hidden, and the header row stays visible.
            helper.setImageResource(R.id.hotel_room_iv_arrow,R.mipmap.shang);
            productLayout.setVisibility(View.VISIBLE);
        } else {
            helper.setImageResource(R.id.hotel_room_iv_arrow,R.mipmap.xia);
            productLayout.setVisibility(View.GONE);
        }

        // The listener captures this row's bean, so after recycling the tap still flips the room
        // that is currently shown.
        helper.setOnClickListener(R.id.hotel_room_rl_item, view -> toggleExpanded(item, view));

        // A new layout manager and a new child adapter are set on every bind, so a recycled row
        // never keeps another room's products.
        productList.setLayoutManager(new LinearLayoutManager(mContext));
        productList.setFocusable(false);

        // Returning false leaves the touch to the inner list, so it scrolls instead of the outer
        // scroll view.
        productList.setOnTouchListener((v, event) -> {
                //请求父布局不拦截滑动事件
                ((HotelDetailActivity)mContext).scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
        });

        // The room bean is passed along so that product taps can open the detail and booking views
        // for this room.
        HotelRoomTypeAdapter adapter = new HotelRoomTypeAdapter(R.layout.item_lv_hotel_room_type,item.getProducts(),item);
        productList.setAdapter(adapter);

    }

    //房型大图
     final void showRoomImages(HotelDetailBean.DataBean.RoomsBean item,View view) {
        // Copies into a new ArrayList, so the image viewer never holds the bean's own list.
        ArrayList<String> imageUrlList = new ArrayList<>();
        // The copy is taken at tap time, so it holds the list as it was after the empty-URL
        // removal in convert.
        imageUrlList.addAll(item.getImage_urls());
        ((HotelDetailActivity)mContext).showImages(imageUrlList);
    }

     //分类收起展开
    final void toggleExpanded(HotelDetailBean.DataBean.RoomsBean item,View view){
        // Redraws every row, so convert sets the arrow and the product list visibility from the
        // new flag.
        item.setShow(!item.isShow());
        // Rebinding also builds a new HotelRoomTypeAdapter for every row, so any product list
        // opened with show more drops back to three rows.
        notifyDataSetChanged();
    }



}

/*
 * Binds a room list in which each room row (view type 0) can be expanded to show its product rows
 * (view type 1) beneath it. For a room it filters out blank image urls, shows the image count, the
 * first image, the name, the price or sold-out text and the formatted room data. It also attaches
 * click listeners to the image count and to the row. The expansion state lives in each
 * HotelRoomProductAdapter item, and onExpandClick flips the arrow icon to match whenever it
 * toggles the rows.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.activity.HotelDetailActivity;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;
import com.elrevex.enterprisehouse100.hotel.bean.adapterbean.HotelRoomProductAdapter;
import com.elrevex.enterprisehouse100.hotel.dialog.HotelTextFormatter;
import com.elrevex.enterprisehouse100.util.ImageLoaderConfig;

import java.util.ArrayList;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

  private static final String TAG = ExpandableItemAdapter.class.getSimpleName();

  /**
   * Protected, so only this package or subclasses create it, and it passes null as the initial
   * data to the base adapter.
   */
  protected ExpandableItemAdapter() {
    super(null);
  }

  @Override
  protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
    // Type 0 is a room row backed by a HotelRoomProductAdapter, and type 1 is a product row whose
    // item is itself a ProductsBean; any other type binds nothing.
    switch (holder.getItemViewType()) {
      case 0:
        final HotelRoomProductAdapter roomProductAdapter = (HotelRoomProductAdapter) item;
        final HotelDetailBean.DataBean.RoomsBean room = roomProductAdapter.getRoom();

        // drop empty image urls
        for (int i = 0; i < room.getImage_urls().size(); i++) {
          // Removing at index i shifts the later urls down one place, so i is stepped back to test
          // the same index again; with urls a, blank, blank, b the loop removes index 1 twice and
          // ends with a, b.
          if(room.getImage_urls().get(i).equals("")){
            room.getImage_urls().remove(i);
            i--;
          }
        }

        // The badge shows how many non-blank urls remain, for example 3, and is hidden when none
        // are left.
        if(room.getImage_urls().size()!=0){
          holder.setText(R.id.hotel_image_num, ""+room.getImage_urls().size());
          holder.getView(R.id.hotel_image_num).setVisibility(View.VISIBLE);
        }else holder.getView(R.id.hotel_image_num).setVisibility(View.GONE);


        holder.setOnClickListener(R.id.hotel_image_num, new RoomClickListener(this,room));
        // With at least one url the first one is loaded; otherwise the bed drawable stands in as
        // the room image.
        if (room.getImage_urls() != null && room.getImage_urls().size() > 0) {
          loadRoomImage(holder, room);
        } else {
          holder.setImageResource(R.id.iv_hotel_room_image, R.mipmap.bed);
        }
        holder.setText(R.id.tv_hotel_room_name, room.getRoom_type_name());
        // Both branches pass the same two view ids to setVisible, with false when the room is sold
        // out and true otherwise. Only the unsold branch writes the minimum price.
        if (room.isSale_out()) {
          holder.setVisible(R.id.hotel_room_tv_amount,false);
          holder.setVisible(R.id.rmb,false);
          holder.setText(R.id.tv_start_or_sailout,"已售完");
        } else {
          holder.setVisible(R.id.hotel_room_tv_amount,true);
          holder.setVisible(R.id.rmb,true);
          holder.setText(R.id.tv_start_or_sailout,"起");
          holder.setText(R.id.hotel_room_tv_amount, "" + room.getMin_price());
        }
        holder.setText(R.id.tv_hotel_room_data, HotelTextFormatter.formatRoomData(room));

        // Each bind creates a fresh listener carrying this holder and item, which replaces the one
        // from any earlier bind of a recycled view.
        holder.setOnClickListener(R.id.hotel_room_rl_item, new ExpandItemClickListener(this,holder,roomProductAdapter));
        break;
      case 1:
        // Product rows show only the rate type name.
        holder.setText(R.id.hotel_room_type_tv_name, ((HotelDetailBean.DataBean.RoomsBean.ProductsBean) item).getRate_type_name());
        break;
    }
  }

/**
 * Copies the room's urls into a new list and passes it to the hosting HotelDetailActivity;
 * mContext must be that activity, or the cast throws ClassCastException.
 */
final void showRoomImages(HotelDetailBean.DataBean.RoomsBean room, View v) {
    ArrayList<String> roomImages = new ArrayList<>();
    roomImages.addAll(room.getImage_urls());
    ((HotelDetailActivity) mContext).showImages(roomImages);
  }

    /**
     * Reads the holder's position at click time, because rows inserted or removed above it shift
     * positions. If the item is expanded, collapse removes its product rows and the arrow points
     * up; otherwise expand inserts them after it and the arrow points down.
     */
    final void onExpandClick(BaseViewHolder holder, HotelRoomProductAdapter roomProductAdapter, View view) {
        int pos = holder.getAdapterPosition();

        if(roomProductAdapter.isExpanded()){
          collapse(pos);
          holder.setImageResource(R.id.hotel_room_iv_arrow,R.mipmap.chevron_u_gy);
        }else {
          expand(pos);
          holder.setImageResource(R.id.hotel_room_iv_arrow,R.mipmap.chevron_d_gy);
        }


    }

    /**
     * Only the first url is ever displayed.
     */
    private void loadRoomImage(BaseViewHolder helper, final HotelDetailBean.DataBean.RoomsBean room) {
    if (room.getImage_urls().size() > 0) {
      // the view's tag holds the url already shown, so the same image is not loaded twice
      String tag = (String) helper.getView(R.id.iv_hotel_room_image).getTag();
      if (tag != null && tag.equals(room.getImage_urls().get(0))) {
        return;
      }
      ImageLoader.getInstance().displayImage(room.getImage_urls().get(0), (ImageView) helper.getView(R.id.iv_hotel_room_image),
              ImageLoaderConfig.createDisplayOptionsWithError(R.mipmap.bed, R.mipmap.bed), new ImageLoadingListener() {

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                  // The tag is written only after a successful load, so a failed or cancelled load
                  // leaves the old tag, and the next bind tries again.
                  helper.setTag(R.id.iv_hotel_room_image, room.getImage_urls().get(0));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                @Override
                public void onLoadingStarted(String s, View view) {

                }
              });
    }
  }
}

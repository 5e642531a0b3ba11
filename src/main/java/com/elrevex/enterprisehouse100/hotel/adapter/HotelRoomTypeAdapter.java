/*
 * Lists one room's rate products inside a room row. Each row shows the rate name, cancel badge,
 * info text, price, the img_apply_room marker, and a booking button plus remaining-room text, both
 * derived from the bookable room count. The expanded flag is the only state that changes:
 * getItemCount and convert read it, and onShowMoreClick flips it. Row taps go through
 * DetailClickListener and BookClickListener back to onRoomDetailClick and onBookClick, which pass
 * the product and its parent room on to HotelDetailActivity or HotelDialogs.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.activity.HotelDetailActivity;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;
import com.elrevex.enterprisehouse100.hotel.dialog.HotelDialogs;
import com.elrevex.enterprisehouse100.hotel.dialog.HotelTextFormatter;

import java.util.List;

/**
 * Lists the rate products of one room. More than three products are cut to the first three until
 * the show-more control on the last visible row is tapped.
 */
public class HotelRoomTypeAdapter extends BaseQuickAdapter<HotelDetailBean.DataBean.RoomsBean.ProductsBean, BaseViewHolder> {
  /**
   * The parent room. It is passed with every product to the detail screen and to the booking
   * dialog.
   */
  private HotelDetailBean.DataBean.RoomsBean room;
  /**
   * Each new adapter starts collapsed. HotelRoomAdapter builds a new one on every bind, so this
   * flag does not survive a rebind of the room row.
   */
  private boolean expanded = false;

  public HotelRoomTypeAdapter(@LayoutRes int layoutResId, @Nullable List<HotelDetailBean.DataBean.RoomsBean.ProductsBean> data,
                               HotelDetailBean.DataBean.RoomsBean room) {
    super(layoutResId, data);
    this.room = room;
  }

  /**
   * Example: 5 products give 3 rows while collapsed and 5 once expanded. Three or fewer always
   * give all of them.
   */
  @Override
  public int getItemCount() {
    if (mData.size() > 3) {
      if (expanded) {
        return mData.size();
      } else {
        return 3;
      }
    } else {
      return mData.size();
    }
  }

  @Override
  protected void convert(BaseViewHolder holder, HotelDetailBean.DataBean.RoomsBean.ProductsBean item) {
    // setGone shows rl_show_more_offer only on the last visible row while collapsed, and only when
    // there are more than three products. Every other row hides it.
    if (mData.size() > 3) {
      // For example, 5 collapsed products give 3 rows, so position 2 is the last one. Once
      // expanded, the last row is position 4, and the control is hidden there.
      if (holder.getLayoutPosition() == getItemCount() - 1) {
        if (!expanded) {
          holder.setGone(R.id.rl_show_more_offer,true);
        } else {
          holder.setGone(R.id.rl_show_more_offer,false);
        }
        holder.getView(R.id.rl_show_more_offer).setOnClickListener(new ShowMoreClickListener(this));
        bindProduct(holder, item);
      } else {
        holder.setGone(R.id.rl_show_more_offer,false);
        bindProduct(holder, item);
      }
    } else {
      holder.setGone(R.id.rl_show_more_offer,false);
      bindProduct(holder, item);
    }
  }

  /**
   * Flipping the flag changes getItemCount(), so the whole list is rebound.
   */
  final void onShowMoreClick(View v) {
    expanded = !expanded;
    notifyDataSetChanged();
  }

  private void bindProduct(BaseViewHolder holder, HotelDetailBean.DataBean.RoomsBean.ProductsBean product) {
    holder.setText(R.id.hotel_room_type_tv_name, product.getRate_type_name());
    bindCancelPolicy(holder, product);
    // Whole prices drop the decimal part, so 128.0 shows as "128" and 128.5 as "128.5".
    if (product.getPrice() == (int) product.getPrice()) {
      holder.setText(R.id.hotel_room_tv_amount, "" + (int) product.getPrice());
    } else {
      holder.setText(R.id.hotel_room_tv_amount, "" + product.getPrice());
    }

    // BaseQuickAdapter's setVisible hides a view with INVISIBLE, so the marker keeps its space and
    // the row layout does not shift.
    holder.setVisible(R.id.img_apply_room,!product.isTimely());

    // One count drives both the button and the residue text. For example, 4 gives an enabled 订 and
    // 剩4间, 12 gives 订 with no residue text, and 0 gives a disabled 满房.
    int roomNum = getAvailableRooms(product);
    updateOrderButton(holder.getView(R.id.hotel_room_type_tv_order), roomNum);
    updateResidueText(holder.getView(R.id.hotel_room_type_tv_residue), roomNum);

    // Both listeners are created again on each bind and carry this row's product, so a recycled
    // holder never acts on a product it showed earlier.
    holder.setOnClickListener(R.id.hotel_room_type_tv_order, new BookClickListener(this,product));

    holder.setOnClickListener(R.id.hotel_room_type_itemview, new DetailClickListener(this,product));

  }

  /**
   * mContext must be a HotelDetailActivity. It receives both the parent room and the tapped
   * product.
   */
  final void onRoomDetailClick(HotelDetailBean.DataBean.RoomsBean.ProductsBean product, View v) {

    ((HotelDetailActivity) mContext).showProductDetail(room, product);

  }

  final void onBookClick(HotelDetailBean.DataBean.RoomsBean.ProductsBean product, View view) {
    // Booking opens the room-type dialog with the room and the chosen product, instead of opening
    // a new screen directly.
    HotelDialogs.showRoomTypeDialog(mContext, room, product, false);
  }

  /**
   * Exactly one badge shows per row. The other is removed with setGone(false), so it takes no
   * space.
   */
  private void bindCancelPolicy(BaseViewHolder holder, HotelDetailBean.DataBean.RoomsBean.ProductsBean product) {
    String policy = HotelTextFormatter.formatPlans(product.getPlans());
    // The badge is picked by searching the formatted plan text for two fixed phrases. Any change
    // to that wording in HotelTextFormatter changes which badge appears.
    if (policy.contains("限时取消") || policy.contains("免费取消")) {
      holder.setVisible(R.id.tv_mianfeiquxiao, true);
      holder.setGone(R.id.tv_fufeiquxiao, false);
    } else {
      holder.setGone(R.id.tv_mianfeiquxiao, false);
      holder.setVisible(R.id.tv_fufeiquxiao, true);
    }
    holder.setText(R.id.hotel_room_type_tv_info, HotelTextFormatter.formatInfo(product));
  }

  private int getAvailableRooms(HotelDetailBean.DataBean.RoomsBean.ProductsBean product) {
    int roomNum;
    // A product that cannot be booked counts as 0 rooms, whatever getMinRoomNums() returns.
    if (!product.isCan_book()) {
      roomNum = 0;
    } else {
      roomNum = product.getMinRoomNums();
    }
    return roomNum;
  }

  private void updateOrderButton(TextView tv_order, int roomNum) {
    // Only 0 disables the button. Negative counts, 1 to 9 and 10 or more all give the same enabled
    // text.
    if (roomNum == 0) {
      tv_order.setEnabled(false);
      tv_order.setText("满房");
    } else if (roomNum < 10 && roomNum > 0) {
      tv_order.setEnabled(true);
      tv_order.setText("订");
    } else if (roomNum < 0) {
      tv_order.setEnabled(true);
      tv_order.setText("订");
    } else {
      tv_order.setEnabled(true);
      tv_order.setText("订");
    }
  }

  private void updateResidueText(TextView tv_residue, int roomNum) {
    // The remaining count is shown only for 1 to 9 rooms, so 4 rooms puts 4 in the text. Zero,
    // negative counts and 10 or more hide the view.
    if (roomNum < 10 && roomNum > 0) {
      tv_residue.setVisibility(View.VISIBLE);
      tv_residue.setText("剩" + roomNum + "间");
    } else if (roomNum < 0) {
      tv_residue.setVisibility(View.GONE);
    } else {
      tv_residue.setVisibility(View.GONE);
    }
  }
}

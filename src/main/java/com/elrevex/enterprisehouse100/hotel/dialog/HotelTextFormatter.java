/*
 * Builds display strings for room types and products from HotelDetailBean fields, and maps a
 * product to the state of its booking button. Most methods go through join, which keeps only the
 * parts StringUtils.isNotEmpty accepts, so a rejected field leaves no dangling separator.
 * getOrderButtonStatus and setOrderButtonStatus work as a pair: the first turns a product into
 * ORDER_OPEN or ORDER_FULL, and the second applies that to a TextBorderView.
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean.DataBean.RoomsBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean.DataBean.RoomsBean.ProductsBean;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.List;

/**
 * 房型、产品的展示文字
 */
public class HotelTextFormatter {

    /** 订房按钮状态：满房（不可订）与可订 */
    public static final int ORDER_FULL = 0;
    public static final int ORDER_OPEN = 1;

    /**
     * A separator goes only between kept parts. join(" | ", "A", "B") gives "A | B", and a
     * rejected part in between adds nothing.
     */
    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (StringUtils.isNotEmpty(part)) {
                if (sb.length() > 0) sb.append(separator);
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String formatRoomData(RoomsBean room) {
        // A capacity of 0 or less contributes null instead of "可住0人"; a capacity of 2 adds "可住2人".
        return join(" | ", room.area, room.bed_type, room.capacity > 0 ? "可住" + room.capacity + "人" : null, room.window);
    }

    public static String getRoomEnvironment(RoomsBean room) {
        return join(" | ", room.area, room.window);
    }

    public static String formatPlans(List<ProductsBean.PlansBean> plans) {
        StringBuilder sb = new StringBuilder();
        if (plans != null) {
            for (ProductsBean.PlansBean plan : plans) {
                // Plan names are joined by single spaces; a null plans list gives an empty string.
                sb.append(sb.length() > 0 ? " " : "").append(plan.name);
            }
        }
        return sb.toString();
    }

    public static String getCancelRule(List<ProductsBean.PlansBean> plans) {
        StringBuilder sb = new StringBuilder();
        if (plans != null) {
            for (ProductsBean.PlansBean plan : plans) {
                // One line per plan, with name and description joined by a full-width colon. A
                // description that join rejects leaves only the name on that line.
                sb.append(sb.length() > 0 ? "\n" : "").append(join("：", plan.name, plan.description));
            }
        }
        return sb.toString();
    }

    public static String formatInfo(ProductsBean product) {
        return join(" ", product.getBed_type(), product.getMeal());
    }

    public static String getMessagePrefix(ProductsBean product) {
        // Timely products read as 即时确认房 and all others as 申请房; getMessageSuffix adds ，已满房 only
        // when can_book is false.
        return product.isTimely() ? "即时确认房" : "申请房";
    }

    public static String getMessageSuffix(ProductsBean product) {
        return product.isCan_book() ? "" : "，已满房";
    }

    public static String getFacility(ProductsBean product) {
        return product.facility;
    }

    public static int getOrderButtonStatus(ProductsBean product) {
        // Both conditions are needed: can_book true with min_room_nums 0 still gives ORDER_FULL.
        return product.isCan_book() && product.getMinRoomNums() != 0 ? ORDER_OPEN : ORDER_FULL;
    }

    public static void setOrderButtonStatus(TextBorderView button, int status) {
        // The full state disables taps, and the label follows the same status value.
        button.setEnabled(status == ORDER_OPEN);
        button.setText(status == ORDER_OPEN ? "预订" : "满房");
    }
}

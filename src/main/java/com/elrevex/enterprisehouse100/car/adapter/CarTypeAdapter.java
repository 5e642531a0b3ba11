/*
 * Feeds a ViewPager with five pages, one per car class named in typeNames, each showing the class
 * name, an estimated price and a wait time taken from the provider estimate chosen by serviceType.
 * updateEstimate swaps in the estimate, service type and selected page, then notifyDataSetChanged
 * makes every page rebuild, because instantiateItem is the only place that reads this state. Each
 * page view is its own key: instantiateItem adds and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it.
 */
package com.elrevex.enterprisehouse100.car.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.car.bean.estimate.Estimate;
import com.elrevex.enterprisehouse100.car.bean.estimate.EstimateResult;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class CarTypeAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private EstimateResult estimate;
    private Context context;
    //不同服务类型
    private int serviceType;
    //选中项
    private int selectedPosition;
    /**
     * Number of getItemPosition calls that are still to be answered with POSITION_NONE after a
     * data change.
     */
    private int pendingRefreshCount;
    /**
     * Its length, 5, is the page count, and instantiateItem indexes it directly by position.
     */
    private String[] typeNames = new String[]{"经济型", "优享性", "舒适型", "商务型", "豪华型"};

    /**
     * Starts with serviceType 0 and selectedPosition 0, so the first page is highlighted until
     * updateEstimate changes them.
     */
    public CarTypeAdapter(Context context, EstimateResult estimate) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.estimate = estimate;
    }

    /**
     * serviceType (0–3) selects which of the four estimates feeds
     * the pages. selectedPosition highlights one page.
     */
    public void updateEstimate(EstimateResult estimate, int serviceType, int selectedPosition) {
        this.estimate = estimate;
        this.serviceType = serviceType;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container below, as PagerAdapter expects
        // instantiateItem to do.
        View view = inflater.inflate(R.layout.layout_car_type, null);
        ImageView icon = view.findViewById(R.id.car_type_iv_tag_icon);
        TextView typeTV = view.findViewById(R.id.car_type_tv_name);
        TextView price_beforeTV = view.findViewById(R.id.car_type_tv_price_be);
        TextView priceTV = view.findViewById(R.id.car_type_tv_price);
        TextView price_afterTV = view.findViewById(R.id.car_type_tv_price_af);
        TextView time_beforeTV = view.findViewById(R.id.car_type_tv_time_be);
        TextView timeTV = view.findViewById(R.id.car_type_tv_time);
        TextView time_afterTV = view.findViewById(R.id.car_type_tv_time_af);

        // Only the selected page gets the highlighted icon and dark grey labels; priceTV and
        // timeTV keep their layout colour either way.
        if (selectedPosition == position) {
            icon.setImageResource(R.mipmap.car_call_icon_car_select);
            typeTV.setTextColor(context.getResources().getColor(R.color.text_main_dark_gray));
            price_beforeTV.setTextColor(context.getResources().getColor(R.color.text_main_dark_gray));
            price_afterTV.setTextColor(context.getResources().getColor(R.color.text_main_dark_gray));
            time_beforeTV.setTextColor(context.getResources().getColor(R.color.text_main_dark_gray));
            time_afterTV.setTextColor(context.getResources().getColor(R.color.text_main_dark_gray));
        } else {
            icon.setImageResource(R.mipmap.car_call_icon_car_normal);
            typeTV.setTextColor(context.getResources().getColor(R.color.text_minor_dark));
            price_beforeTV.setTextColor(context.getResources().getColor(R.color.text_minor_dark));
            price_afterTV.setTextColor(context.getResources().getColor(R.color.text_minor_dark));
            time_beforeTV.setTextColor(context.getResources().getColor(R.color.text_minor_dark));
            time_afterTV.setTextColor(context.getResources().getColor(R.color.text_minor_dark));
        }

        typeTV.setText(typeNames[position]);

        if (estimate != null) {
            Estimate serviceEstimate = null;
            // A serviceType outside 0–3 leaves serviceEstimate null, so price and time show 0.
            if (serviceType == 0) {
                serviceEstimate = estimate.didi;
            } else if (serviceType == 1) {
                serviceEstimate = estimate.caocao;
            } else if (serviceType == 2) {
                serviceEstimate = estimate.yidao;
            } else if (serviceType == 3) {
                serviceEstimate = estimate.shenzhou;
            }

            if (serviceEstimate != null) {
                // A favourable price shows real_price, otherwise price is shown; a missing price
                // block shows 0.
                if (serviceEstimate.estimate_price != null && serviceEstimate.estimate_price.favourable) {
                    priceTV.setText("" + serviceEstimate.estimate_price.real_price);
                } else if (serviceEstimate.estimate_price != null) {
                    priceTV.setText("" + serviceEstimate.estimate_price.price);
                } else {
                    priceTV.setText("0");
                }

                //等待时长显示
                if (serviceEstimate.min_duration != null && serviceEstimate.min_duration.has_car) {
                    if (StringUtils.isNumeric(serviceEstimate.min_duration.min_duration)) {
                        timeTV.setText("" + serviceEstimate.min_duration.min_duration);
                    } else {
                        timeTV.setText("");
                    }
                } else {
                    timeTV.setText("0");
                }
            } else {
                priceTV.setText("0");
                timeTV.setText("0");
            }
        } else {
            priceTV.setText("0");
            timeTV.setText("0");
        }

        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set to the page count so that the next five getItemPosition calls report POSITION_NONE,
        // which makes the ViewPager destroy each page and create it again with the new state.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        int position;
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            position = POSITION_NONE;
        } else {
            // Once the count is used up the PagerAdapter default applies, POSITION_UNCHANGED, so
            // ordinary layout passes keep the existing pages.
            position = super.getItemPosition(object);
        }
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return typeNames.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem is itself the key, so an identity comparison is
        // enough.
        return view == object;
    }
}

/*
 * Image tab of the hotel detail pager, showing a grid of hotel images or a placeholder image when
 * the list is empty. imageList is created in the constructor and shared with the adapter.
 * setImages refills that same list, notifies the adapter and updates which of the two views is
 * visible. setImages may run before or after the view exists: updateEmptyView does nothing while
 * the views are null, and onViewCreated applies the state once they exist. Tapping any grid item
 * opens HotelImageActivity with the full list.
 */
package com.elrevex.enterprisehouse100.hotel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.activity.HotelDetailActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelImageActivity;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelImageAdapter2;
import com.elrevex.enterprisehouse100.hotel.bean.HotelImageBean;
import com.elrevex.enterprisehouse100.hotel.wight.ViewPagerForScrollview;
import com.elrevex.enterprisehouse100.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店图片
 */

@Instrumented
public class HotelImageFragment extends Fragment {
    public static final String TAG = HotelImageFragment.class.getSimpleName();

    private HotelImageAdapter2        imageAdapter ;
    private MyGridView                imageGrid ;
    private ImageView                 noImageView;
    private List<HotelImageBean.DataBean> imageList ;
    private HotelImageBean    imageBean ;
    public  static ViewPagerForScrollview  tabPager ;

    public HotelImageFragment() {
        imageList       = new ArrayList<>();
        // The adapter holds imageList itself, so the later clear and addAll calls in setImages
        // reach it without passing a new list.
        imageAdapter    = new HotelImageAdapter2( getActivity() , imageList );
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_hotel_image, container,false);

        imageGrid = (MyGridView) v.findViewById(R.id.hotel_detail_image_grid);
        noImageView = (ImageView) v.findViewById(R.id.img_hotel_detail_no_img);

        imageGrid.setAdapter(imageAdapter);

        // 更多点击的监听
        imageGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), HotelImageActivity.class);
            intent.putExtra("hotelId", ((HotelDetailActivity) getContext()).hotelId);
            intent.putExtra("hotelName", ((HotelDetailActivity) getContext()).hotelName);
            // A new ArrayList is passed, so the extra is a snapshot that later setImages calls do
            // not change.
            intent.putExtra("imageList", new ArrayList<>(imageList));
            startActivity(intent);
        });

        // Registers this view under index 3 of the tab pager, which must be assigned before the
        // view is created.
        tabPager.setObjectForPosition(v, 3);
        return v ;
    }

    public void setImages(List<HotelImageBean.DataBean> images) {
        // Clearing rather than replacing keeps the list instance the adapter was built with; an
        // empty argument leads to the placeholder view.
        imageList.clear();
        imageList.addAll(images);
        imageAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateEmptyView();
    }

    /**
     * 更新图片显示
     */
    private void updateEmptyView() {
        // Both views are null until onCreateView runs, so a call from setImages before that
        // changes nothing, and onViewCreated applies the state later.
        if (null != imageGrid && null != noImageView) {
            if (imageList.size() == 0) {
                imageGrid.setVisibility(View.GONE);
                noImageView.setVisibility(View.VISIBLE);
            } else {
                imageGrid.setVisibility(View.VISIBLE);
                noImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}

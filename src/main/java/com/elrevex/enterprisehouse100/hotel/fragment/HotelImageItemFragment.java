/*
 * Shows one group of hotel images in a grid and opens a full-screen preview when a cell is tapped.
 * The image list lives in this fragment and is shared with the grid's adapter. setImages may run
 * before or after onCreateView: while the views don't exist, its null checks let it only store the
 * list, and onCreateView then builds the adapter and click listener from whatever list is held.
 * Each tap goes through ImageItemClickListener back to showImagePager, together with a URL list
 * built by collectUrls. The lifecycle overrides pass pause, resume and visibility changes on to
 * VdsAgent.
 */
package com.elrevex.enterprisehouse100.hotel.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelImageAdapter2;
import com.elrevex.enterprisehouse100.hotel.bean.HotelImageBean;
import com.elrevex.enterprisehouse100.hotel.dialog.ImagePreviewDialog;
import com.elrevex.enterprisehouse100.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class HotelImageItemFragment extends Fragment {
    public static final String TAG = HotelImageItemFragment.class.getSimpleName();
    private MyGridView gridView;
    private HotelImageAdapter2 adapter;
    /**
     * Starts empty so onCreateView can build an adapter even if setImages was never called;
     * setImages replaces this reference rather than filling it.
     */
    private List<HotelImageBean.DataBean> images = new ArrayList<>();
    private ImageView noImageView;

    public HotelImageItemFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_hotel_image_item, container, false);
        gridView = (MyGridView) view.findViewById(R.id.hotel_item_image_grid);
        noImageView = (ImageView) view.findViewById(R.id.img_hotel_detail_no_img);
        adapter = new HotelImageAdapter2(getActivity(), images);
        // The URL list of the images held now; a later setImages call sets a new one.
        final ArrayList<String> urls = collectUrls();
        gridView.setOnItemClickListener(new ImageItemClickListener(this, urls));
        gridView.setAdapter(adapter);
        // The empty-state image is first chosen from the isImageNumsNull argument here, and
        // setImages switches it again from the size of the list it receives.
        if (getArguments().getBoolean("isImageNumsNull")) {
            noImageView.setVisibility(View.VISIBLE);
        } else {
            noImageView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Opens the preview dialog at the tapped grid position; parent, view and id only match the
     * click callback's signature and are not read here.
     */
    final void showImagePager(ArrayList<String> urls, AdapterView<?> parent, View view,
                              int position, long id) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(getActivity(), urls,
                position);
        dialog.show();
        // GrowingIO tracking of the shown window
        boolean handled = false;
        if (VdsAgent.isRightClass("com/rongyu/enterprisehouse100/hotel/util/ImagPagerUtil", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/hotel/util/ImagPagerUtil", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/hotel/util/ImagPagerUtil", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/hotel/util/ImagPagerUtil", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * Builds the preview list from the first URL of each image and skips images whose URL list is
     * null or empty; for beans with URLs [a, b], [] and [c] the result is [a, c].
     */
    @NonNull
    private ArrayList<String> collectUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getUrls() != null && images.get(i).getUrls().size() > 0) {
                urls.add(images.get(i).getUrls().get(0));
            }
        }
        return urls;
    }

    /**
     * Replaces the held list and shows either the grid or the empty-state image; images must not
     * be null because its size is read. The adapter and listener are refreshed only once the view
     * exists, which the adapter check tests.
     */
    public void setImages(List<HotelImageBean.DataBean> images) {
        this.images = images;
        if (this.images.size() == 0) {
            if (gridView != null) {
                gridView.setVisibility(View.GONE);
            }
            if (noImageView != null) {
                noImageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (noImageView != null) {
                noImageView.setVisibility(View.GONE);
            }
            if (gridView != null) {
                gridView.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                // A new listener is set because the previous one holds the URL list built from the
                // old images.
                gridView.setOnItemClickListener(new ImageItemClickListener(this, collectUrls()));
                adapter.setImages(images);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

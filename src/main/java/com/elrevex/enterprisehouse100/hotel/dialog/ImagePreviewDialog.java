/*
 * Full-screen image gallery: one PhotoView per URL is created up front and paged by a
 * LazyViewPager, starting at the given index. A page loads its image through the shared Universal
 * Image Loader instance when the pager instantiates it, updating a percent text while downloading
 * and hiding the progress layout once a load completes. A page-change listener keeps currentIndex
 * and the 1-based counter in step, and tapping an image dismisses the dialog. Callers construct it
 * and then call show().
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.wight.LazyViewPager;
import com.elrevex.enterprisehouse100.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览对话框
 * 页卡布局
 */
public class ImagePreviewDialog {

    private LazyViewPager viewPager;
    private LinearLayout progressLayout;
    private TextView loadingText;
    private TextView indexText;
    private TextView countText;
    private TextView contentText;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * One listener serves every page, so the first completed load hides the progress layout for
     * the whole dialog.
     */
    private ImageLoadingListener loadingListener = new PreviewLoadingListener();
    private Dialog dialog;
    /**
     * Zero-based page on screen; the constructor sets it and onPageSelected updates it.
     */
    private int currentIndex = 0;
    private List<String> imageUrls;
    private Activity activity;
    public ImagePreviewDialog(Activity activity, List<String> imageUrls, int index) {
        this.imageUrls = imageUrls;
        this.activity = activity;
        currentIndex = index;
        imageLoader = ImageLoader.getInstance();
        // Options are built before the views so they are ready for any page load that setting up
        // the pager triggers.
        initOptions();
        initViews();
    }

    /**
     * 显示图片预览
     */
    public void show() {
        dialog.show();
        //GrowingIO 埋点
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }
    }

    private void initViews() {
        dialog = new Dialog(activity, R.style.fullDialog);

        RelativeLayout root = (RelativeLayout)View.inflate(activity, R.layout.view_dialogpager_img, null);
        viewPager = findView(root, R.id.view_pager);
        progressLayout = findView(root, R.id.vdi_ll_progress);
        loadingText = findView(root,R.id.tv_loadingmsg);
        indexText = findView(root,R.id.tv_img_current_index);
        countText = findView(root,R.id.tv_img_count);
        contentText = findView(root, R.id.tv_content);
        dialog.setContentView(root);

        // The counter shows the 1-based position against the total: index 2 among 5 URLs reads 3
        // and 5.
        countText.setText(imageUrls.size()+"");
        indexText.setText((currentIndex+1)+"");

        int count = imageUrls.size();
        ArrayList<ImageView> images = new ArrayList<ImageView>();
        // Every image view is created here and kept for the dialog's life; the adapter only
        // attaches and detaches them.
        for (int i = 0; i < count; i++) {
            PhotoView photoView = new PhotoView(activity);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnClickListener(new ImageClickListener(this));
            images.add(photoView);
        }
        setupPager(images);
    }

    final void dismiss(View view) {
        dialog.dismiss();
    }

    /**
     * 设置页卡与页码监听
     */
    private void setupPager(ArrayList<ImageView> images) {
        // Keeps currentIndex and the counter text in step as the user swipes.
        viewPager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                indexText.setText((currentIndex+1)+"");
            }
        });
        ImagePagerAdapter vap = new ImagePagerAdapter(images);
        viewPager.setAdapter(vap);
        // Jumps to the starting index only after the adapter is set, since before that the pager
        // has no pages.
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * 图片显示配置：占位图与缓存
     */
    protected void initOptions() {
        // resetViewBeforeLoading clears a view before each load; empty URIs and failed loads show
        // the launcher icon.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Clears the view, then starts an asynchronous load whose completion goes to loadingListener
     * and whose byte progress goes to the lambda.
     */
    private void loadImage(ImageView view, String url) {
        view.setImageBitmap(null);
        imageLoader.displayImage(url
                , view
                , displayOptions
                , loadingListener
                , (imageUri, view1, current, total) -> {
                    // The float cast keeps the percent from truncating to 0: 512 of 2048 bytes
                    // gives 25.
                    int progress = (int) ((float) current / total * 100);
                    if (loadingText != null) {
                        loadingText.setText(progress + "%");
                    }

                });
        // Each page load also shows the dialog and reports that to the agent.
        dialog.show();
        //GrowingIO 埋点
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }
    }


    /**
     * 加载完成后隐藏进度并显示图片
     */
    private class PreviewLoadingListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Progress is hidden on any completed load; a null bitmap leaves the view as it was.
            progressLayout.setVisibility(View.GONE);
            loadingText.setText("");
            if (loadedImage != null) {
                ImageView iv = (ImageView) view;
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setImageBitmap(loadedImage);
            }
        }

    }

    /**
     * 页卡内容
     */
    class ImagePagerAdapter extends PagerAdapter {
        ArrayList<ImageView> images;

        public ImagePagerAdapter(ArrayList<ImageView> images) {
            this.images = images;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // match.
            return (view == object);
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages.
            return (images != null && images.size() > 0) ? images.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the kept view; it stays in the list and is added again if the page returns.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every instantiation starts a new load; the loader's memory and disk caches serve
            // repeat views.
            ImageView iv = images.get(position);
            loadImage(iv, imageUrls.get(position));
            container.addView(iv);
            return iv;
        }

    }

    /**
     * 获取布局控件
     */
    @SuppressWarnings("unchecked")
    public static final <E extends View> E findView(View view, int id) {
        // E is inferred from the assignment target, so callers get the concrete view type without
        // a cast; the exception is logged and rethrown.
        try {
            return (E) view.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("ImagPageUtil", "Could not cast View to concrete class \n"
                    + ex.getMessage());
            throw ex;
        }
    }
}

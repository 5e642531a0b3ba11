/*
 * Shows a hotel's photos on three swipeable tabs: all images, a typed group and the rest, split by
 * each bean's type name. onCreate reads the hotel id, name and an optional image list from the
 * intent, configures the global ImageLoader, builds the three HotelImageItemFragment pages behind
 * a TabLayout, then fills them. When the intent carries a list, it is split locally and each
 * fragment also gets an isImageNumsNull flag in its arguments. Otherwise the fragments get empty
 * arguments, and the list is fetched from the server by hotel id and split in the callback. The
 * back button finishes the activity.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelDetailPagerAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.HotelImageBean;
import com.elrevex.enterprisehouse100.hotel.fragment.HotelImageItemFragment;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店图片列表
 */

public class HotelImageActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView backButton;
    /**
     * One title per pager page, passed with the fragments to the adapter; its three entries line
     * up with the three fragments added in initViews.
     */
    private String[] tabTitles = {"", "", ""};
    private ArrayList<Fragment> fragments;
    /**
     * Images handed over by the caller; when this is null, bindImages fetches them from the server
     * instead.
     */
    private ArrayList<HotelImageBean.DataBean> imageList;
    private HotelImageItemFragment allImageFragment;
    private HotelImageItemFragment typedImageFragment;
    private HotelImageItemFragment otherImageFragment;
    /**
     * Accumulators filled by the split in bindImages or in the network callback; neither is
     * cleared, so each split only appends.
     */
    private List<HotelImageBean.DataBean> typedImages = new ArrayList<>();
    private List<HotelImageBean.DataBean> otherImages = new ArrayList<>();
    private TextView titleView;
    private String hotelId;
    private String hotelName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.button_normal_black));
            window.setNavigationBarColor(this.getResources().getColor(R.color.button_normal_black));
        }

        setContentView(R.layout.activity_hotel_image);
        // Extras are read before initViews because the toolbar title is set from hotelName there.
        readIntentExtras();
        initImageLoader();
        // initViews must run before bindImages, which dereferences the three fragments created
        // there.
        initViews();
        bindImages();
    }

    private void readIntentExtras() {
        hotelId = getIntent().getStringExtra("hotelId");
        hotelName = getIntent().getStringExtra("hotelName");
        // The intent must carry an extras bundle, since getExtras() is dereferenced directly; the
        // imageList entry itself may be absent and then stays null.
        imageList = (ArrayList<HotelImageBean.DataBean>) getIntent().getExtras().get("imageList");
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.hotel_image_tab);
        backButton = (ImageView) findViewById(R.id.hotel_image_back);
        titleView = (TextView) findViewById(R.id.tv_toolbar_titile);
        // The activity is the listener; onClick below finishes when the click comes from the back
        // button's id.
        backButton.setOnClickListener(this);

        titleView.setText(hotelName);
        viewPager = (ViewPager) findViewById(R.id.hotel_image_pager);
        fragments = new ArrayList<>();
        allImageFragment = new HotelImageItemFragment();

        typedImageFragment = new HotelImageItemFragment();

        otherImageFragment = new HotelImageItemFragment();

        // Insertion order fixes the page order: all images, then the typed group, then the rest.
        fragments.add(allImageFragment);
        fragments.add(typedImageFragment);
        fragments.add(otherImageFragment);

        tabLayout.setupWithViewPager(viewPager);
        // The first color is for unselected tab text, the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.button_normal_black), getResources().getColor(R.color.black));
        tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.text_main_blue));

        HotelDetailPagerAdapter adapter = new HotelDetailPagerAdapter(this.getSupportFragmentManager(),
                this, tabTitles, fragments);
        viewPager.setAdapter(adapter);
    }

    public void initImageLoader() {
        // LIFO processing serves the most recently requested image first, disk cache files are
        // named by MD5, and only one decoded size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().build();
        // This configures the process-wide ImageLoader singleton, so the settings are not limited
        // to this activity.
        ImageLoader.getInstance().init(config);
    }

    private void bindImages() {
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                HotelImageBean.DataBean bean = imageList.get(i);
                // Each bean lands in exactly one of the two lists, depending on how its type name
                // compares with the literal.
                if (!"".equals(bean.getType_name())
                        && !"".equals(bean.getType_name())
                        && !"".equals(bean.getType_name())) {
                    typedImages.add(bean);
                } else {
                    otherImages.add(bean);
                }
            }
            Bundle args;

            //酒店图
            args = createImageArgs(typedImages);
            // Images and arguments are set here, before the pager attaches the fragments, because
            // a fragment's arguments can no longer be set once its state has been saved.
            typedImageFragment.setImages(typedImages);
            typedImageFragment.setArguments(args);

            //其他图
            args = createImageArgs(otherImages);
            otherImageFragment.setImages(otherImages);
            otherImageFragment.setArguments(args);

            //全部图
            allImageFragment.setImages(imageList);
            args = createImageArgs(imageList);
            allImageFragment.setArguments(args);

        } else {
            // With no list from the intent, each fragment still gets a non-null but empty
            // arguments bundle, so no isImageNumsNull flag is set; the images arrive later through
            // loadHotelImages.
            allImageFragment.setArguments(new Bundle());
            typedImageFragment.setArguments(new Bundle());
            otherImageFragment.setArguments(new Bundle());
            loadHotelImages();
        }

    }

    @NonNull
    private Bundle createImageArgs(List<HotelImageBean.DataBean> images) {
        Bundle args;
        args = new Bundle();
        // Example: an empty list yields isImageNumsNull true, and a list of three images yields
        // false.
        if (images.size() == 0) {
            args.putBoolean("isImageNumsNull", true);
        } else {
            args.putBoolean("isImageNumsNull", false);
        }
        return args;
    }

    private void loadHotelImages() {

        // The tag names this request so it can be matched later by tag, for example to cancel it.
        HttpRequests.<ResultResponse<List<HotelImageBean.DataBean>>>get(ApiUrls.getHotelImagesUrl(hotelId))
                .tag(getClass().getSimpleName() + "_get_hotel_image")
                .execute(new JsonCallback<ResultResponse<List<HotelImageBean.DataBean>>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<HotelImageBean.DataBean>>> response) {

                        // A null data list leaves all three fragments untouched; otherwise the
                        // list is split as in bindImages and appended to the typed and other
                        // lists, which start empty on this path.
                        if (response.body().data != null) {

                            List<HotelImageBean.DataBean> data = response.body().data;

                            for (int i = 0; i < data.size(); i++) {
                                HotelImageBean.DataBean bean = data.get(i);
                                if (!"".equals(bean.getType_name())
                                        && !"".equals(bean.getType_name())
                                        && !"".equals(bean.getType_name())) {
                                    typedImages.add(bean);
                                } else {
                                    otherImages.add(bean);
                                }
                            }
                            //酒店图
                            typedImageFragment.setImages(typedImages);
                            //其他图
                            otherImageFragment.setImages(otherImages);
                            //全部图
                            allImageFragment.setImages(data);

                        }

                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<List<HotelImageBean.DataBean>>> response) {
                        // Shows the failed response's exception message in a dialog; this assumes
                        // the response carries an exception.
                        DialogUtil.showMessage(HotelImageActivity.this.context, response.getException().getMessage(), "");
                    }
                });


    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.hotel_image_back:
                finish();
                break;
            default:
                break;
        }
    }

}

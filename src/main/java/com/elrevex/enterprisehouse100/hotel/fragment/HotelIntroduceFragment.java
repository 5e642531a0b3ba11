/*
 * Introduction tab of the hotel detail pager, showing the hotel description and a tappable phone
 * line, or a placeholder image when both are empty. setHotelInfo must run before onCreateView,
 * which reads the two strings once and registers the view with the static tabPager at index 0. On
 * the first tap of the phone line, it asks for CALL_PHONE. On later taps while the permission is
 * still denied, it opens the app's settings page. Once the permission is granted, a tap places the
 * call.
 */
package com.elrevex.enterprisehouse100.hotel.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.wight.ViewPagerForScrollview;
import com.elrevex.enterprisehouse100.util.AppInfoUtil;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;

/**
 * 酒店介绍
 */

@Instrumented
public class HotelIntroduceFragment extends Fragment {
    public HotelIntroduceFragment() {
    }

    public static ViewPagerForScrollview tabPager;

    private String phone;

    private String introduction;

    /**
     * Only stores the values; the view reads them when it is created, so calling this afterwards
     * does not update a view already shown.
     */
    public void setHotelInfo(String introduction, String phone) {
        this.introduction = introduction;
        this.phone = phone;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_introuce, container, false);

        TextView introTextView = (TextView) view.findViewById(R.id.hotel_detail_tv_introdution);
        TextView phoneTextView = (TextView) view.findViewById(R.id.hotel_detail_tv_mobile);
        ImageView noImageView = (ImageView) view.findViewById(R.id.img_hotel_detail_no_img);

        // 酒店没有介绍和联系电话时显示占位图片

        if(StringUtils.isEmpty(introduction) && StringUtils.isEmpty(phone)) {
            // INVISIBLE rather than GONE keeps the space of both text views in the layout.
            introTextView.setVisibility(View.INVISIBLE);
            phoneTextView.setVisibility(View.INVISIBLE);

            noImageView.setVisibility(View.VISIBLE);
        } else {
            introTextView.setText(introduction);

            if(null != phone && !phone.equals("")) {
                // The label and its trailing space take 5 characters. A phone such as 8001 gives a
                // 9-character string with the blue span on indexes 5 to 9, covering just the
                // number.
                String phoneStr = "联系电话 " + phone;
                SpannableString spanString = new SpannableString(phoneStr);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_main_blue));
                spanString.setSpan(span, 5, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                phoneTextView.setText(spanString);
            } else {
                phoneTextView.setVisibility(View.INVISIBLE);
            }

            // Attached whichever phone branch ran above; the permission check runs again on each
            // tap.
            phoneTextView.setOnClickListener(v -> onCallClick(v));

        }

        tabPager.setObjectForPosition(view, 0);
        return view;
    }

    final void onCallClick(View v) {
        callPhone();
    }

    /** Whether CALL_PHONE was requested before in this run. */
    private static boolean callPermissionRequested;

    /**
     * 打电话
     */
    private void callPhone() {
        // 没有权限的处理
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // If the user has denied before (the rationale shows), or chose "don't ask again" after
            // an earlier request (the request shows nothing), this opens the app's settings page.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CALL_PHONE) || callPermissionRequested) {
                ToastUtil.show(getContext(), "拨打电话请授权");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package name from AppInfoUtil forms the package: URI that selects this app's
                // details page.
                Uri uri = Uri.fromParts("package", AppInfoUtil.getPackageName(getContext()), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // Set before the request, so the next tap while the permission is still denied
                // goes to settings; being static, it is shared by all instances for the life of
                // the process.
                callPermissionRequested = true;
                // The result goes to the host activity with request code 1; this method does not
                // place the call, so the user must tap again after granting.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CALL_PHONE},
                        1);
            }
        } else {
            // 有权限 打电话
            if (null != introduction && null != phone) {
                // Both introduction and phone must be non-null here, so a hotel with a phone but a
                // null introduction gets the toast instead of a call.
                AppInfoUtil.callPhone(getContext(), phone);
            } else {
                ToastUtil.show(getContext(), "无法获取到该酒店的电话");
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

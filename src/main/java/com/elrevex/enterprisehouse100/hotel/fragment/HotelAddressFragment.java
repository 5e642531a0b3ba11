/*
 * Shows the hotel on a Tencent map tab with a centred marker whose info window shows the address,
 * and hands navigation to the Baidu Maps app. setHotel must run before onCreateView, because
 * initMap reads position to place the camera and the marker. The static tabPager must also be set
 * before the view is built. Tapping the marker or the address in the info window opens Baidu Maps
 * when that package is installed and shows a toast otherwise. The map image button moves the
 * camera back to the hotel, and the fragment's own lifecycle callbacks are forwarded to the
 * MapView.
 */
package com.elrevex.enterprisehouse100.hotel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.dialog.MapNavigator;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;
import com.elrevex.enterprisehouse100.hotel.wight.ViewPagerForScrollview;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.HashMap;

/**
 * 位置
 */

@Instrumented
public class HotelAddressFragment extends Fragment implements View.OnClickListener,TencentMap.OnMarkerClickListener{

    private MapView mapView;
    private ImageView   mapImage ;

    private HotelDetailBean.DataBean.HotelBean hotel;
    private TencentMap tencentMap;

    private LatLng  position   ;

    /**
     * Package name passed to MapNavigator.isPackageInstalled before each launch of the Baidu map
     * URI.
     */
    private String  baiduMapPackage = "com.baidu.BaiduMap";

    public HotelAddressFragment() {
    }

    /**
     * Static, so it is shared by every instance of this fragment and must be assigned by the host
     * before onCreateView runs.
     */
    public static ViewPagerForScrollview tabPager;


    public void setHotel(HotelDetailBean.DataBean.HotelBean hotel) {
        this.hotel = hotel;
        // Derived here once, so later changes to the hotel's latitude or longitude do not move the
        // marker or the camera.
        this.position = new LatLng(hotel.latitude, hotel.longitude);
    }

    private void moveCameraToPosition (){
        // Centres on the hotel at zoom 15, with 8 and 350 as the tilt and rotation arguments of
        // CameraPosition; the map image click reuses it to recentre.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(position, 15, 8, 350));
        tencentMap.moveCamera(update);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_map, container,false);
        initMap( v );
        // Index 2 in the shared pager; the other tab fragments register at indexes 0, 1 and 3.
        tabPager.setObjectForPosition(v, 2);
        return v ;
    }

    private void initMap( View v ) {


        mapView     = (MapView)     v.findViewById(R.id.hotel_detail_map    )   ;
        mapImage    = (ImageView)   v.findViewById(R.id.hotel_detail_map_img);
        tencentMap = mapView.getMap();

        UiSettings uiSettings = tencentMap.getUiSettings();

        tencentMap.setMapType(0);//设置地图默认类型
        uiSettings.setCompassEnabled(false);//设置指南针
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放控件
        uiSettings.setMyLocationButtonEnabled(false);//是否可触发定位并显示定位层
        uiSettings.setRotateGesturesEnabled(false);//禁止旋转手势

        uiSettings.setTiltGesturesEnabled(false);//禁止倾斜手势

        tencentMap.setOnMarkerClickListener(this);

        mapImage.setOnClickListener(this);

        // The camera is moved before the marker is added; both read position, so setHotel must
        // already have been called.
        moveCameraToPosition ();
        addMarker();
    }

    private void addMarker() {
        // The adapter is installed before the marker is shown, so the map can ask it for the
        // window view when showInfoWindow runs.
        MarkerInfoAdapter markerInfoAdapter = new MarkerInfoAdapter();
        tencentMap.setInfoWindowAdapter(markerInfoAdapter);
        Marker marker = tencentMap.addMarker(new MarkerOptions().position(position)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_black))
                .draggable(true)
                .zIndex(2.0f));
        // Stores the inflated window under this marker; getInfoWindow looks the view up by marker,
        // so this must come before showInfoWindow.
        markerInfoAdapter.createInfoWindow(marker);
        marker.showInfoWindow();

    }

    class MarkerInfoAdapter implements TencentMap.InfoWindowAdapter {

        /**
         * One window view per marker; entries are never removed, and initMap adds a single marker.
         */
        private HashMap<Marker, View> windowViews = new HashMap<>();

        public void createInfoWindow(Marker marker) {
            View windowView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_hotel_tencent_map_infowindow, null);
            windowViews.put(marker, windowView);
        }


        @Override
        public View getInfoWindow(Marker marker) {
            View view = windowViews.get(marker);
            // A new holder is made on each call and rebinds the address text and click listener
            // onto the same cached view.
            InfoWindowHolder infoWindowHolder = new InfoWindowHolder(view);
            infoWindowHolder.addressText.setText(hotel.getAddress());
            infoWindowHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // 使用百度地图
                    if (MapNavigator.isPackageInstalled(getContext(), baiduMapPackage)) {
                        openBaiduMap();
                    } else {
                        ToastUtil.show(getContext(), "没有安装百度地图，无法跳转");
                    }
                }
            });
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Not used for content here; the whole window comes from getInfoWindow.
            return null;
        }

        class InfoWindowHolder {

            private TextView addressText;
            private final LinearLayout addressLayout;

            public InfoWindowHolder(View view) {
                addressLayout = (LinearLayout) view.findViewById(R.id.hotel_tencent_map_address_ll);
                addressText = (TextView) view.findViewById(R.id.hotel_tencent_map_address);
            }
        }
    }

    @Override
    public void onStart() {
        // mapView is null until onCreateView runs, so forwarding before that is skipped; the same
        // check guards each forwarding method below.
        if (mapView != null) {
            mapView.onStart();
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            // Forwarded before the super call, as in onStart, onPause, onResume and onStop.
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    /**
     * Builds a baidumap marker URI from position as latitude then longitude, with the hotel name
     * as title and its address as content. Callers check with MapNavigator.isPackageInstalled first because
     * nothing else may resolve this scheme.
     */
    public void openBaiduMap() {
        // 在百度地图中标注酒店位置
        String uri = "baidumap://map/marker?location="
                + position.latitude + "," + position.longitude + "&title="
                + hotel.getName() + "&content="
                + hotel.getAddress() + "&src="
                + "yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        // The Intent gets no explicit action or component, so the URI alone decides which activity
        // handles it, and startActivity throws if none does.
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (MapNavigator.isPackageInstalled(getContext(), baiduMapPackage)) {
            openBaiduMap();
        } else {
            ToastUtil.show(getContext(), "没有安装百度地图，无法跳转");
        }

        // Returning true consumes the tap, so the map skips its default marker-click handling.
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the map image id is handled; other ids fall through with no action.
        switch (view.getId()){
            case R.id.hotel_detail_map_img:
                moveCameraToPosition();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}

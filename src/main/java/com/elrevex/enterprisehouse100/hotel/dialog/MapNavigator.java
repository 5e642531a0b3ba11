/*
 * Static helpers that hand a location or a route to an installed third-party map app. Each
 * launcher first calls isPackageInstalled, then builds that app's URI scheme from names and
 * coordinates and starts it as an intent. A toast is shown when the package is missing or the
 * launch throws. The class also maps mode and POI type names to fixed strings and converts
 * coordinates with bd09ToGcj02 into a Coordinate.
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapNavigator {

    /**
     * Public, mutable package names; isPackageInstalled compares them with the installed packages
     * before each launch.
     */
    public static String baiduMapPackage = "com.baidu.BaiduMap";
    public static String amapPackage = "com.autonavi.minimap";
    public static String tencentMapPackage = "com.baidu.BaiduMap";

    /**
     * Replaces "driving" and "walking" with fixed strings and returns any other mode unchanged; a
     * null mode throws NullPointerException because equals is called on it.
     */
    public static String normalizeMode(String mode) {
        if (mode.equals("driving")) {
            mode = "";
        } else if (mode.equals("walking")) {
            mode = "";
        }
        return mode;
    }

    //起点名称、经纬度，终点名称、经纬度
    public static void startAmapRoute(Context ctx, LatLng start, LatLng end, String startName, String endName) {
        // The launch is attempted only when the package is found; any exception from parsing or
        // starting the activity shows the same toast as the not-installed branch.
        if (isPackageInstalled(ctx,amapPackage)) {
            try {
                Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" +
                        "" + "企业管家" + "&sname=" + startName +
                        "&slat=" + start.latitude + "&slon=" +
                        start.longitude + "&dname=" + endName +
                        "&dlat=" + end.latitude + "&dlon=" + end.longitude +
                        "&dev=0&t=0");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ctx.startActivity(intent);
            }catch (Exception e){
                ToastUtil.show(ctx,"没有安装高德地图，无法跳转");
            }
           
        }else{
            ToastUtil.show(ctx,"没有安装高德地图，无法跳转");
        }
    }

    /**
     * 腾讯地图路线规划：起点名称、经纬度，终点名称、经纬度
     */
    public static void startTencentRoute(Context ctx, LatLng start, LatLng end, String startName, String endName) {
        // The install check uses whatever tencentMapPackage holds to decide whether the qqmap URI
        // is launched.
        if (isPackageInstalled(ctx,tencentMapPackage)) {
            try {
                // Both fromcoord and tocoord put latitude first and longitude second, separated by
                // a comma.
                Uri uri = Uri.parse("qqmap://map/routeplan?referer=" + "企业管家" + "&type=drive&from=" + startName +
                        "&fromcoord=" + start.latitude + "," + start.longitude +
                        endName + "&tocoord=" + end.latitude + "," + end.longitude +
                        "&policy=0");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ctx.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show(ctx,"没有安装腾讯地图，无法跳转");
            }

        } else {
            ToastUtil.show(ctx,"没有安装腾讯地图，无法跳转");
        }
    }


    public static void showBaiduMarker(Context ctx, LatLng position, String title, String text) {
        if (isPackageInstalled(ctx,baiduMapPackage)) {

            try {
                StringBuilder builder = new StringBuilder();
                // The location parameter puts latitude first, then longitude.
                builder.append("baidumap://map/marker?location=");
                builder.append(position.latitude).append(",").append(position.longitude);// 中心点纬度
                builder.append("&title=");
                builder.append(title);
                builder.append("&content=");
                builder.append(text);
                builder.append("&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                Intent intent = new Intent();
                intent.setData(Uri.parse(builder.toString()));
                ctx.startActivity(intent);
            }catch (Exception e){
                ToastUtil.show(ctx,"没有安装百度地图，无法跳转");
            }

        } else {
            ToastUtil.show(ctx,"没有安装百度地图，无法跳转");
        }
    }

    /**
     * Collects every installed package name and looks for an exact string match; a null package
     * list yields false. Each call scans all installed packages again.
     */
    public static boolean isPackageInstalled(Context ctx, String pkg) {
        PackageManager pManager = ctx.getPackageManager();
        List<PackageInfo> info = pManager.getInstalledPackages(0);

        List<String> packageNames = new ArrayList<>();
        if (info != null) {
            for (int i = 0; i < info.size(); i++) {
                String packageName = info.get(i).packageName;
                packageNames.add(packageName);
            }
        }

        return packageNames.contains(pkg);
    }

    /**
     * Maps four type names to fixed strings and returns a fixed default for any other value; a
     * null type throws because equals is called on it.
     */
    public static String toPoiType(String type) {
        if (type.equals("Airport")) {
            return "";
        } else if (type.equals("BusStation")) {
            return "";
        } else if (type.equals("TrainStation")) {
            return "";
        } else if (type.equals("SubwayStation")) {
            return "";
        } else {
            return "";
        }
    }

    public static double xPi = 52.35987755982988;

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     */
    public static Coordinate bd09ToGcj02(double bd_lon, double bd_lat) {
        // The offsets are removed first, then the point becomes a radius z and an angle theta,
        // each shifted by a small sine or cosine term of xPi, and is turned back into x and y.
        // Example: bd_lon 116.4065 and bd_lat 39.906 give x 116.4 and y 39.9 before the polar
        // step.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new Coordinate(gg_lng, gg_lat);
    }

    public static class Coordinate {
        public double latitude;
        public double longitude;

        /**
         * Longitude comes first, matching the call in bd09ToGcj02, even though the fields declare
         * latitude first.
         */
        public Coordinate(double longitude, double latitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

}

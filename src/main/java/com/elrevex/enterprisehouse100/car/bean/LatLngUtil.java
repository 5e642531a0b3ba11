/*
 * Spherical geometry helpers for map points: the bearing from one point to another, the
 * great-circle distance in metres, and the centre or plain average of several points. Degree
 * inputs are turned into radians, by toRadians or inline, before the trigonometry, and results go
 * back to degrees.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LatLngUtil extends BaseBean {

    /**
     * In kilometres; getDistance scales the central angle by it and then converts to metres.
     */
    private static double earthRadius = 6378.137;

    public LatLngUtil() {
    }

    /**
     * 计算两点之间的角度(北向为0度,顺时针)
     *
     * @param pt1 点1
     * @param pt2 点2
     */
    public static double getAngle(LatLng pt1, LatLng pt2) {

        return getAngle(toRadians(pt1.latitude), toRadians(pt1.longitude), toRadians(pt2.latitude), toRadians(pt2.longitude));
    }

    /**
     * 计算两点之间的角度(北向为0度,顺时针)，参数为弧度
     */
    public static double getAngle(double latA, double lonA, double latB, double lonB) {
        double y = Math.sin(lonB - lonA) * Math.cos(latB);
        double x = Math.cos(latA) * Math.sin(latB) - Math.sin(latA) * Math.cos(latB) * Math.cos(lonB - lonA);
        double brng = Math.atan2(y, x);
        brng = Math.toDegrees(brng);
        // atan2 gives -180 to 180, and adding 360 to negatives maps the bearing to 0 up to 360, so
        // -90 becomes 270. On the equator, with B just east of A, y is positive and x is 0, which
        // gives 90.
        if (brng < 0) {
            brng = brng + 360;
        }
        return brng;
    }

    /**
     *
     * 计算A到B的距离
     *
     * @param latA A 纬度
     * @param lonA A 经度
     * @param latB B 纬度
     * @param lonB B 经度
     * @return 距离(米)
     */
    public static int getDistance(double latA, double lonA, double latB, double lonB) {
        double radLatA = toRadians(latA);
        double radLatB = toRadians(latB);
        double a = radLatA - radLatB;
        double b = toRadians(lonA) - toRadians(lonB);
        // Haversine form: s is the central angle in radians between the two points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLatA) * Math.cos(radLatB) * Math.pow(Math.sin(b / 2), 2)));
        s = s * earthRadius;
        // Rounds the kilometres to four decimals before converting to metres, and the int cast
        // drops the rest. For example, 1.23456 km becomes 1.2346, then 1234.6, then 1234.
        s = Math.round(s * 10000d) / 10000d;
        s = s * 1000;

        return (int)s;
    }


    private static double toRadians(double degree) {

        return (Math.PI * degree) / 180;
    }

    /**
     * 两点中心
     *
     * @param ptA
     * @param ptB
     */
    public static LatLng getCenterPoint(LatLng ptA, LatLng ptB) {
        List<LatLng> list = new ArrayList<>();
        list.add(ptA);
        list.add(ptB);
        return getCenterPoint(list);
    }

    /**
     * 多点中心
     *
     * @param ptAll
     */
    public static LatLng  getCenterPoint(List<LatLng> ptAll) {
        // Each point becomes a unit vector; the vectors are averaged and the mean is turned back
        // into latitude and longitude. An empty list divides zero by zero and gives NaN.
        int total = ptAll.size();
        double X = 0, Y = 0, Z = 0;
        for (LatLng g : ptAll){
            double lat, lon;

            lat = g.latitude * Math.PI / 180;
            lon = g.longitude * Math.PI / 180;

            double x, y, z;
            x = Math.cos(lat) * Math.cos(lon);
            y = Math.cos(lat) * Math.sin(lon);
            z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }

        X = X / total;
        Y = Y / total;
        Z = Z / total;

        double Lon = Math.atan2(Y, X);
        double Hyp = Math.sqrt(X * X + Y * Y);
        double Lat = Math.atan2(Z, Hyp);

        return new LatLng(Lat * 180 / Math.PI, Lon * 180 / Math.PI);
    }

    /**
     *
     * 多点经纬度的平均值
     *
     * @param ptAll
     */
    public static LatLng  getAveragePoint(List<LatLng> ptAll) {
        // Averages the degrees directly, since the radian round trip cancels out. So longitudes
        // 179 and -179 average to 0.
        int total = ptAll.size();
        double lat = 0, lon = 0;
        for (LatLng g : ptAll){
            lat += g.latitude * Math.PI / 180;
            lon += g.longitude * Math.PI / 180;
        }

        lat /= total;
        lon /= total;

        return new LatLng(lat * 180 / Math.PI, lon * 180 / Math.PI);
    }


}

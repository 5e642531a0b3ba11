// Stand-in for the Tencent map SDK, written for this project: a marker on the map; showing its info window puts the
// map's info window adapter's view on the map view.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {

    /** Where the marker shows its info window. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowHost host;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.options = options;
        this.host = host;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}

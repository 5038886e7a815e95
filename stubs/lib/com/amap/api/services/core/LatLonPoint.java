/*
 * Stand-in for the AMap search library's LatLonPoint (com.amap.api.services), which is not
 * served in a form that fits this app: a latitude and longitude pair.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

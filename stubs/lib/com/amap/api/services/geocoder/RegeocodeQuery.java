/*
 * Stand-in for the AMap search library's RegeocodeQuery (com.amap.api.services), which is not
 * served in a form that fits this app: the point to name. The stand-in answers the nearest
 * shipped place whatever the radius and coordinate type.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}

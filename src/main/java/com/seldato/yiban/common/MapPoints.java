/*
 * Holds fixed map coordinates as shared constants: a centre point, three numbered boundary points
 * and a point near the centre, each built with latitude first and longitude second.
 */
package com.seldato.yiban.common;

import com.amap.api.maps2d.model.LatLng;

public class MapPoints {

    /* 地图中心点坐标 */
    public static final LatLng centerLatLng = new LatLng(31.238826431,
            121.5030960654);

    /* 界点1 */
    public static final LatLng northLatLng = new LatLng(31.2718014101,
            121.4799636309);
    /* 界点2 */
    public static final LatLng southLatLng = new LatLng(31.2514962106,
            121.4780371358);

    /* 界点3 */
    public static final LatLng westLatLng = new LatLng(31.2407238203,
            121.4907062072);

    public static final LatLng nearCenterLatLng = new LatLng(31.238068,
            121.501654);
}

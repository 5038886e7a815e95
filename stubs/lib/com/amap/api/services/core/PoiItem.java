/*
 * Stand-in for the AMap search library's PoiItem (com.amap.api.services), which is not
 * served in a form that fits this app: a place found by a search, with its title, its address
 * as snippet and its position. The served map2d PoiOverlay reads it too.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}

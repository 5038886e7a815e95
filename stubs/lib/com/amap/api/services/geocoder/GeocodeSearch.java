/*
 * Stand-in for the AMap search library's GeocodeSearch (com.amap.api.services), whose server
 * can't be reached here: names a point with the address and district of the nearest place that
 * the stand-in ships (core/places.txt), and answers on the main thread with code 0.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.ShippedPlaces;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        String[] nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (String[] row : ShippedPlaces.read()) {
            double dLat = Double.parseDouble(row[3]) - query.getPoint().getLatitude();
            double dLon = (Double.parseDouble(row[4]) - query.getPoint().getLongitude())
                    * Math.cos(Math.toRadians(query.getPoint().getLatitude()));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = row;
            }
        }
        final RegeocodeResult result = new RegeocodeResult(query,
                new RegeocodeAddress(nearest[1], nearest[2]));
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, 0);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }
}

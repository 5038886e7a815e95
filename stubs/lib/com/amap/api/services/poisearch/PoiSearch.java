/*
 * Stand-in for the AMap search library's PoiSearch (com.amap.api.services), whose server can't
 * be reached here: searches the places that the stand-in ships (core/places.txt) for those
 * whose title or address holds the keyword, and answers on the main thread with code 0.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ShippedPlaces;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> matches = new ArrayList<PoiItem>();
        if (query.keyword != null && query.keyword.trim().length() > 0) {
            for (String[] row : ShippedPlaces.read()) {
                boolean inCity = query.city == null || row[1].contains(query.city);
                if (inCity && (row[0].contains(query.keyword) || row[1].contains(query.keyword))) {
                    matches.add(new PoiItem(new LatLonPoint(Double.parseDouble(row[3]),
                            Double.parseDouble(row[4])), row[0], row[1]));
                }
            }
        }
        int from = Math.min(query.pageNum * query.pageSize, matches.size());
        int to = Math.min(from + query.pageSize, matches.size());
        final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(matches.subList(from, to)));
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, 0);
                }
            }
        });
    }

    /**
     * The keyword, the category (the shipped places have none, so it is not used), the city
     * (empty for any) and the page asked for.
     */
    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int resultCode);
    }
}

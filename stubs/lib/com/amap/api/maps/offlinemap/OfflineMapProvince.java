/*
 * Stand-in for the AMap 3D map library's OfflineMapProvince (com.amap.api.maps), whose served
 * versions don't fit this app: a province's offline maps, one per city, with the province's
 * total size in bytes, its download percentage and its OfflineMapStatus state.
 */
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
    private String provinceName;
    final ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();
    long size;
    int completeCode;
    int state;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public ArrayList<OfflineMapCity> getCityList() {
        return cityList;
    }

    public long getSize() {
        return size;
    }

    public int getcompleteCode() {
        return completeCode;
    }

    public int getState() {
        return state;
    }

    /**
     * The stand-in downloads from no server, so there is no address.
     */
    public String getUrl() {
        return null;
    }
}

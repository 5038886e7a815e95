/*
 * Stand-in for the AMap 3D map library's OfflineMapStatus (com.amap.api.maps), whose served
 * versions don't fit this app: the states of an offline map. The app's lists read
 * 0 as loading (or not yet loaded when its percentage is 0), 1 as unzipping and 4 as done.
 */
package com.amap.api.maps.offlinemap;

public class OfflineMapStatus {
    public static final int LOADING = 0;
    public static final int UNZIP = 1;
    public static final int WAITING = 2;
    public static final int PAUSE = 3;
    public static final int SUCCESS = 4;
    public static final int STOP = 5;
    public static final int ERROR = -1;
}

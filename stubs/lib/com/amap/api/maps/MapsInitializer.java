/*
 * Stand-in for the AMap 3D map library's MapsInitializer (com.amap.api.maps), whose served
 * versions don't fit this app: the folder where offline maps are written.
 */
package com.amap.api.maps;

import android.os.Environment;

public final class MapsInitializer {
    public static String sdcardDir = Environment.getExternalStorageDirectory().getPath();
}

/*
 * Stand-in for the AMap 3D map library's MapView (com.amap.api.maps), whose served versions
 * need Android native libraries: an empty view. The app only makes one for the offline map
 * screen and destroys it with the screen.
 */
package com.amap.api.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public void onDestroy() {
    }
}

/*
 * Takes the watch's real-time location from the server reply, keeps it on the activity, saves it
 * to preferences and then shows it on the map.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.RealLocationInfo;
import com.seldato.yiban.util.AppUtils;

class RealLocationCallback extends ObjectConsumer {
    final RealLocationActivity activity;

    RealLocationCallback(RealLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        activity.realLocationInfo = (RealLocationInfo) o;
        AppUtils.saveRealLocation(activity.realLocationInfo, activity.preferences);
        activity.showLocationOnMap();
    }
}

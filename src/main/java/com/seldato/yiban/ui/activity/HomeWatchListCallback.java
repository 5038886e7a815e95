/*
 * Scans the watch list returned by the server, saves each entry flagged as default into
 * preferences, and refreshes the home screen's user info from it.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.BaseWatchListResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.util.AppUtils;

import java.util.List;

class HomeWatchListCallback extends ObjectConsumer {
    final HomeActivity activity;

    HomeWatchListCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseWatchListResponse response = (BaseWatchListResponse) o;
        List<WatchInfo> watchList = response.getObjList();
        for (WatchInfo item : watchList) {
            // The flag is compared as the string "1", constant first, so a null flag is simply
            // skipped; if several entries are flagged, each is saved in turn and the last one
            // wins.
            if ("1".equals(item.getIsDefault())) {
                AppUtils.saveWatchInfo(item, activity.preferences);
                activity.updateUserInfo();
            }
        }
    }
}

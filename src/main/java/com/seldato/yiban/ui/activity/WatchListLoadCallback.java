/*
 * Replaces the shown watches with those in a load reply and tells the adapter to redraw.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.BaseWatchListResponse;

class WatchListLoadCallback extends ObjectConsumer {
    final WatchListActivity activity;

    WatchListLoadCallback(WatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseWatchListResponse response = (BaseWatchListResponse) o;
        // Clearing before addAll stops a reload from listing old watches twice; the size check
        // only skips clearing an empty list.
        if (activity.watches.size() != 0) {
            activity.watches.clear();
        }
        // A reply with an empty list leaves the screen empty.
        activity.watches.addAll(response.getObjList());
        activity.watchListAdapter.notifyDataSetChanged();
    }
}

/*
 * Replaces the shown watched areas with those in a load reply and tells the adapter to redraw.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.FocusAreaResponse;

class FocusAreaLoadCallback extends ObjectConsumer {
    final FocusAreaListActivity activity;

    FocusAreaLoadCallback(FocusAreaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        FocusAreaResponse response = (FocusAreaResponse) o;
        // Clearing before addAll stops a reload from showing old areas twice; the size check only
        // skips clearing an empty list.
        if (activity.areaList.size() != 0) {
            activity.areaList.clear();
        }
        // A reply with an empty list leaves the screen empty.
        activity.areaList.addAll(response.getObjList());
        activity.adapter.notifyDataSetChanged();
    }
}

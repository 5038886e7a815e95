/*
 * Sets the activity's expanded flag for a group when it expands, so the adapter draws the down
 * arrow; it works as a pair with the collapse listener.
 */
package com.seldato.yiban.ui.activity;

import android.widget.ExpandableListView;

class OfflineMapGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final OffLineMapNewActivity activity;

    OfflineMapGroupExpandListener(OffLineMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.groupExpanded[groupPosition] = true;
    }
}

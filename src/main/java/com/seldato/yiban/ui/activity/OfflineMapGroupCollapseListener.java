/*
 * Clears the activity's expanded flag for a group when it collapses, so the adapter draws the
 * right arrow for that group on its next render.
 */
package com.seldato.yiban.ui.activity;

import android.widget.ExpandableListView;

class OfflineMapGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final OffLineMapNewActivity activity;

    OfflineMapGroupCollapseListener(OffLineMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.groupExpanded[groupPosition] = false;
    }
}

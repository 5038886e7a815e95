/*
 * Starts an offline map download when a row of the expandable city list is tapped. The tapped
 * group and child are stored on the activity first, so the activity can tell which row the
 * download belongs to.
 */
package com.seldato.yiban.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.amap.api.maps.AMapException;

/**
 * 点击城市开始下载离线地图；省份分组的第一项是整个省
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final OffLineMapNewActivity activity;

    ChildClickListener(OffLineMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        activity.selectedGroup = groupPosition;
        activity.selectedChild = childPosition;
        String name = activity.cityMap.get(groupPosition).get(childPosition).getCity();
        try {
            // For groups after the first three, child 0 is downloaded by province name; every
            // other row is downloaded by city name. For example, group 5 child 0 downloads a
            // province, while group 5 child 3 or group 1 child 0 downloads a city.
            if (groupPosition > 2 && childPosition == 0) {
                activity.offlineMapManager.downloadByProvinceName(name);
            } else {
                activity.offlineMapManager.downloadByCityName(name);
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Returning false marks the click as not consumed.
        return false;
    }
}

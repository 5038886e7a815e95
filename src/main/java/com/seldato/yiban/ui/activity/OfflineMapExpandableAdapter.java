/*
 * Backs the offline map screen's expandable list, where groups are provinces and children are the
 * cities in each, read on every call from lists owned by the activity. A city row shows its size
 * in megabytes and a status taken from its download state, while a group row shows an arrow that
 * follows the activity's expanded flags. If provinces, cityMap or groupExpanded change, their
 * lengths must stay matched.
 */
package com.seldato.yiban.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.seldato.yiban.R;

class OfflineMapExpandableAdapter extends BaseExpandableListAdapter {
    OfflineMapExpandableAdapter(OffLineMapNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Every value comes from this activity, and cityMap's outer index must line up with the index
     * into provinces.
     */
    final OffLineMapNewActivity activity;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return activity.cityMap.get(groupPosition).get(childPosition).getCity();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the position within the group, so the same id appears in every group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when the list has no view to reuse.
        if (convertView == null) {
            convertView = View.inflate(
                    activity.getBaseContext(), R.layout.offlinemap_child, null);
        }
        // A new holder is built on every call, so the views are looked up again even on recycled
        // rows.
        OfflineMapChildViewHolder holder = new OfflineMapChildViewHolder(this, convertView);
        holder.cityNameView.setText(activity.cityMap.get(groupPosition)
                .get(childPosition).getCity());
        // Bytes are turned into megabytes by float division; for example, 5242880 bytes prints as
        // 5.0MB.
        holder.citySizeView.setText(activity.cityMap.get(groupPosition)
                .get(childPosition).getSize()
                / (1024.0f * 1024.0f)
                + "MB");
        // city state: 4 installed, 0 downloading, 1 unzipping
        if (activity.cityMap.get(groupPosition).get(childPosition).getState() == OfflineMapStatus.SUCCESS) {
            holder.cityDownView.setText("安装完成");
            holder.downloadButton.setVisibility(View.GONE);
        } else if (activity.cityMap.get(groupPosition).get(childPosition)
                .getState() == OfflineMapStatus.LOADING) {
            // Only the row matching the activity's selectedGroup and selectedChild shows live
            // progress from downloadCompleteCode; other loading rows with stored progress are
            // shown as paused at their own completion code.
            if (groupPosition == activity.selectedGroup && childPosition == activity.selectedChild) {
                holder.cityDownView.setText("正在下载" + activity.downloadCompleteCode
                        + "%");
                holder.downloadButton.setVisibility(View.GONE);
            } else if (activity.cityMap.get(groupPosition).get(childPosition)
                    .getcompleteCode() > 0) {
                holder.cityDownView
                        .setText("下载暂停"
                                + activity.cityMap.get(groupPosition)
                                .get(childPosition).getcompleteCode()
                                + "%");
                holder.downloadButton.setVisibility(View.GONE);
            } else {
                // A loading city with no progress yet shows no text and offers the download
                // button.
                holder.cityDownView.setText("");
                holder.downloadButton.setVisibility(View.VISIBLE);
            }
        } else if (activity.cityMap.get(groupPosition).get(childPosition)
                .getState() == OfflineMapStatus.UNZIP) {
            // Unzip progress reads the activity-wide downloadCompleteCode, not the city's own
            // completion code.
            holder.cityDownView.setText("正在解压" + activity.downloadCompleteCode + "%");
        } else {
            holder.cityDownView.setText("下载");
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return activity.cityMap.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.provinces.get(groupPosition).getProvinceName();
    }

    @Override
    public int getGroupCount() {
        return activity.provinces.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity.getBaseContext(),
                    R.layout.offlinemap_group, null);
        }
        TextView groupName = (TextView) convertView
                .findViewById(R.id.group_text);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.group_image);
        groupName.setText(activity.provinces.get(groupPosition).getProvinceName());
        // groupExpanded is indexed by group position and kept in step by the expand and collapse
        // listeners, so it must be at least as long as provinces.
        if (activity.groupExpanded[groupPosition]) {
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.downarrow));
        } else {
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightarrow));
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

/*
 * Fills the add-area form from a chosen search result, with its address, its title as the area
 * name, and its coordinates.
 */
package com.seldato.yiban.ui.activity;

import com.amap.api.services.core.PoiItem;
import com.seldato.yiban.common.IndexCallback;

import java.util.List;

/**
 * 选中搜索结果后填入地址、名称和经纬度
 */
class PoiChoiceListener implements IndexCallback {
    final AddFocusAreaActivity activity;
    private final String[] addressArray;
    private final List<PoiItem> poiItems;

    PoiChoiceListener(AddFocusAreaActivity activity, String[] addressArray, List<PoiItem> poiItems) {
        this.activity = activity;
        this.addressArray = addressArray;
        this.poiItems = poiItems;
    }

    @Override
    public void onSelected(int index) {
        // The index selects an address text, which is matched back against the results by snippet.
        // The first result with that snippet wins, so of two results with the same snippet the
        // earlier one fills the form; no match leaves the form unchanged.
        for (PoiItem poiItem : poiItems) {
            if (poiItem.getSnippet().equals(addressArray[index])) {
                activity.focusAreaEdit.setText(poiItem.getSnippet());
                activity.areaNameEdit.setText(poiItem.getTitle());
                // The coordinates go into the activity's numeric fields, not into the form.
                activity.longitude = poiItem.getLatLonPoint().getLongitude();
                activity.latitude = poiItem.getLatLonPoint().getLatitude();
                break;
            }
        }
    }
}

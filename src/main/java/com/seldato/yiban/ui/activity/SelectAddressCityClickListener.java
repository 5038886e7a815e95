/*
 * Records the tapped row as the selected city index on the address screen; nothing is redrawn
 * here.
 */
package com.seldato.yiban.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择城市事件监听
 */
class SelectAddressCityClickListener implements AdapterView.OnItemClickListener {
    final SelectAddressActivity activity;

    SelectAddressCityClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedCity = position;
    }
}

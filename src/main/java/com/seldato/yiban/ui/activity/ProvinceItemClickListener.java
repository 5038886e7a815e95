/*
 * Opens the city list for the tapped province, passing the whole province object under "01".
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择省份后进入城市列表
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final AddressProvinceActivity activity;

    ProvinceItemClickListener(AddressProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.context, AddressCityActivity.class);
        intent.putExtra("01", activity.provinceList.get(position));
        // The province list stays open under the city list; CityItemClickListener later removes it
        // with CLEAR_TOP.
        activity.startActivity(intent);
    }
}

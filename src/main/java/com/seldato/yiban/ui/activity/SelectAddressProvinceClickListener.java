/*
 * Handles a province tap: it marks the province selected in the province list, looks up that
 * province's cities by name and shows them through a new city adapter, resetting the city choice
 * to the first entry.
 */
package com.seldato.yiban.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.seldato.yiban.adapter.AddressCityAdapter;

/**
 * 选择省份事件监听
 */
class SelectAddressProvinceClickListener implements AdapterView.OnItemClickListener {
    final SelectAddressActivity activity;

    SelectAddressProvinceClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedProvince = position;
        activity.provinceAdapter.setSelectedPosition(position);
        activity.provinceAdapter.notifyDataSetChanged();
        activity.cities = activity.addressHelper.queryCitiesByProvince(activity.provinces.get
                (position).getProvinceName());
        // The reset is needed because the old index referred to the previous province's city list.
        activity.selectedCity = 0;
        activity.cityAdapter = new AddressCityAdapter(activity.context, activity.cities);
        activity.cityList.setAdapter(activity.cityAdapter);
    }
}

/*
 * Ends the region picker by sending the chosen province under "01" and city under "02" to
 * RegisterPersonalInfoActivity, then closing the city list.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择城市后回到注册页（省份"01"，城市"02"），并关闭省份和城市列表
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AddressCityActivity activity;

    CityItemClickListener(AddressCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.context, RegisterPersonalInfoActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a registration screen already in the task and removes
        // the screens above it, so the province list closes too; the extras then arrive through
        // onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("01", activity.province.getRegionName());
        // The position indexes cityList directly, so the list must be in the adapter's order.
        intent.putExtra("02", activity.cityList.get(position).getRegionName());
        activity.startActivity(intent);
        activity.finish();
    }
}

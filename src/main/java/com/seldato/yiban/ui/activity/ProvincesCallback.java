/*
 * Stores the provinces from a reply on the activity and, when the list is present, builds a new
 * adapter for it and sets it on the list view.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.adapter.ProvinceAdapter;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.ProvincesResponse;

class ProvincesCallback extends ObjectConsumer {
    final AddressProvinceActivity activity;

    ProvincesCallback(AddressProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        ProvincesResponse response = (ProvincesResponse) o;
        // The list reference is replaced, not merged.
        activity.provinceList = response.getObjList();
        // A null list keeps the previous adapter; an empty list still gets an adapter, which shows
        // nothing.
        if (activity.provinceList != null) {
            activity.provinceAdapter = new ProvinceAdapter(activity.context, activity.provinceList);
            activity.provinceListView.setAdapter(activity.provinceAdapter);
        }
    }
}

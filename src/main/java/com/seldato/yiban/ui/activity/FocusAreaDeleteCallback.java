/*
 * Handles the reply to deleting a watched area. It toasts the server's text, then removes the area
 * at the remembered position and redraws the list.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.FamilyNumberResponse;

class FocusAreaDeleteCallback extends ObjectConsumer {
    final FocusAreaListActivity activity;
    private final int position;

    FocusAreaDeleteCallback(FocusAreaListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        FamilyNumberResponse response = (FamilyNumberResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        // The position was captured when the delete was sent, so areaList must not change before
        // this reply arrives.
        activity.areaList.remove(position);
        activity.adapter.notifyDataSetChanged();
    }
}

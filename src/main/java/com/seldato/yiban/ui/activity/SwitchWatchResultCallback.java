/*
 * After the server accepts a new default watch, marks it as default in the local list, saves it to
 * preferences and redraws the list.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseWatchListResponse;
import com.seldato.yiban.entity.RealLocationInfo;
import com.seldato.yiban.util.AppUtils;

/**
 * 切换默认手表
 */
class SwitchWatchResultCallback extends ObjectConsumer {
    final SwitchWatchActivity activity;
    private final int indexOfWatch;

    SwitchWatchResultCallback(SwitchWatchActivity activity, int indexOfWatch) {
        this.activity = activity;
        this.indexOfWatch = indexOfWatch;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseWatchListResponse response = (BaseWatchListResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        // Exactly one watch ends marked "1". For example, three watches with index 1 become "0",
        // "1", "0".
        for (int i = 0; i < activity.watches.size(); i++) {
            activity.watches.get(i).setIsDefault(i == indexOfWatch ? "1" : "0");
        }
        AppUtils.saveRealLocation(new RealLocationInfo(), activity.preferences);  // clear the previous watch's location
        // indexOfWatch must still be a valid index into watches, as it was when the request was
        // sent.
        AppUtils.saveWatchInfo(activity.watches.get(indexOfWatch), activity.preferences);
        activity.watchAdapter.notifyDataSetChanged();
    }
}

/*
 * Handles the unbind reply. It toasts the server's text, removes the watch at the stored position
 * and redraws the list.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseWatchListResponse;

class UnbindWatchCallback extends ObjectConsumer {
    final WatchListActivity activity;
    private final int position;

    UnbindWatchCallback(WatchListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseWatchListResponse response = (BaseWatchListResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        // The position was fixed when the request was sent, so watches must not change before the
        // reply arrives.
        activity.watches.remove(position);
        activity.watchListAdapter.notifyDataSetChanged();
    }
}

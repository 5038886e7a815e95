/*
 * Scroll listener whose start and finish hooks are both empty, so attaching it to the area wheel
 * changes nothing.
 */
package com.seldato.yiban.common;

import com.seldato.yiban.widget.wheelview.OnWheelScrollListener;
import com.seldato.yiban.widget.wheelview.WheelView;

class AreaWheelListener implements OnWheelScrollListener {

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}

/*
 * Scroll listener for the year wheel with empty hooks; the day-list refresh on year changes comes
 * from a separately attached month listener.
 */
package com.seldato.yiban.common;

import com.seldato.yiban.widget.wheelview.OnWheelScrollListener;
import com.seldato.yiban.widget.wheelview.WheelView;

class YearWheelListener implements OnWheelScrollListener {

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}

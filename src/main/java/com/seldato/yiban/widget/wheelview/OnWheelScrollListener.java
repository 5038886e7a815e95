package com.seldato.yiban.widget.wheelview;

/**
 * Told when a drag on a WheelView starts and when it ends.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    /**
     * Called after the finger is lifted; the wheel's current item is final by then.
     */
    void onScrollingFinished(WheelView wheel);
}

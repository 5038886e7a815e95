package com.seldato.yiban.common;

import android.app.Activity;

import com.seldato.yiban.widget.wheelview.OnWheelScrollListener;
import com.seldato.yiban.widget.wheelview.WheelView;

/**
 * Keeps the day wheel's length matched to the selected year and month.
 */
class MonthWheelListener implements OnWheelScrollListener {

    private final Activity activity;

    private final WheelView dayWheel, yearWheel, monthWheel;

    MonthWheelListener(Activity activity, WheelView dayWheel, WheelView yearWheel, WheelView monthWheel) {
        this.activity = activity;

        this.dayWheel = dayWheel;

        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    /** 年份或月份变化后按所选年月重建日期列表 */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Converts indices back to values: year index 1 and month index 1 mean 1972-02, giving 29
        // days. Finished month and year scrolls trigger this.
        Dialogs.updateDayWheel(activity, dayWheel, yearWheel.getCurrentItem() + 1971,
                monthWheel.getCurrentItem() + 1);
    }
}

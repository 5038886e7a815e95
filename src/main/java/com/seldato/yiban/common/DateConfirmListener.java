/*
 * Click handler for the date picker's complete button. It closes the dialog, reads the three
 * wheels' item indices, turns them back into a year, month and day, and passes the joined text to
 * the callback.
 */
package com.seldato.yiban.common;

import android.app.Dialog;
import android.view.View;

import com.seldato.yiban.widget.wheelview.WheelView;

class DateConfirmListener implements View.OnClickListener {

    private final Dialog dialog;

    private final WheelView yearWheel, monthWheel, dayWheel;

    private final DateCallback listener;

    DateConfirmListener(Dialog dialog, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, DateCallback listener) {
        this.dialog = dialog;

        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        StringBuilder time = new StringBuilder();
        // Year index counts from 1971, the first year the year adapter shows, so index 0 gives
        // 1971.
        time.append(yearWheel.getCurrentItem() + 1971);
        // Month and day indices are zero-based, so one is added, and values below 10 get a leading
        // zero: month index 2 and day index 8 give 03 and 09, as in 1985-03-09.
        time.append("-").append(
                monthWheel.getCurrentItem() + 1 < 10 ? ("0" + (monthWheel
                        .getCurrentItem() + 1)) : (monthWheel.getCurrentItem() + 1));
        time.append("-").append(
                dayWheel.getCurrentItem() + 1 < 10 ? ("0" + (dayWheel
                        .getCurrentItem() + 1)) : (dayWheel.getCurrentItem() + 1));

        /** interface回调数据 */
        listener.onDateSelected(time.toString());
    }
}

/*
 * Click handler for the area picker's complete button. It closes the dialog, then passes the
 * wheel's current item index to the callback, so the caller maps that index back into its own area
 * array.
 */
package com.seldato.yiban.common;

import android.app.Dialog;
import android.view.View;

import com.seldato.yiban.widget.wheelview.WheelView;

class AreaConfirmListener implements View.OnClickListener {

    private final Dialog dialog;

    private final IndexCallback callback;

    private final WheelView wheel;

    AreaConfirmListener(Dialog dialog, IndexCallback callback, WheelView wheel) {
        this.dialog = dialog;

        this.callback = callback;

        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        callback.onSelected(wheel.getCurrentItem());
    }
}

/*
 * Click handler that only closes the dialog it was built with; the area picker's cancel button
 * uses it.
 */
package com.seldato.yiban.common;

import android.app.Dialog;
import android.view.View;

class AreaCancelListener implements View.OnClickListener {

    private final Dialog dialog;

    AreaCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Click handler for the bottom list's cancel button; it dismisses the dialog and reports nothing
 * to any callback.
 */
package com.seldato.yiban.common;

import android.app.Dialog;
import android.view.View;

class BottomCancelListener implements View.OnClickListener {

    private final Dialog dialog;

    BottomCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

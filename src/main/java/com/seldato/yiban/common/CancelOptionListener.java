/*
 * Click handler for the common dialog's cancel button: it dismisses the dialog, then calls the
 * callback with the fixed index 0, while confirm reports 1, so one callback tells the buttons
 * apart.
 */
package com.seldato.yiban.common;

import android.app.Dialog;
import android.view.View;

class CancelOptionListener implements View.OnClickListener {

    private final Dialog dialog;

    private final IndexCallback callback;

    CancelOptionListener(Dialog dialog, IndexCallback callback) {
        this.dialog = dialog;

        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        callback.onSelected(0);
    }
}

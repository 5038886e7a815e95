/*
 * Click handler for the common dialog's confirm button: it dismisses the dialog, then calls the
 * callback with index 1, the counterpart to the cancel button's 0.
 */
package com.seldato.yiban.common;

import android.app.Dialog;
import android.view.View;

class ConfirmOptionListener implements View.OnClickListener {

    private final Dialog dialog;

    private final IndexCallback callback;

    ConfirmOptionListener(Dialog dialog, IndexCallback callback) {
        this.dialog = dialog;

        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        callback.onSelected(1);
    }
}

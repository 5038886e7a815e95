/*
 * Click handler used for the date picker's cancel button; it only dismisses the dialog and calls
 * nothing back.
 */
package com.seldato.yiban.common;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

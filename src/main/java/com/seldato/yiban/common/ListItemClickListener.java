/*
 * Item click handler for the bottom list dialog: it dismisses the dialog, then passes the clicked
 * row's zero-based position to the callback, so the caller can look it up in the array it
 * supplied.
 */
package com.seldato.yiban.common;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final Dialog dialog;

    private final IndexCallback callback;

    ListItemClickListener(Dialog dialog, IndexCallback callback) {
        this.dialog = dialog;

        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();

        callback.onSelected(position);
    }
}

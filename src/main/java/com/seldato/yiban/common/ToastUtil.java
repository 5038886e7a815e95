/*
 * Shows short toasts through one shared Toast: the first call creates it, later calls only swap
 * its text, and null or empty text is ignored.
 */
package com.seldato.yiban.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String content) {
        if (!TextUtils.isEmpty(content)) {
            if (toast == null)
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            else
                toast.setText(content);

            toast.show();
        }
    }
}

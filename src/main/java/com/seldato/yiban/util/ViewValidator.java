/*
 * Checks that each listed view holds text, in list order, and stops at the first problem.
 */
package com.seldato.yiban.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.seldato.yiban.entity.CheckViewBean;

import java.util.List;

public class ViewValidator {

	/**
	 * 验证传入的控件是否为空
	 */
	public static boolean checkAllFilled(Context context,
			List<CheckViewBean> viewList) {
		for (CheckViewBean vb : viewList) {
			// An entry that is not a TextView fails with no toast, while an empty list passes.
			if (!(vb.getView() instanceof TextView)) {
				return false;
			}
			// Only the first empty field's message is shown, because the loop returns there.
			if (TextUtils.isEmpty(((TextView) vb.getView()).getText()
					.toString())) {
				Toast.makeText(context, vb.getToastStr(), Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		}
		return true;
	}
}

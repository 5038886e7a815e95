/*
 * Acts on the option picked in a template's action menu: index 0 edits and index 1 deletes the
 * template at the captured position. Templates with an empty user id are the default ones, and
 * both actions are refused with a toast for them; any other index does nothing.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.seldato.yiban.common.IndexCallback;
import com.seldato.yiban.common.ToastUtil;

class MessageTemplateItemActionListener implements IndexCallback {
    final MessageTemplateActivity activity;
    private final int position;

    MessageTemplateItemActionListener(MessageTemplateActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSelected(int selectedIndex) {
        if (selectedIndex == 0) {
            if (TextUtils.isEmpty(activity.templateInfos.get(position).getUserId())) {
                ToastUtil.showToast(activity.context, "默认短信模板不能编辑！");
                return;
            }
            Intent intent = new Intent(activity.context,
                    EditMessageTemplateActivity.class);
            // The selected template travels under the extra key "01", and request code 2 lets the
            // activity react when the editor returns.
            intent.putExtra("01", activity.templateInfos.get(position));
            activity.startActivityForResult(intent, 2);
        } else if (selectedIndex == 1) {
            if (TextUtils.isEmpty(activity.templateInfos.get(position).getUserId())) {
                ToastUtil.showToast(activity.context, "默认短信模板不能删除！");
                return;
            }
            activity.deleteTemplate(position);
        }
    }
}

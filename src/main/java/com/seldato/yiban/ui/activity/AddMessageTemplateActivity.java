/*
 * Form for creating an SMS message template. Confirm rejects empty content with a toast. Otherwise
 * it posts the user's stored mobile number and the content to the add-template service, and
 * AddTemplateCallback handles the reply. The back button comes from BaseActivity.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seldato.yiban.R;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseMessageTemplateListResponse;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AddMessageTemplateActivity extends BaseActivity {

	@ViewInject(R.id.content_edt)
	EditText contentEdit;

	private void submitTemplate() {
		RequestParams params = new RequestParams();
		// The user id is the stored "mobileNumber" preference, or an empty string if none is
		// stored.
		params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
		params.addBodyParameter("content", contentEdit.getText().toString());
		NetworkRequest.sendRequest(context, "http://www.watchapp.example/addSmsTemplate", params,
				BaseMessageTemplateListResponse.class, new AddTemplateCallback(this));
	}

	@OnClick({ R.id.confirm_btn })
	@Override
	public void onClick(View view) {
		// super.onClick handles the left title button. confirm_btn reaches this method through the
		// @OnClick binding made during setContentView.
		super.onClick(view);

		switch (view.getId()) {
		case R.id.confirm_btn:
			if (TextUtils.isEmpty(contentEdit.getText().toString())) {
				ToastUtil.showToast(context, "短信模板内容不能为空！");
				return;
			}
			submitTemplate();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setContentView must come before titleMiddleTextView is used, since BaseActivity looks up
		// that view only there.
		setContentView(R.layout.act_add_message_template);
		titleMiddleTextView.setText(R.string.add_short_message_template);
	}

}

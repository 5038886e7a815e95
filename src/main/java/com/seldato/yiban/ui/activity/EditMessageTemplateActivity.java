/*
 * Edits the content of the message template passed under extra "01" and posts the user id from
 * preferences "mobileNumber", the content and the template id to updateSmsTemplate. When the
 * response consumer runs, the template object is updated and returned under "01" with RESULT_OK,
 * so the caller can show the change without reloading.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seldato.yiban.R;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseMessageTemplateListResponse;
import com.seldato.yiban.entity.MessageTemplateInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class EditMessageTemplateActivity extends BaseActivity {
	@ViewInject(R.id.content_edt)
	EditText contentEdt;
	MessageTemplateInfo templateInfo;

	private void updateTemplate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", preferences.getString("mobileNumber",""));
		params.addBodyParameter("content", contentEdt.getText().toString());
		params.addBodyParameter("id", templateInfo.getId() + "");
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/updateSmsTemplate", params,
				BaseMessageTemplateListResponse.class, new ObjectConsumer() {

					@Override
					public void accept(Object o) {
						ToastUtil.showToast(context, "编辑成功！");
						// The content is read again when the response arrives, so the returned
						// template holds whatever the field contains at that moment.
						templateInfo.setContent(contentEdt.getText().toString());
						Intent intent = new Intent();
						intent.putExtra("01", templateInfo);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
	}

	@OnClick(R.id.confirm_btn)
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.confirm_btn: {
			// TextUtils.isEmpty checks length only, so content of spaces alone passes.
			if (TextUtils.isEmpty(contentEdt.getText().toString())) {
				ToastUtil.showToast(context, "短信模板内容不能为空！");
				return;
			}
			updateTemplate();
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_message_template);
		titleMiddleTextView.setText("编辑");

		templateInfo = (MessageTemplateInfo) getIntent().getSerializableExtra("01");

		contentEdt.setText(templateInfo.getContent());
	}
}

/*
 * Form for adding a family phone number to a watch. The watch comes in through the intent extra
 * "01". The relation is picked in ChildRelationActivity, started for result with request code 1,
 * which sends back a RelationInfo under the same "01" key. Confirm runs the input checks, then
 * posts the user's stored mobile number, the watch IMEI, the entered phone and the relation id;
 * AddFamilyNumberCallback handles the reply. relationInfo is written to and read back from the
 * saved state, so the chosen relation survives recreation of the screen.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seldato.yiban.R;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseWatchListResponse;
import com.seldato.yiban.entity.RelationInfo;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.seldato.yiban.util.PhoneUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AddFamilyNumberActivity extends BaseActivity {

	@ViewInject(R.id.mobile_edt)
	private EditText mobileEdit;
	@ViewInject(R.id.relation_edt)
	private EditText relationEdit;
	private RelationInfo relationInfo;
	private WatchInfo watchInfo;

	/**
	 * 提交亲情号码
	 */
	private void submitFamilyNumber() {
		RequestParams params = new RequestParams();
		// The user id is the stored "mobileNumber" preference, or an empty string if none is
		// stored.
		params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
		params.addBodyParameter("imeiNo", watchInfo.getImeiNo());
		params.addBodyParameter("familyPhoneNo", mobileEdit.getText().toString());
		// The numeric relation id is turned into a string by concatenating it with "".
		params.addBodyParameter("relation", relationInfo.getRelationId() + "");
		NetworkRequest.sendRequest(context, "http://www.watchapp.example/setFamilyNo", params,
				BaseWatchListResponse.class, new AddFamilyNumberCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Request code 1 is the relation picker started from the pull-down button below.
			if (requestCode == 1) {
				relationInfo = (RelationInfo) data.getSerializableExtra("01");
				// The relation's display name fills the read-only-looking field that the confirm
				// check tests for emptiness.
				relationEdit.setText(relationInfo.getRelationName());
			}
		}
	}

	@OnClick({ R.id.pulldown_ibtn, R.id.confirm_btn })
	@Override
	public void onClick(View view) {
		// super.onClick handles the left title button; this method is bound to the two buttons
		// through @OnClick.
		super.onClick(view);

		switch (view.getId()) {
		case R.id.pulldown_ibtn:
			startActivityForResult(new Intent(context, ChildRelationActivity.class), 1);
			break;
		case R.id.confirm_btn:
			// Checks run in a fixed order: phone empty, phone format, phone equal to the user's
			// own number, relation empty. The first failure shows a toast and stops the submit.
			if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
				ToastUtil.showToast(context, "请输入手机号！");
				return;
			}
			if (!PhoneUtils.isValidPhone(mobileEdit.getText().toString())) {
				ToastUtil.showToast(context, "请输入正确格式的手机号！");
				return;
			}
			// The user's own stored mobile number cannot be added as a family number.
			if (preferences.getString("mobileNumber", "").equals(mobileEdit.getText().toString())) {
				ToastUtil.showToast(context, "不能添加自己为亲情号！");
				return;
			}
			if (TextUtils.isEmpty(relationEdit.getText().toString())) {
				ToastUtil.showToast(context, "请选择与儿童关系！");
				return;
			}
			submitFamilyNumber();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_add_family_number);
		titleMiddleTextView.setText("添加亲情号");

		watchInfo = (WatchInfo) getIntent().getSerializableExtra("01");
		// Restores the relation chosen before recreation; watchInfo is taken from the intent again
		// instead.
		if (savedInstanceState != null) {
			relationInfo = (RelationInfo) savedInstanceState.getSerializable("relationInfo");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("relationInfo", relationInfo);
	}

}

/*
 * Collects a watch's IMEI, its phone number and the child relation, then posts them with the user
 * id to the add-watch service. The IMEI can be typed or filled from CaptureActivity (request code
 * 2). The relation comes from ChildRelationActivity (request code 1). Both pickers answer through
 * onActivityResult under the extra key "01". The confirm button validates the fields in a fixed
 * order before submitSddWatch builds the request, and AddWatchCallback receives the parsed
 * BaseWatchListResponse.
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
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.seldato.yiban.util.PhoneUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AddWatchActivity extends BaseActivity {
	/** IMEI号 */
	@ViewInject(R.id.imei_edt)
	EditText imeiEditText;
	/** 手机号码 */
	@ViewInject(R.id.phone_edt)
	EditText phoneEditText;
	/** 亲子关系 */
	@ViewInject(R.id.relation_edt)
	EditText relationEditText;

	/** 亲子关系信息 */
	private RelationInfo relationInfo;

	/**
	 * 提交添加手表信息
	 */
	private void submitAddWatch() {
		RequestParams params = new RequestParams();
		// The user id sent to the server is the value stored under "mobileNumber"; if nothing is
		// stored it is sent as an empty string.
		String userId = preferences.getString("mobileNumber", "");
		params.addBodyParameter("userId", userId);
		String imeiNo = imeiEditText.getText().toString();
		params.addBodyParameter("imeiNo", imeiNo);
		String mobileNo = phoneEditText.getText().toString();
		params.addBodyParameter("phoneNo", mobileNo);
		// relationInfo is set by a successful relation pick in onActivityResult; its numeric id, 1
		// to 9 from ChildRelationActivity, is sent as text, e.g. id 2 becomes "2".
		String relation = relationInfo.getRelationId() + "";
		params.addBodyParameter("relation", relation);
		
		// The reply is parsed as BaseWatchListResponse and handed to AddWatchCallback, which is
		// given this activity.
		NetworkRequest.sendRequest(context,
				"http://www.watch-service.example/addCombine", params,
				BaseWatchListResponse.class, new AddWatchCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current field values and relationInfo as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// 与孩子的关系
				relationInfo = (RelationInfo) data
						.getSerializableExtra("01");
				relationEditText.setText(relationInfo.getRelationName());
			} else if (requestCode == 2) {
				// IMEI号
				imeiEditText.setText(data
						.getStringExtra("01"));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back reports RESULT_OK with an empty intent, so the calling screen takes its success
		// branch whether or not a watch was added.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@OnClick({ R.id.confirm_btn, R.id.pulldown_ibtn, R.id.arcode_btn })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.title_left_ibtn:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		// 二维码按钮
		case R.id.arcode_btn:
			Intent intent2QRScan = new Intent(context, CaptureActivity.class);
			startActivityForResult(intent2QRScan, 2);
			break;
		// 下拉框按钮
		case R.id.pulldown_ibtn:
			Intent intent2ChildRelation = new Intent(context,
					ChildRelationActivity.class);
			startActivityForResult(intent2ChildRelation, 1);
			break;
		// 确定按钮
		case R.id.confirm_btn:
			// 检查表单
			if (TextUtils.isEmpty(imeiEditText.getText().toString())) {
				ToastUtil.showToast(context, "请填写手表IMEI号！");
				return;
			}
			if (!PhoneUtils.isValidImei(imeiEditText.getText().toString())) {
				ToastUtil.showToast(context, "请填写正确格式的手表IMEI号！");
				return;
			}
			if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
				ToastUtil.showToast(context, "请填写手表手机号！");
				return;
			}
			if (!PhoneUtils.isValidPhone(phoneEditText.getText()
					.toString())) {
				ToastUtil.showToast(context, "请填写正确格式的手机号！");
				return;
			}
			if (TextUtils.isEmpty(relationEditText.getText().toString())) {
				ToastUtil.showToast(context, "请选择儿童关系！");
				return;
			}
			
			submitAddWatch();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_watch);
		titleMiddleTextView.setText(R.string.bind_watch);
	}
}

/*
 * Final registration step. It reads a RegisterInfo (phone, code, password) from the launching
 * intent under "01", collects a nickname, an email and a province and city, checks the form when
 * the complete button is pressed, and posts everything to the register endpoint. The address can
 * arrive through onActivityResult with request code 1 or through onNewIntent; both read extras
 * "01" and "02". RegisterPersonalInfoCallback receives the server reply.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldato.yiban.R;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;
import com.seldato.yiban.entity.RegisterInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.seldato.yiban.util.PhoneUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RegisterPersonalInfoActivity extends BaseActivity {
	@ViewInject(R.id.address_btn)
	private Button addressBtn;
	@ViewInject(R.id.name_edt)
	private EditText nameEdt;
	@ViewInject(R.id.email_edt)
	private EditText emailEdt;
	/**
	 * Set in onCreate from the intent. register() dereferences it, so this screen must be started
	 * with a RegisterInfo under "01".
	 */
	private RegisterInfo registerInfo;
	/**
	 * Both stay null until an address is delivered; register() sends whatever they hold.
	 */
	private String province, city;

	/**
	 * Builds the form body from the stored RegisterInfo, the two text fields and the chosen
	 * province and city, then posts it. The reply goes to RegisterPersonalInfoCallback, which
	 * holds this activity.
	 */
	private void register() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("phoneNum", registerInfo.getMobileNum());
		params.addBodyParameter("code", registerInfo.getIdentifyCode());
		params.addBodyParameter("email", emailEdt.getText().toString());
		params.addBodyParameter("userName", nameEdt.getText().toString());
		params.addBodyParameter("password", registerInfo.getPassword());
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/register", params,
				BaseResponse.class, new RegisterPersonalInfoCallback(this));
	}

	@Override
	@OnClick({ R.id.complete_btn, R.id.address_btn })
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.complete_btn:
			// The checks run in order and stop at the first failure with a toast: empty nickname,
			// all-digit nickname (for example "12345"), empty email, malformed email, empty
			// address text. register() runs only when all of them pass.
			if (TextUtils.isEmpty(nameEdt.getText().toString())) {
				ToastUtil.showToast(context, "请输入昵称");
			} else if (PhoneUtils.isAllDigits(nameEdt.getText().toString()))
				ToastUtil.showToast(context, "昵称不能为纯数字！");
			else if (TextUtils.isEmpty(emailEdt.getText().toString())) {
				ToastUtil.showToast(context, "请输入邮件");
			} else if (!PhoneUtils.isEmail(emailEdt
					.getText().toString())) {
				ToastUtil.showToast(context, "请输入正确格式的邮件地址！");
			} else if (TextUtils.isEmpty(addressBtn.getText().toString())) {
				ToastUtil.showToast(context, "请选择所在地！");
			} else{
				register();
			}
			break;
		case R.id.address_btn:
			// Launched with plain startActivity, so this launch returns nothing to
			// onActivityResult. A province and city can reach this screen through onNewIntent.
			startActivity(new Intent(context, AddressProvinceActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register_personal_info);
		registerInfo = (RegisterInfo) getIntent().getSerializableExtra("01");
		titleMiddleTextView.setText(R.string.register);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 1 is handled. Data is read without a null check, so
		// such a result must carry an intent.
		if (resultCode == RESULT_OK && requestCode == 1) {
			province = data.getStringExtra("01");
			city = data.getStringExtra("02");
			// Province and city are joined with no separator; for example "A" and "B" give "AB".
			// The complete-button check tests this text for emptiness.
			addressBtn.setText(province + city);
		}
	}

	@Override
	protected void onNewIntent(Intent data) {
		super.onNewIntent(data);
		// Uses the same keys as onActivityResult, but applies them to every new intent without
		// checking a request or result code.
		province = data.getStringExtra("01");
		city = data.getStringExtra("02");
		addressBtn.setText(province + city);
	}
}

/*
 * Writes a text message to the bound watch's number. onCreate fills the text from the intent extra
 * "01" and shows the avatar and nickname from the stored watch info. The send button requires
 * non-empty content and a saved "childMobileNum", sends the text through the device's SMS manager
 * and then closes the screen.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.AppUtils;
import com.seldato.yiban.util.BitmapLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WriteMessageActivity extends BaseActivity {
	@ViewInject(R.id.photo_iv)
	private ImageView photo;
	@ViewInject(R.id.name_tv)
	private TextView nameTv;
	@ViewInject(R.id.content_edt)
	private EditText contentEdt;

	/**
	 * divideMessage splits text longer than one SMS into parts, and each part is sent as a
	 * separate message. No sent or delivery intents are passed, so no result comes back.
	 */
	public void sendSms(String phone, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		for (String each : smsManager.divideMessage(message)) {
			smsManager.sendTextMessage(phone, null, each, null, null);
		}
	}

	@Override
	@OnClick({ R.id.send_btn })
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.send_btn:
			if (TextUtils.isEmpty(contentEdt.getText().toString())) {
				ToastUtil.showToast(context, "短信内容不能为空！");
			} else if (TextUtils.isEmpty(preferences
					.getString("childMobileNum", ""))) {
				ToastUtil.showToast(context, "请先绑定手表！");
			} else {
				sendSms(
						preferences.getString("childMobileNum", ""),
						contentEdt.getText().toString());
				// This toast appears as soon as the send calls return. It does not reflect
				// delivery, because no sent intent is registered.
				ToastUtil.showToast(context, "短信发送成功！");
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_write_message);
		titleMiddleTextView.setText(R.string.write_short_message);
		// A missing extra gives null, which setText shows as empty text.
		contentEdt.setText(getIntent().getStringExtra("01"));

		// The result is dereferenced directly, so stored watch info must exist when this screen
		// opens.
		WatchInfo watchInfo = AppUtils.readWatchInfo(preferences);
		BitmapLoader.getBitmapUtils(context).display(photo,
				"http://www.watch-service.example/userLogo/" + watchInfo.getAvatar());
		nameTv.setText(watchInfo.getNickname());
	}
}

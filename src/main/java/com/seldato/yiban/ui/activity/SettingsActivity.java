/*
 * Settings screen. On create it attaches SettingsGestureSwitchListener to the gesture-lock toggle
 * and checks the toggle when the "isSetGesturePassword" preference is true. It then shows the
 * photo and requests the watch's last location, whose reply goes to SettingsLastLocationCallback.
 * Each resume redraws the avatar, IMEI and app version from the stored watch info. Clicks on the
 * listed rows open other screens, and logout goes through a confirmation dialog handled by
 * SettingsLogoutListener.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.seldato.yiban.R;
import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.entity.LastLocationResponse;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.AppUtils;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingsActivity extends BaseActivity {
	@ViewInject(R.id.user_photo_iv)
	private ImageView userPhoto;
	@ViewInject(R.id.mobile_hardware_tv)
	private TextView mobileHardwareTv;
	@ViewInject(R.id.software_version_tv)
	private TextView softwareVersionTv;
	// 终端状态百分比显示
	@ViewInject(R.id.terminal_state_sb)
	SeekBar terminalStateSeekBar;
	@ViewInject(R.id.terminal_state_percent_tv)
	TextView terminalStatePercentTv;
	@ViewInject(R.id.lock_screen_indicator_tb)
	private ToggleButton lockScreenIndicator;
	@ViewInject(R.id.lock_screen_edit_btn)
	Button lockScreenEditBtn;

	/**
	 * Obtained from BitmapLoader in onCreate. onResume fetches its own instance from BitmapLoader
	 * instead of using this field.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * Posts the saved "watchImei" preference, or an empty string if it is unset, to getLastRoute.
	 * The reply arrives in SettingsLastLocationCallback.
	 */
	private void loadLastLocation() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("imeiNo", preferences.getString("watchImei", ""));
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/getLastRoute", params,
				LastLocationResponse.class, new SettingsLastLocationCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
			// Runs on every resume, so changes to the stored watch info appear when the user
			// returns to this screen.
			BitmapLoader.getBitmapUtils(context).display(userPhoto,
					"http://www.watch-service.example/userLogo/" + AppUtils.readWatchInfo(preferences).getAvatar());
			mobileHardwareTv.setText(AppUtils.readWatchInfo(preferences).getImeiNo());
			softwareVersionTv.setText("V" + AppUtils.getAppVersionName(context));

	}

	@Override
	@OnClick({ R.id.offline_map_layout, R.id.modify_password_layout,
			R.id.lock_screen_edit_btn, R.id.question_answer_layout,
			R.id.watch_switch_layout, R.id.exit_account_layout })
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.watch_switch_layout:
			startActivity(new Intent(context, SwitchWatchActivity.class));
			break;
		case R.id.offline_map_layout:
			startActivity(new Intent(context, OffLineMapNewActivity.class));
			break;
		case R.id.modify_password_layout:
			startActivity(new Intent(context, ModifyPasswordActivity.class));
			break;
		case R.id.lock_screen_edit_btn:
			startActivity(new Intent(context, CreateLockPatternActivity.class));
			break;
		case R.id.question_answer_layout:
			startActivity(new Intent(context, QaActivity.class));
			break;
		case R.id.exit_account_layout:
			// Only asks for confirmation; the action taken on confirm is in
			// SettingsLogoutListener.
			Dialogs.showCommonDialog(this, "确定要退出当前账号吗？", null, null,
					new SettingsLogoutListener(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_settings);
		titleMiddleTextView.setText(R.string.settings);
		// The listener is attached before setChecked(true). If the toggle starts unchecked,
		// restoring the saved state therefore also calls SettingsGestureSwitchListener.
		lockScreenIndicator
				.setOnCheckedChangeListener(new SettingsGestureSwitchListener(this));
		if (preferences.getBoolean("isSetGesturePassword", false)) {
			lockScreenIndicator.setChecked(true);
		}
		bitmapUtils = BitmapLoader.getBitmapUtils(context);
		// Loads the "photoUrl" preference as given, with no base path. onResume, which runs after
		// onCreate, then loads the userLogo URL into the same view.
		bitmapUtils.display(userPhoto, preferences.getString("photoUrl", ""));
		// 只用于显示，不可拖动
		terminalStateSeekBar.setEnabled(false);
		loadLastLocation();
	}
}

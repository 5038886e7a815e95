/*
 * Base screen for the app's activities. It adds itself to the application's activity list in
 * onCreate and removes itself in onDestroy. When the layout is set, it binds the shared title bar.
 * It also makes a screen that returns from the background pass through an unlock screen first.
 * onStop marks the application as exiting once no app screen is in the foreground. The next
 * BaseActivity onResume then opens UnlockPatternActivity if the "isSetGesturePassword" preference
 * is true, and clears the flag. Subclasses must call setContentView(int) before using any title
 * field, because the title fields are only looked up there.
 */
package com.seldato.yiban.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.common.MyApplication;
import com.seldato.yiban.ui.activity.UnlockPatternActivity;
import com.seldato.yiban.util.PrefHelper;
import com.seldato.yiban.util.SystemUtils;
import com.lidroid.xutils.ViewUtils;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	public Context context;
	public PrefHelper preferences;
	public ImageButton titleLeftImageButton;
	public TextView titleMiddleTextView;
	public ImageButton titleRightImageButton;
	public Button titleRightButton;

	public MyApplication application;

	@Override
	public void onClick(View view) {
		// Subclasses call super.onClick first, so the left title button closes the screen in every
		// subclass as well as here.
		switch (view.getId()) {
		case R.id.title_left_ibtn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		application = (MyApplication) getApplication();
		preferences = PrefHelper.getInstance(context);
		application.getActivities().add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		application.getActivities().remove(this);
		// Clearing the flag here keeps a destroyed screen from leaving a stale exiting state for
		// the next screen.
		application.setExiting(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// returning from background with a gesture password set requires unlocking
		if (application.isExiting() && preferences.getBoolean("isSetGesturePassword", false)) {
			startActivity(new Intent(context, UnlockPatternActivity.class));
		}
		// The flag is cleared on every resume, so the unlock screen opens at most once per trip to
		// the background.
		application.setExiting(false);
	}

	@Override
	protected void onStop() {
		// This runs before super.onStop(). When the user only moves between the app's own screens,
		// the app is still in the foreground and the flag stays false.
		if (!SystemUtils.isAppInForeground(context))
			application.setExiting(true);
		super.onStop();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		
		// Injection happens after the layout is inflated. This is what fills subclasses'
		// @ViewInject fields and hooks up their @OnClick handlers, so those are usable only after
		// setContentView.
		ViewUtils.inject(this);
		
		titleLeftImageButton = (ImageButton) findViewById(R.id.title_left_ibtn);
		titleMiddleTextView = (TextView) findViewById(R.id.title_middle_tv);
		titleRightImageButton = (ImageButton) findViewById(R.id.title_right_ibtn);
		titleRightButton = (Button) findViewById(R.id.title_right_btn);
		
		// Listeners are attached only when the layout contains the left title button; layouts
		// without a title bar skip this step.
		if (titleLeftImageButton != null) {
			titleLeftImageButton.setOnClickListener(this);
			titleRightImageButton.setOnClickListener(this);
			titleRightButton.setOnClickListener(this);
		}
	}
}

/*
 * Walks the user through creating a gesture password in stages and saves it in the confirmed
 * stage. Touch events go from lockPatternView to patternListener, and updateStage moves the screen
 * between PatternStage values. Each stage supplies a message id and whether input is enabled.
 * Failure stages show the pattern in Wrong mode and clear it two seconds later through
 * clearPatternRunnable. A 3 by 3 grid of check boxes previews displayPattern.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.SystemUtils;
import com.seldato.yiban.widget.lockpattern.Cell;
import com.seldato.yiban.widget.lockpattern.DisplayMode;
import com.seldato.yiban.widget.lockpattern.LockPatternView;
import com.seldato.yiban.widget.lockpattern.OnPatternListener;
import com.seldato.yiban.widget.lockpattern.PatternStorage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class CreateLockPatternActivity extends BaseActivity {
	@ViewInject(R.id.gesturepwd_create_text)
	TextView tipText;
	@ViewInject(R.id.gesturepwd_create_lockview)
	LockPatternView lockPatternView;
	private View[][] previewViews = new View[3][3];
	protected List<Cell> pattern = null;
	protected List<Cell> displayPattern = null;
	/**
	 * Current stage, starting at Introduction; updateStage assigns it before updating the text and
	 * the pattern view.
	 */
	PatternStage stage = PatternStage.Introduction;
	Runnable clearPatternRunnable = new ClearPatternRunnable(this);
	protected OnPatternListener patternListener = new PatternListener(this);

	final void updateStage(PatternStage newStage) {
		stage = newStage;
		// Only the ChoiceTooShort message takes a format argument, which is filled with 4.
		if (newStage == PatternStage.ChoiceTooShort)
			tipText.setText(getResources().getString(newStage.messageId,
					4));
		else {
			tipText.setText(newStage.messageId);
		}

		if (newStage.enableInput) {
			lockPatternView.enableInput();
		} else {
			lockPatternView.disableInput();
		}

		// The mode is reset to Correct on every call, so only the failure stages below switch it
		// to Wrong.
		lockPatternView.setDisplayMode(DisplayMode.Correct);
		switch (stage) {
		case Introduction:
			lockPatternView.clearPattern();
			break;
		case ChoiceTooShort:
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClearPattern();
			break;
		case NeedToConfirm:
			lockPatternView.clearPattern();
			break;
		case ConfirmWrong:
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClearPattern();
			break;
		case ChoiceConfirmed:
			// The toast, the "isSetGesturePassword" flag and the saveLockPattern call all come
			// before setResult and finish, so they have run by the time the caller gets RESULT_OK.
			ToastUtil.showToast(context,
					getString(R.string.gesture_password_setting_completed));
			// 保存手势密码设置状态
			preferences.putBoolean("isSetGesturePassword", true);

			// 记录密码
			new PatternStorage(context).saveLockPattern(pattern);
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	private void setupView() {
		titleMiddleTextView.setText(getString(R.string.create_gestrue_password));
		titleRightImageButton.setVisibility(View.INVISIBLE);

		// A square whose side is 0.85 times element 0 of getScreenSize, truncated to int; e.g.
		// 1080 gives a 918 by 918 view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (0.85 * SystemUtils.getScreenSize(this)[0]),
				(int) (0.85 * SystemUtils.getScreenSize(this)[0]));
		lockPatternView.setLayoutParams(params);

		initPreviewViews();
		lockPatternView.setOnPatternListener(patternListener);
		lockPatternView.setTactileFeedbackEnabled(true);
	}

	private void initPreviewViews() {
		// Preview ids are placed row by row: preview_n goes to [n / 3][n % 3], e.g. preview_5 goes
		// to [1][2].
		previewViews = new View[3][3];
		previewViews[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
		previewViews[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
		previewViews[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
		previewViews[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
		previewViews[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
		previewViews[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
		previewViews[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
		previewViews[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
		previewViews[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
	}

	final void updatePreviewViews() {
		// A null displayPattern unchecks all nine boxes. Otherwise only the cells in the pattern
		// are checked, and other boxes keep their current state.
		if (this.displayPattern == null) {
			for (int p = 0; p < previewViews.length; p++) {
				for (int q = 0; q < previewViews[0].length; q++) {
					((CheckBox) previewViews[p][q]).setChecked(false);
				}
			}
			return;
		}
		for (Cell cell : this.displayPattern) {
			((CheckBox) previewViews[cell.getRow()][cell.getColumn()]).setChecked(true);
		}
	}

	private void scheduleClearPattern() {
		// Any pending clear is removed first, so repeated failures restart the 2000 ms delay
		// instead of queuing several clears.
		lockPatternView.removeCallbacks(clearPatternRunnable);
		lockPatternView.postDelayed(clearPatternRunnable, 2000L);
	}
	
	@OnClick({ R.id.title_left_ibtn })
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_ibtn:
			// Finishes without setResult, so the caller gets the default cancelled result.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create_lock_pattern);
		setupView();
	}
}

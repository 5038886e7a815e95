/*
 * Gesture-unlock screen. It shows the photo and name stored under the "childPhotoUrl" and
 * "childUserName" preferences, sizes the pattern view as a square based on the screen size, and
 * passes drawn patterns to UnlockPatternListener. Back never closes only this screen. The forget
 * button clears the gesture and login flags and opens the login screen.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.util.SystemUtils;
import com.seldato.yiban.widget.lockpattern.LockPatternView;
import com.seldato.yiban.widget.lockpattern.OnPatternListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//首页手势设置界面(解锁手势)
public class UnlockPatternActivity extends BaseActivity {
    @ViewInject(R.id.unlock_pattern_photo_iv)
    private ImageView photo;
    @ViewInject(R.id.unlock_pattern_name_tv)
    private TextView nameTv;
    private BitmapUtils bitmapUtils;
    @ViewInject(R.id.unlock_pattern_wrongCount_tv)
    TextView wrongCountTv;
    @ViewInject(R.id.unlock_pattern_lockview)
    LockPatternView lockView;
    // 手势输错次数
    int wrongCount = 0;
    /**
     * Package-private, like handler and the two runnables, so classes in this package that are
     * given this activity can use them.
     */
    CountDownTimer countDownTimer = null;
    Handler handler = new Handler();
    /**
     * Both runnables receive this activity when they are built. The no-argument Handler binds to
     * the looper of the thread creating the activity, so anything posted to it runs on that
     * thread.
     */
    Runnable hideRunnable = new HidePatternRunnable(this);

    private void initView() {
        bitmapUtils = BitmapLoader.getBitmapUtils(context);
        bitmapUtils.display(photo, "http://www.watch-service.example/userLogo/" + preferences.getString("childPhotoUrl", null));
        nameTv.setText(preferences.getString("childUserName", ""));
        // Both side buttons of the title bar are hidden, so the title bar offers no way to leave.
        titleLeftImageButton.setVisibility(View.INVISIBLE);
        titleMiddleTextView.setText(getString(R.string.app_name));
        titleRightImageButton.setVisibility(View.INVISIBLE);

        // Width and height both use 0.85 of the first element of getScreenSize, truncated to int.
        // For example, 1080 gives a 918 by 918 view.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                (int) (SystemUtils.getScreenSize(this)[0] * 0.85),
                (int) (SystemUtils.getScreenSize(this)[0] * 0.85));
        lockView.setLayoutParams(param);
        // patternListener is declared further down, but field initializers run before onCreate, so
        // it is already set here.
        lockView.setOnPatternListener(patternListener);
        lockView.setTactileFeedbackEnabled(true);
    }

    protected OnPatternListener patternListener = new UnlockPatternListener(this);

    @Override
    public void onBackPressed() {
        // 强制要求用户一定要输入正确的手势
        if (application.getActivities().size() > 1) {
            application.finishAllActivities();
        }
    }

    Runnable clearPatternRunnable = new ClearWrongPatternRunnable(this);

    @Override
    @OnClick({R.id.unlock_pattern_forget_btn})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.unlock_pattern_forget_btn:
                // Both flags are cleared before the login screen opens, so the saved state no
                // longer records a gesture password or a logged-in user.
                preferences.putBoolean("isSetGesturePassword", false);
                preferences.putBoolean("isLogin", false);
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_unlock_pattern);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer = null;
        }
    }
}

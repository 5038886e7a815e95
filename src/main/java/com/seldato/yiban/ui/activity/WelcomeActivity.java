/*
 * Splash screen that shows the welcome image and, two seconds after creation, runs
 * GoToMainRunnable with this activity.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.seldato.yiban.R;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.BitmapLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WelcomeActivity extends BaseActivity {
    @ViewInject(R.id.iv_background)
    private ImageView background;

    /**
     * The delay is in milliseconds, so 2000 is two seconds.
     */
    private final int splashDelay = 2000;

    private void goToMain() {
        // The Handler is created on the thread running onCreate, so the runnable is posted to that
        // thread's looper.
        new Handler().postDelayed(new GoToMainRunnable(this), splashDelay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        background.setImageBitmap(BitmapLoader.loadBitmap(context,
                R.drawable.ic_welcome_page));
        goToMain();
    }
}

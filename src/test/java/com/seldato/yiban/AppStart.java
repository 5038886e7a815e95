package com.seldato.yiban;

import android.app.Activity;
import android.content.Intent;

import com.seldato.yiban.server.StandInServer;
import com.seldato.yiban.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;

/**
 * The app's start under its host: `mvn -q test -Dtest=AppStart`. Starts the stand-in server,
 * points the app's hosts at it, launches WelcomeActivity as the launcher does and prints the
 * screen reached after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        StandInServer server = StandInServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        new File("/data/data/com.seldato.yiban").mkdirs();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        System.out.println("Screen reached: " + (next == null ? "none" : next.getComponent().getShortClassName()));
        server.stop();
    }
}

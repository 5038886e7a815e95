/*
 * Stand-in for the ZBar scanner library's inactivity timer (com.zbar.lib.b.f; the short names
 * are the library's own obfuscated ones), which is not served: finishes the scanning activity
 * after five idle minutes.
 */
package com.zbar.lib.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class f {
    private static final long IDLE_MILLIS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public f(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        a();
    }

    /**
     * Notes activity: the idle time starts again.
     */
    public void a() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, IDLE_MILLIS);
    }

    /**
     * Stops the timer.
     */
    public void b() {
        handler.removeCallbacks(finisher);
    }
}

/*
 * Stand-in for the xUtils 2 library, which is not served: display fetches a picture through
 * HttpURLConnection on a worker thread and sets it on the view on the main thread. A picture
 * that cannot be had is only logged.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public void display(ImageView view, String url) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openConnection().getInputStream()) {
                byte[] bytes = in.readAllBytes();
                mainHandler.post(() -> {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        Log.w("BitmapUtils", "not a picture: " + url);
                    } else {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                Log.w("BitmapUtils", "cannot load " + url, e);
            }
        }).start();
    }
}

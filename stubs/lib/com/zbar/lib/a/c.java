/*
 * Stand-in for the ZBar scanner library's camera manager (com.zbar.lib.a.c; the short names are
 * the library's own obfuscated ones), which is not served. The camera is a device: the stand-in
 * camera sees the picture whose file path (PNG or JPEG) the system property "camera.frame"
 * names, and its resolution is that picture's size. Without one, opening it fails as a missing
 * camera does.
 */
package com.zbar.lib.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;

public final class c {
    private static c manager;

    private Bitmap frame;

    private c() {
    }

    /**
     * Sets up the camera manager once.
     */
    public static void a(Context context) {
        if (manager == null) {
            manager = new c();
        }
    }

    public static c a() {
        return manager;
    }

    /**
     * Opens the camera, previewing on the holder.
     */
    public void a(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("camera.frame");
        if (path == null) {
            throw new IOException("no camera");
        }
        Bitmap picture;
        FileInputStream in = new FileInputStream(path);
        try {
            picture = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (picture == null) {
            throw new IOException("camera sees no picture: " + path);
        }
        frame = picture;
    }

    /**
     * The camera's resolution, width then height.
     */
    public Point b() {
        return new Point(frame.getWidth(), frame.getHeight());
    }

    /**
     * Closes the camera.
     */
    public void c() {
        frame = null;
    }

    /**
     * What the open camera sees, or null when it is closed.
     */
    public Bitmap d() {
        return frame;
    }
}

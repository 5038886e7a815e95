/*
 * Stand-in for the ZBar scanner library's decode handler (com.zbar.lib.b.a; the short names are
 * the library's own obfuscated ones), which is not served: decodes what the open camera sees
 * with ZXing on a worker thread and hands the text to the activity on the main thread, unless
 * it has been quit.
 */
package com.zbar.lib.b;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.seldato.yiban.ui.activity.CaptureActivity;
import com.zbar.lib.a.c;

public final class a extends Handler {
    private static final int DECODED = 1;

    private final CaptureActivity activity;
    private boolean quit;

    public a(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        final Bitmap frame = c.a().d();
        if (frame != null) {
            new Thread() {
                @Override
                public void run() {
                    String text = decode(frame);
                    if (text != null) {
                        obtainMessage(DECODED, text).sendToTarget();
                    }
                }
            }.start();
        }
    }

    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!quit && message.what == DECODED) {
            activity.handleDecodeResult((String) message.obj);
        }
    }

    /**
     * Quits: no result is handed over any more.
     */
    public void a() {
        quit = true;
        removeMessages(DECODED);
    }
}

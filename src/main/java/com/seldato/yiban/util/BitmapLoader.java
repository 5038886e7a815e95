package com.seldato.yiban.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One BitmapUtils for the whole app, and the decoding of local pictures.
 */
public class BitmapLoader {
	private static BitmapUtils bitmapUtils;

	/**
	 * Made on first use with the application context, so it holds no activity.
	 */
	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}

	/**
	 * 读取drawable资源为Bitmap
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Re-encodes the picture at path as JPEG of the given quality and writes it back over the same
	 * file. A file that is not a picture is left as it is.
	 */
	public static void compressImage(Context context, String path, int quality)
			throws FileNotFoundException {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

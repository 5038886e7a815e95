/*
 * Scans a code with the camera preview and returns the decoded text to the caller under the extra
 * key "01" with RESULT_OK. Camera setup waits for the preview surface: onResume starts it at once
 * when a surface exists, otherwise surfaceCreated does. initCamera maps the on-screen crop box
 * into camera pixels, stores it in the crop fields, then creates the handler that getHandler
 * exposes. onPause drops that handler, and handleDecodeResult plays the beep and vibration before
 * finishing.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldato.yiban.R;
import com.seldato.yiban.ui.BaseActivity;

import java.io.IOException;

public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {
	/**
	 * Tracks whether the preview surface currently exists; set in surfaceCreated, cleared in
	 * surfaceDestroyed.
	 */
	private boolean hasSurface;
	private boolean playBeep;
	private boolean vibrate;

	/**
	 * Null until initCamera succeeds and again after onPause.
	 */
	private com.zbar.lib.b.a handler;
	private com.zbar.lib.b.f inactivityTimer;
	private MediaPlayer mediaPlayer;

	/**
	 * Crop box in camera-resolution pixels, written by initCamera and zero until then.
	 */
	private int cropLeft = 0;
	private int cropTop = 0;
	private int cropWidth = 0;
	private int cropHeight = 0;

	private RelativeLayout containerLayout = null;
	private RelativeLayout cropLayout = null;


	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(
			this);

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);

		titleMiddleTextView.setText(R.string.scan_qrcode);
		
		com.zbar.lib.a.c.a(getApplication());
		hasSurface = false;
		inactivityTimer = new com.zbar.lib.b.f(this);

		containerLayout = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);

		ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
		// Grows the scan line vertically from zero to full height over 1200 ms and restarts,
		// keeping its width at scale 1.
		ScaleAnimation mAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setDuration(1200);
		mQrLineView.startAnimation(mAnimation);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.b();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.a();
			handler = null;
		}
		com.zbar.lib.a.c.a().c();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// With a surface kept from before, the camera starts now; otherwise the callback
		// registered here runs initCamera once the surface is created.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off; vibration is switched on in every
		// mode.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			com.zbar.lib.a.c.a().a(surfaceHolder);
			Point point = com.zbar.lib.a.c.a().b();
			// the camera resolution is in landscape, so its axes are swapped
			int width = point.y;
			int height = point.x;

			// Layout pixels are scaled into camera pixels, multiplying before dividing so integer
			// division keeps precision. E.g. camera point (1280, 720) gives width 720 and height
			// 1280; a 1080 by 1920 container with the crop box at left 180, top 480 gives x = 180
			// * 720 / 1080 = 120 and y = 480 * 1280 / 1920 = 320.
			int x = cropLayout.getLeft() * width
					/ containerLayout.getWidth();
			int y = cropLayout.getTop() * height
					/ containerLayout.getHeight();

			// These locals hide the fields of the same name; the values reach the fields only
			// through the setters below.
			int cropWidth = cropLayout.getWidth() * width
					/ containerLayout.getWidth();
			int cropHeight = cropLayout.getHeight() * height
					/ containerLayout.getHeight();

			setCropLeft(x);
			setCropTop(y);
			setCropWidth(cropWidth);
			setCropHeight(cropHeight);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// The handler is created only after the camera and crop box are set up, and not again
		// while one exists.
		if (handler == null)
			handler = new com.zbar.lib.b.a(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a second surfaceCreated from setting up the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the flag cleared, the next onResume registers the callback and waits for a new
		// surface.
		hasSurface = false;

	}

	private void initBeepSound() {
		// The player is built at most once and only when the beep is wanted, and is kept across
		// resumes until onDestroy.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.5f, 0.5f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
	}

	public int getCropLeft() {
		return cropLeft;
	}

	public void setCropLeft(int cropLeft) {
		this.cropLeft = cropLeft;
	}

	public void handleDecodeResult(String result) {
		inactivityTimer.a();
		playBeepAndVibrate();

		Intent resultIntent = new Intent();
		// AddWatchActivity reads this extra as the IMEI.
		resultIntent.putExtra("01", result);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	public int getCropTop() {
		return cropTop;
	}

	public void setCropTop(int cropTop) {
		this.cropTop = cropTop;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	public void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

}

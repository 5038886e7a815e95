/*
 * Holds the scanning screen only by reference. Seeking to 0 after completion lets a later start()
 * on the same player play the whole beep again.
 */
package com.seldato.yiban.ui.activity;

import android.media.MediaPlayer;

/**
 * 提示音播放完后倒回开头，以便下次再播
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}

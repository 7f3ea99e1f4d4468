/*
 * A panel whose up and down buttons change the voice call stream volume through AudioManager, with
 * the system volume UI shown. A partial wake lock is held only around each adjustment. After every
 * press the ringer mode is set again from the ring stream volume.
 */
package com.vellabex.phone.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vellabex.R;

public class VolumePanel extends LinearLayout implements View.OnClickListener{

    private static final String TAG = "VolumePanel";
    private PowerManager.WakeLock mWakeLock;

    public VolumePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VolumePanel.mWakeLock");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain both volume_up and volume_down children for these
        // lookups.
        findViewById(R.id.volume_up).setOnClickListener(this);
        findViewById(R.id.volume_down).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.volume_up:
                handleVolumeKey(AudioManager.STREAM_VOICE_CALL, KeyEvent.KEYCODE_VOLUME_UP);
                break;
            case R.id.volume_down:
                handleVolumeKey(AudioManager.STREAM_VOICE_CALL, KeyEvent.KEYCODE_VOLUME_DOWN);
                break;
        }
    }

    private void handleVolumeKey(int stream, int keyCode) {
        final Context context = getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            try {
                mWakeLock.acquire();
                audioManager.adjustStreamVolume(stream,
                        keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            } finally {
                // Released in finally so the lock is let go even if the adjustment throws.
                mWakeLock.release();
            }
            int mRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            // A ring volume of 0 selects silent mode and anything above selects normal mode, so
            // after any press a vibrate-only ringer mode is replaced by one of these two.
            if (mRingVolume <= 0) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } else {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
        }
    }
}

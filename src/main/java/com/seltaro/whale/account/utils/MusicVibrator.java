/*
 * Stores the two switches in MMKV and reads them again on every tap, so a changed switch applies
 * at once; both count as off until they are first set.
 */
package com.seltaro.whale.account.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.seltaro.whale.account.main.AccountApp;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;

/** The click feedback of taps: a key-click sound and a short vibration, each switched on the mine tab. */
public class MusicVibrator {

    private static final MusicVibrator instance = new MusicVibrator();

    public static MusicVibrator getInstance() {
        return instance;
    }

    public void touchEffect() {
        // The application context serves both system services, so callers need not pass one.
        Context context = AccountApp.getContext();
        if (MmkvUtil.getBoolean("soundeffects", false)) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 1f plays the click effect at full volume.
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f);
        }
        if (MmkvUtil.getBoolean("touchvibrator", false)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The argument is in milliseconds, so each tap gives a 30 ms pulse.
            vibrator.vibrate(30);
        }
    }

    public void setOpenSoundEffects(boolean open) {
        MmkvUtil.setBoolean("soundeffects", open);
    }

    public void setTouchVibrator(boolean open) {
        MmkvUtil.setBoolean("touchvibrator", open);
    }
}

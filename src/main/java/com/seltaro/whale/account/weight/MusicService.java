/*
 * Owns one looping MediaPlayer for bound clients. iniPlayerMusic creates and starts it once, and a
 * second call does nothing even while it is paused, so resuming goes through startPlayerMusic;
 * onPauseMusic pauses it, and onDestroy releases it. isHasPrepared tells callers whether a player
 * exists yet.
 */
package com.seltaro.whale.account.weight;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.seltaro.whale.account.abyzjl.R;

/**
 * Background music, bound by MainActivity and driven from the mine tab's switch.
 */
public class MusicService extends Service {

    private MediaPlayer player;

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder leads back to this one service.
        return new MusicBinder();
    }

    public boolean isHasPrepared() {
        return player != null;
    }

    /** Prepares the player and plays once it is prepared. */
    public void iniPlayerMusic() {
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.bg_music);
            // MediaPlayer.create returns null when the resource cannot be prepared, which leaves
            // no music and isHasPrepared false.
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        }
    }

    public void startPlayerMusic() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void onPauseMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

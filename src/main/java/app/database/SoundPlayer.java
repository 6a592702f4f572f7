/*
 * Plays a sound resource once, using a fresh MediaPlayer for each call. Each player releases
 * itself when playback completes or fails, so no player is kept between calls and overlapping
 * calls each get their own.
 */
package app.database;

import android.content.Context;
import android.media.MediaPlayer;

import app.util.TextUtils2;

public class SoundPlayer {
    public Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void playSound(final int soundId) {
        // MediaPlayer.create returns an already prepared player, which is why start is called
        // directly at the end rather than waiting for preparation.
        final MediaPlayer mp = MediaPlayer.create(context, soundId);
        mp.setLooping(false);
        mp.setVolume(100f, 200f);

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mPlayer) {
                if (mPlayer != null) {
                    // Reset then release frees the native player; this instance must not be used
                    // afterwards.
                    mPlayer.reset();
                    mPlayer.release();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp != null) {
                    mp.reset();
                    mp.release();
                }
                TextUtils2.printStringInt("Error while playing media:",soundId, System.out);
                return false;
            }
        });
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mpl) {
                if (mpl != null) {
                    mpl.start();
                }

            }
        });
        mp.start();
    }

    /**
     * Same as playSound.
     */
    public void play(int soundId) {
        playSound(soundId);
    }
}

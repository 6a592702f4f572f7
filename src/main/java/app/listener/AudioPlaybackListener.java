package app.listener;

import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * The word-list screen as seen by its rows: speech input, playback speed, favourites and
 * messages. The rows call some of these under other names, which hand on to the screen's
 * methods.
 */
public interface AudioPlaybackListener {

    void onSpeakClicked(String word, ImageView micImage);

    void applyPlaybackSpeed(MediaPlayer mediaPlayer);

    void cancelListener();

    /** Non-zero when the list shows an existing user category. */
    int getTitleResId();

    void onStateChanged(int state);

    void refreshFavourites();

    void showSnackbar(String message, boolean show);

    default void stopListening() {
        cancelListener();
    }

    default void registerMediaPlayer(MediaPlayer mediaPlayer) {
        applyPlaybackSpeed(mediaPlayer);
    }

    default int getCount() {
        return getTitleResId();
    }

    default void refreshFavouriteCount() {
        refreshFavourites();
    }

    default void showEdubankMessage(String message, boolean show) {
        showSnackbar(message, show);
    }
}

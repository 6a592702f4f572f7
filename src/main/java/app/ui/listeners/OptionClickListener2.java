/*
 * Plays the voice file named by options entry 2 when its button is tapped, or starts an audio
 * download when that file does not exist. activity.hasFinished is a busy flag shared with the
 * other option listeners. It is set during playback and cleared by the completion callback, by the
 * download branch, and by every catch. A tap while the flag is set only shows a toast.
 */
package app.ui.listeners;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;

import java.io.File;
import java.util.ArrayList;

public class OptionClickListener2 implements View.OnClickListener {
    public final AudioGameSample2 activity;
    public final ArrayList options;

    public OptionClickListener2(AudioGameSample2 activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // The whole action runs only when no option's audio is playing; the else branch at the end
        // shows the toast.
        if (!activity.hasFinished) {
            // This sits outside the try, so an options list shorter than three, or a non-String
            // entry, throws out of onClick.
            String fileName = (String)options.get(2);
            System.out.println("btn2 audio " + fileName);
            try {
                // The flag is raised before setup so a second tap in the meantime is refused.
                activity.hasFinished = true;
                activity.optionLabels[2].setVisibility(View.VISIBLE);

                // Prefs are read inline. extractionPath must end with a separator: "/data/x/" plus
                // "c.mp3" gives "/data/x/voice/c.mp3".
                File voiceFile = new File(activity
                        .getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE)
                        .getString("extractionPath", "") + "voice/" + fileName);

                if (voiceFile.exists()) {
                    activity.optionButtons[2].setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_options_disable));
                    Uri uri = Uri.fromFile(voiceFile);
                    // The old player is released and nulled before a new one is made, so two never
                    // overlap.
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.release();
                        activity.mediaPlayer = null;
                    }

                    // create returns null on failure. The listener call would then throw
                    // NullPointerException and reach the general catch, which toasts
                    // msgAudioNotFound.
                    activity.mediaPlayer = MediaPlayer.create(activity, uri);
                    activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            // When playback ends, the player is freed, the flag is cleared and
                            // button 2 is shown as enabled again.
                            activity.mediaPlayer.release();
                            activity.hasFinished = false;
                            activity.optionButtons[2].setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
                        }
                    });

                    activity.mediaPlayer.start();
                } else {
                    // With no file, a download for the stored target language is started. The flag
                    // is cleared since nothing is playing.
                    AppUtil.startAudioDownload(activity, activity
                            .getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE)
                            .getString("target_language_name", ""));
                    activity.hasFinished = false;
                }

            } catch (IllegalArgumentException illegalarguementexception) {
                // Each catch clears the flag and resets the clicked view's background, so the
                // option can be tapped again.
                activity.hasFinished = false;
                v.setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
                illegalarguementexception.printStackTrace();
            } catch (SecurityException securityexception) {
                activity.hasFinished = false;
                v.setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
                securityexception.printStackTrace();
            } catch (IllegalStateException illegalstateexception) {
                activity.hasFinished = false;
                v.setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
                illegalstateexception.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
                AppUtil.showLongToast(activity, activity.labels.get("msgAudioNotFound"));
                activity.hasFinished = false;
                v.setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
            }

        } else {
            AppUtil.showLongToast(activity, activity.labels.get("msgStopAudioOfTurboPlay"));
        }
    }
}

/*
 * Clicks play the voice file named by options entry 0, or start a download if that file is
 * missing. activity.hasFinished works as a busy flag that all four option listeners share. It is
 * set while audio plays and cleared when playback completes, when a download starts, or in any
 * catch. While it is set, clicks only show a toast.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.scandinavian.R;

import app.util.TextUtils2;
import app.util2.AppUtil;
import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.util.ArrayList;

/**
 * plays audio of option no 0
 */
public class OptionClickListener0 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // This refuses the tap while any option's audio is still playing.
        if (activity.hasFinished) {
            AppUtil.showLongToast(activity, activity.labels.get("msgStopAudioOfTurboPlay"));
            return;
        }
        // This runs outside the try, so a list with no entries or a non-String entry throws out of
        // onClick.
        String audioName = (String) options.get(0);
        TextUtils2.printConcatenated("btn0 audio ", audioName, System.out);
        try {
            // The flag is set before any work, so a second tap during setup is refused. Every exit
            // below clears it, except a successful start, where the completion listener clears it.
            activity.hasFinished = true;
            activity.optionLabels[0].setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            // The path is plain concatenation, so extractionPath must end with a separator. For
            // example, "/data/x/" and "a.mp3" give "/data/x/voice/a.mp3", and the empty default
            // gives the relative "voice/a.mp3".
            File file = new File(new StringBuilder()
                    .append(sharedPreferences.getString("extractionPath", ""))
                    .append("voice/")
                    .append(audioName).toString());
            if (file.exists()) {

                activity.optionButtons[0].setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_options_disable));

                Uri uri = Uri.fromFile(file);
                // The previous player is released first, so the activity holds only one.
                if (activity.mediaPlayer != null) {
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                }
                // MediaPlayer.create returns null when it fails. The next call would then throw
                // NullPointerException, which ends in the last catch with the msgAudioNotFound
                // toast.
                activity.mediaPlayer = MediaPlayer.create(activity, uri);
                activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        activity.mediaPlayer.release();
                        activity.hasFinished = false;
                        activity.optionButtons[0].setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
                    }
                });
                activity.mediaPlayer.start();
                return;
            }
            // No local file means nothing plays, so a download for the stored target language
            // starts and the flag is cleared at once.
            AppUtil.startAudioDownload(activity, sharedPreferences.getString("target_language_name", ""));
            activity.hasFinished = false;
        } catch (IllegalArgumentException e) {
            activity.hasFinished = false;
            v.setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
            e.printStackTrace();
        } catch (SecurityException e2) {
            activity.hasFinished = false;
            v.setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            activity.hasFinished = false;
            v.setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
            AppUtil.showLongToast(activity, activity.labels.get("msgAudioNotFound"));
            activity.hasFinished = false;
            v.setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
        }
    }

    public final AudioGameSample2 activity;
    public final ArrayList options;

    public OptionClickListener0(AudioGameSample2 activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }
}

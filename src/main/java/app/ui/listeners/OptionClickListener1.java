/*
 * Clicks play the voice file named by options entry 1, or start a download when it is absent. The
 * shared activity.hasFinished flag blocks taps while audio plays. It is set here, cleared by the
 * completion listener, and also cleared on download or on any exception. Unlike the other option
 * listeners, label 1 is also marked selected.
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
 * plays audio of option no 1
 */
public class OptionClickListener1 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // This refuses the tap with a toast while any option's audio still plays.
        if (activity.hasFinished) {
            AppUtil.showLongToast(activity, activity.labels.get("msgStopAudioOfTurboPlay"));
            return;
        }
        // This runs before the try, so fewer than two entries, or a non-String entry, throws out
        // of onClick.
        String audioName = (String) options.get(1);
        TextUtils2.printConcatenated("btn1 audio ", audioName, System.out);
        try {
            // The flag is set first so a repeat tap during setup is refused. The completion
            // listener or one of the exits below must clear it.
            activity.hasFinished = true;
            activity.optionLabels[1].setVisibility(View.VISIBLE);
            activity.optionLabels[1].setSelected(true);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            // The path is extractionPath + "voice/" + name with no separator added. For example,
            // "/sd/app/" and "b.mp3" give "/sd/app/voice/b.mp3".
            File file = new File(new StringBuilder()
                    .append(sharedPreferences.getString("extractionPath", ""))
                    .append("voice/")
                    .append(audioName).toString());
            if (file.exists()) {
                activity.optionButtons[1].setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_options_disable));
                Uri uri = Uri.fromFile(file);
                // Any earlier player is freed before it is replaced, so only one stays alive.
                if (activity.mediaPlayer != null) {
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                }
                // When create fails and returns null, setting the listener throws
                // NullPointerException, which the general catch handles with the msgAudioNotFound
                // toast.
                activity.mediaPlayer = MediaPlayer.create(activity, uri);
                activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // On completion the player is freed, the busy flag is lifted and the
                        // enabled background comes back.
                        activity.mediaPlayer.release();
                        activity.hasFinished = false;
                        activity.optionButtons[1].setBackground(AppCompatResources.getDrawable(activity, R.drawable.audio_option_enable));
                    }
                });
                activity.mediaPlayer.start();
                return;
            }
            // The file is missing, so nothing will complete playback; the flag is cleared right
            // after the download starts.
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

    public OptionClickListener1(AudioGameSample2 activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }
}

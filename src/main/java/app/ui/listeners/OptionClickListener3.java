/*
 * Plays the voice file named by entry 3 of audioFiles when its button is tapped. If that file is
 * missing, it starts a download instead. The activity's hasFinished field is a busy flag shared by
 * the four option listeners. It is raised before playback, lowered in the completion callback, and
 * lowered on download or on any exception. While it is raised, a tap only shows a toast.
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

import java.io.File;
import java.util.ArrayList;
import androidx.appcompat.content.res.AppCompatResources;

public class OptionClickListener3 implements View.OnClickListener {
    public final AudioGameSample2 activity;
    /**
     * This holds file names; onClick reads index 3, so it needs at least four String entries.
     */
    public final ArrayList audioFiles;

    public OptionClickListener3(AudioGameSample2 activity, ArrayList audioFiles) {
        this.activity = activity;
        this.audioFiles = audioFiles;
    }

    @Override
    public void onClick(final View v) {
        // Taps are accepted only while no option audio is playing; otherwise the else branch shows
        // the toast.
        if(!this.activity.hasFinished) {
            // This is read before the try, so a short list or a non-String entry throws out of
            // onClick.
            String audioFile3 = (String)this.audioFiles.get(3);
            TextUtils2.printConcatenated("btn3 audio ", audioFile3, System.out);

            try {
                // Setting the flag first blocks repeat taps. Every path out of the try, except a
                // successful start, clears it again.
                this.activity.hasFinished = true;
                this.activity.optionLabels[3].setVisibility(View.VISIBLE);
                String path = this.activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getString("extractionPath", "");
                // The path is joined with no separator added. For example, extractionPath
                // "/sd/app/" and "d.mp3" give "/sd/app/voice/d.mp3", and an empty extractionPath
                // gives the relative "voice/d.mp3".
                File sdCard = new File(path + "voice/" + audioFile3);
                if(sdCard.exists()) {
                    this.activity.optionButtons[3].setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.audio_options_disable));
                    Uri uri = Uri.fromFile(sdCard);
                    // Any prior player is released and nulled so only one is held at a time.
                    if(this.activity.mediaPlayer != null) {
                        this.activity.mediaPlayer.release();
                        this.activity.mediaPlayer = null;
                    }

                    // MediaPlayer.create gives null when it cannot prepare the file. The following
                    // call then throws NullPointerException, which the catch-all reports as
                    // msgAudioNotFound.
                    this.activity.mediaPlayer = MediaPlayer.create(this.activity, uri);
                    this.activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The outer instance is named explicitly inside the anonymous class.
                            // On completion the player is freed, the flag is cleared and button 3
                            // gets the enabled background.
                            OptionClickListener3.this.activity.mediaPlayer.release();
                            OptionClickListener3.this.activity.hasFinished = false;
                            OptionClickListener3.this.activity.optionButtons[3].setBackground(AppCompatResources.getDrawable(OptionClickListener3.this.activity, R.drawable.audio_option_enable));
                        }
                    });
                    this.activity.mediaPlayer.start();
                } else {
                    // Missing file: the download is started for the saved target language, and the
                    // flag is cleared because no playback will finish.
                    SharedPreferences sharedPreferences = this.activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
                    String languageName = sharedPreferences.getString("target_language_name", "");
                    AppUtil.startAudioDownload(this.activity, languageName);
                    this.activity.hasFinished = false;
                }
            } catch (IllegalArgumentException e) {
                // Every catch clears the flag and restores the clicked view's background. Only the
                // last one also toasts msgAudioNotFound.
                this.activity.hasFinished = false;
                v.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.audio_option_enable));
                e.printStackTrace();
            } catch (SecurityException e) {
                this.activity.hasFinished = false;
                v.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.audio_option_enable));
                e.printStackTrace();
            } catch (IllegalStateException e) {
                this.activity.hasFinished = false;
                v.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.audio_option_enable));
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtil.showLongToast(this.activity, this.activity.labels.get("msgAudioNotFound"));
                this.activity.hasFinished = false;
                v.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.audio_option_enable));
            }
        } else {
            AppUtil.showLongToast(this.activity, this.activity.labels.get("msgStopAudioOfTurboPlay"));
        }

    }
}

/*
 * Plays a word's recorded audio from local storage when the audio button on a word row is tapped.
 * Playback is allowed only when the screen came from the category list or the word is a sample;
 * otherwise the locked-word dialog opens, and while AppUtil.downloadInProgress is set the tap does
 * nothing. Every row's listener shares the adapter's isPendingLoad flag, so only one clip plays at
 * a time. The adapter's single player field is replaced on each play and registered with
 * countSource, and a missing file starts the audio download instead.
 */
package app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.ma.ldlang.scandinavian.R;

import app.model.WordItem2;
import app.util2.AppUtil;

import java.io.File;

public class AudioClickListener implements View.OnClickListener{
    public final WordListAdapter2 screen;
    public final WordItem2 item;
    public final WordListAdapter2.WordViewHolder holder;

    public AudioClickListener(WordListAdapter2 screen, WordItem2 item, WordListAdapter2.WordViewHolder holder) {
        this.screen = screen;
        this.item = item;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // When the is_listener_on preference is set, countSource is told to stop listening first,
        // even if the tap is refused below.
        if (screen.myPref.getBoolean("is_listener_on", false)) {
            screen.countSource.stopListening();
        }
        if (screen.isFromCategoryList || item.isSample == 1) {
            if (!AppUtil.downloadInProgress)
            {
                // isPendingLoad is set before playback and cleared on completion, on a missing
                // file or on any caught exception; a tap while it is set only shows the
                // msgStopAudioOfTurboPlay toast.
                if(!screen.isPendingLoad) {
                    String path = item.targetAudio;
                    System.out.println("Target audio name :- " + path);
                    try {
                        screen.isPendingLoad = true;
                        holder.audioButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.ic_audio));
                        // The path is the stored extractionPath, then "voice/", then the item's
                        // audio name, so "/a/b/" and "w1.mp3" give "/a/b/voice/w1.mp3".
                        String newPath = screen.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE)
                                .getString("extractionPath", "") + "voice/" + path;

                        File file = new File(newPath);
                        System.out.println("Target audio name :- " + file);
                        if (file.exists()) {
                            {
                                Uri uri = Uri.fromFile(file);
                                // The previous player is released first so the adapter holds at
                                // most one player.
                                if (screen.player != null) {
                                    screen.player.release();
                                    screen.player = null;
                                }

                                // MediaPlayer.create returns null when the file cannot be
                                // prepared; the next call then throws, which lands in the general
                                // catch and shows the msgAudioNotFound toast.
                                screen.player = MediaPlayer.create(screen.context, uri);
                                screen.countSource.registerMediaPlayer(screen.player);
                                // Completion releases the player, clears the guard and restores
                                // the idle icon, so the next tap can play.
                                screen.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        screen.player.release();
                                        screen.isPendingLoad = false;
                                        holder.audioButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.ic_audio_new));
                                    }
                                });

                                screen.player.start();
                            }
                            }
                        else {
                            // With no local file, the download for AppUtil.targetLanguage starts
                            // and the row is reset at once so the user can tap again later.
                            AppUtil.startAudioDownload(screen.context, AppUtil.targetLanguage);

                            screen.isPendingLoad = false;
                            holder.audioButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.ic_audio_new));
                        }


                    } catch (IllegalArgumentException e) {
                        screen.isPendingLoad = false;
                        holder.audioButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.ic_audio_new));
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        screen.isPendingLoad = false;
                        holder.audioButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.ic_audio_new));
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        screen.isPendingLoad = false;
                        holder.audioButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.ic_audio_new));
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtil.showLongToast(screen.context, screen.labels.get("msgAudioNotFound"));
                        screen.isPendingLoad = false;
                        holder.audioButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.ic_audio_new));
                    }
                }
                else {
                    AppUtil.showLongToast(screen.context, screen.labels.get("msgStopAudioOfTurboPlay"));
                }
            }
        } else {
            WordListAdapter2.showLockedWordDialog(screen);
        }
    }
}

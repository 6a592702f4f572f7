/*
 * Shows a scored answer list where each row gives a word, a speaker icon and a right-or-wrong
 * smiley, all parsed from one '|'-separated string per item. Tapping a speaker plays that row's
 * audio file from the voice folder under the stored extraction path, or starts the audio download
 * if the file is absent. Playback state lives in the adapter, not in the row: isPlaying and
 * mediaPlayer are shared by all rows, so only one clip plays at a time and taps elsewhere are
 * ignored until it ends or fails.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.util2.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioScoreAdapter extends BaseAdapter {

	/**
	 * Each entry has the form text|audioFileName|correctFlag; fields past the third are ignored.
	 */
	public ArrayList<String> items;
	public Context context;
	/**
	 * Set before playback starts and cleared on completion and on every failure path, so a click
	 * while it is true does nothing.
	 */
	public boolean isPlaying = false;
	public LayoutInflater inflater;
	/**
	 * Holds the most recent player; a new click releases it before creating another.
	 */
	public MediaPlayer mediaPlayer;
	public HashMap<String, String> messages;

	public AudioScoreAdapter(Context context, ArrayList<String> items2, HashMap<String, String> msgs) {
		this.items = items2;
		this.context = context;
		this.messages = msgs;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the string held in items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.list_item_audio_score, parent, false);
		TextView headerText = (TextView) convertView.findViewById(R.id.correctword);
		headerText.setMovementMethod(new ScrollingMovementMethod());
		ImageView forgotIcon = (ImageView) convertView.findViewById(R.id.iv_sound);
		ImageView smileyIcon = (ImageView) convertView.findViewById(R.id.iv_smiley);
		LinearLayout textLayout = (LinearLayout) convertView.findViewById(R.id.ll_score_text);
		RelativeLayout imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_score_image);
		textLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.score_white_part_left));
		imageLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.score_white_part_right));
		forgotIcon.setBackground(AppCompatResources.getDrawable(context, R.drawable.game_answr_audio));
		// The entry needs at least three fields, or items2[2] throws
		// ArrayIndexOutOfBoundsException. For "hej|hej.mp3|True" the header shows hej, the clip is
		// hej.mp3, and equalsIgnoreCase picks smiley_right; any other flag value gives
		// smiley_wrong.
		String items2[] = items.get(position).split("\\|");
		headerText.setText(items2[0]);
		smileyIcon.setImageDrawable(items2[2].equalsIgnoreCase("true") ? AppCompatResources.getDrawable(context, R.drawable.smiley_right)
				: AppCompatResources.getDrawable(context, R.drawable.smiley_wrong));
		forgotIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isPlaying) {
					String audioFileName = items2[1];
					try {
						isPlaying = true;
						SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
						// With extractionPath "/base/" and file hej.mp3 this gives
						// "/base/voice/hej.mp3"; an unset preference yields the relative path
						// "voice/hej.mp3".
						String savePath = prefs.getString("extractionPath", "") + "voice/" + audioFileName;
						File audioFile = new File(savePath);
						if (audioFile.exists()) {
							// The disabled icon marks the row as playing until the completion
							// listener or a catch block restores game_answr_audio.
							view.setBackground(AppCompatResources.getDrawable(context, R.drawable.game_answer_disable_audio));
							Uri uri = Uri.fromFile(audioFile);
							if (mediaPlayer != null) {
								mediaPlayer.release();
								mediaPlayer = null;
							}

							// MediaPlayer.create returns null when the player cannot be prepared;
							// the next call then throws NullPointerException, which lands in the
							// generic catch and shows the audio-not-found toast.
							mediaPlayer = MediaPlayer.create(context, uri);
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mediaPlayer.release();
									isPlaying = false;
									view.setBackground(AppCompatResources.getDrawable(context, R.drawable.game_answr_audio));
								}
							});
							mediaPlayer.start();
						} else {
							view.setBackground(AppCompatResources.getDrawable(context, R.drawable.game_answr_audio));
							// Nothing plays on this tap; isPlaying is reset so a later tap can try
							// the file again.
							AppUtil.startAudioDownload(context, AppUtil.targetLanguage);
							isPlaying = false;
						}
					} catch (IllegalArgumentException e) {
						isPlaying = false;
						view.setBackground(AppCompatResources.getDrawable(context, R.drawable.game_answr_audio));
						e.printStackTrace();
					} catch (SecurityException e) {
						isPlaying = false;
						view.setBackground(AppCompatResources.getDrawable(context, R.drawable.game_answr_audio));
						e.printStackTrace();
					} catch (IllegalStateException e) {
						isPlaying = false;
						view.setBackground(AppCompatResources.getDrawable(context, R.drawable.game_answr_audio));
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						AppUtil.showShortToast(context, messages.get("msgAudioNotFound"));
						isPlaying = false;
						view.setBackground(AppCompatResources.getDrawable(context, R.drawable.game_answr_audio));
					}
				}
			}
		});
		return convertView;
	}

}

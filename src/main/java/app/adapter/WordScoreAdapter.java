/*
 * ListView adapter for score rows. Each item is a pipe-separated string: field 0 is the word, 1
 * the audio file, 2 the image file, 3 the correct flag, 4 the romanization and 6 the audio-hidden
 * flag. The image comes from the extracted voice folder if the file is there, and otherwise from a
 * server URL built from AppUtil.serverUrl. Tapping the audio icon plays the local file through one
 * MediaPlayer shared by all rows; the shared playing flag ignores taps while a clip runs, and a
 * missing file starts an audio download instead.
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
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.util.TextUtils2;
import app.util2.AppUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/******
 * This Adapter class is used to show user score. 
 * User score shows reports that in which word user make mistakes
 * and what is correct word, with image and Audio files if any.
 *
 ******/
public class WordScoreAdapter extends BaseAdapter {

	/**
	 * ArrayList to hold Data of game
	 */
	public ArrayList<String> scoreItems;
	
	/**
	 * Data holder of string
	 */
	public HashMap<String, String> mSetStrings;
	
	public Context mContext;
	
    /**
     * Used to inflate the layout file
     */
    public LayoutInflater inflater;
    public SharedPreferences sharedPreferences;

    /**
     * extractionPath ends in "voice/"; with no stored path it is just the relative "voice/".
     */
    public String extractionPath,imageUrl;

    public WordScoreAdapter(Context ctx,
			ArrayList<String> lstract,
			HashMap<String, String> mSetStrings) {
		scoreItems = lstract;
		this.mContext = ctx;
		this.mSetStrings = mSetStrings;  
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		
		sharedPreferences = ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE); 
		   
		extractionPath=sharedPreferences.getString("extractionPath", "") ;
		
		extractionPath+="voice/";
		
		new ActionBarHomeActivity () ; 
	}

	public int getCount() { 
		return scoreItems.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		
		// Rows are reused, but every view below is reset on each bind, so no earlier row's state
		// remains except the image until Picasso replaces it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_image_score, null);			
		}
		
		TextView tvWord 		= (TextView) convertView.findViewById(R.id.correctword); 
		tvWord.setMovementMethod(new ScrollingMovementMethod()); 
		TextView tvTranslation 	= (TextView) convertView.findViewById(R.id.correctwordTrans);
		tvTranslation.setMovementMethod(new ScrollingMovementMethod());
		ImageView ivAudio 		= (ImageView) convertView.findViewById(R.id.iv_sound);
        ImageView ivSmiley 		= (ImageView) convertView.findViewById(R.id.iv_smiley); 
		ImageView imgProfile 	= (ImageView) convertView.findViewById(R.id.word_image);
		
		LinearLayout llWordImage= (LinearLayout) convertView.findViewById(R.id.ll_word_image);
		LinearLayout llMyWord	= (LinearLayout) convertView.findViewById(R.id.ll_correctword);
		LinearLayout llImage	= (LinearLayout) convertView.findViewById(R.id.ll_image);
		
		llWordImage.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.score_white_part_left)); 
		llMyWord.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.score_white_part_left));
		llImage.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.score_white_part_right));
		ivAudio.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.game_answr_audio));

		final String score = scoreItems.get(position);
		
		// The pipe is escaped because split takes a regex. At least seven fields are needed, e.g.
		// "cat|cat.mp3|cat.jpg|false|kat|x|false"; split drops trailing empty fields, so an empty
		// last field causes an index error.
		String details[] = score.split("\\|");

		tvWord.setText(details[0]); 
		
		String mRomanization = details[4];
		
		// The literal text "null" is shown as "....".
		tvTranslation.setText((mRomanization.equalsIgnoreCase("null"))? "....": mRomanization);

		String showAudioIcon = details[6];
		// A value of "true" hides the audio button; anything else shows it.
		if (showAudioIcon.equalsIgnoreCase("true")) {
			ivAudio.setVisibility(View.GONE);  
		} else {
			ivAudio.setVisibility(View.VISIBLE);  
		} 

		// Images are looked up in the same voice folder as the audio files.
		String mFile = extractionPath+details[2];
		File imageFile = new File(mFile); 
		StringBuilder imageFileName = TextUtils2.newBuilderWith(AppUtil.serverUrl("https://storage.googleapis.com/sample_bucket/"));
		// Only spaces are encoded: "red apple.jpg" becomes "red%20apple.jpg".
		imageFileName.append(details[2].replaceAll(" ", "%20"));
		
		imageUrl = imageFileName.toString();
		
		if (imageFile.exists()) {
			Picasso imageLoader = Picasso.get();
			imageLoader.load(imageFile).into(imgProfile, null); 		
		} else {
			Picasso imageLoader = Picasso.get();
  			imageLoader.load(imageUrl).into(imgProfile, null); 
		}   

		// A value of "true" shows the right smiley; any other value shows the wrong one.
		if (details[3].equalsIgnoreCase("true")) { 
			ivSmiley.setImageDrawable(AppCompatResources.getDrawable(mContext,R.drawable.smiley_right));
		} else {
			ivSmiley.setImageDrawable(AppCompatResources.getDrawable(mContext,R.drawable.smiley_wrong));  
		}

		ivAudio.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View view) {
				
				// playing is shared by all rows, so a tap on any row is ignored while a clip
				// plays.
				if (!playing) { 
						
					String mSound=details[1]; 
					try {	 
						playing = true;
						// The path is rebuilt from preferences here, giving the same folder as
						// extractionPath.
						File audiofile = new File(mContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE)
								.getString("extractionPath", "")+"voice/"+mSound);
						if (audiofile.exists()) { 
							view.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.game_answer_disable_audio));									
	
							Uri uri = Uri.fromFile(audiofile);
							// The earlier player is released before a new one is created, so only
							// one clip holds the player.
							if (player != null) {
								player.release();
								player = null; 
							} 
							// If create fails it returns null, and the next call then throws; the
							// generic catch shows the not-found toast.
							player = MediaPlayer.create(mContext, uri);
							player
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										public void onCompletion(
												MediaPlayer mp) {
											// Completion resets the flag and restores the normal
											// icon, so the next tap can play again.
											player.release();
											playing = false;
											view.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.game_answr_audio));
	
										}
									});
							player.start();							
						} else {

							view.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.game_answr_audio));
							// When the file is missing, the target language's audio download
							// starts and the button is re-enabled at once.
							AppUtil.startAudioDownload(mContext, AppUtil.targetLanguage);
							playing = false;
						}
					} catch (IllegalArgumentException e) { 
						playing = false; 
						view.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.game_answr_audio));
						e.printStackTrace();
					} catch (SecurityException e) { 
						playing = false; 
						view.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.game_answr_audio));
						e.printStackTrace();
					} catch (IllegalStateException e) { 
						playing = false; 
						view.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.game_answr_audio));
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						AppUtil.showShortToast(mContext,mSetStrings.get("msgAudioNotFound"));
						playing = false;
						view.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.game_answr_audio));
					} 
				}
			}
		});  
		return convertView;
	}
	/**
	 * Player and flag are fields of the adapter, so all rows share one player and one flag.
	 */
	public MediaPlayer player;
	public boolean playing = false;  

};

/*
 * Binds a list of WordItem2 entries to RecyclerView rows showing the word, its translation,
 * phonetics, picture and audio, favourite and edit buttons. Each bind loads the picture with
 * Picasso, from a file under voicePath when one exists and from a remote URL otherwise. It then
 * decides which audio and speech controls show, from language support, the word's status, the
 * category, a language-tag query and the OS version. Words not unlocked show "..." and a lock icon
 * instead of the translation. Click handling sits in separate listener classes that receive the
 * adapter, so they share its fields such as player, isPendingLoad, dialog and database. onPause
 * releases the player, and showLockedWordDialog and saveWordFavourite take the adapter explicitly
 * because they are static.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeActivity;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import app.database.UserDatabase;
import app.database.WordQueries;
import app.listener.AudioPlaybackListener;
import app.model.WordItem2;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;

import e.f.b.b.n.i_2;
import e.f.e.t.l_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import androidx.appcompat.content.res.AppCompatResources;

public class WordListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<WordItem2> words;
    public Context context;
    public LayoutInflater inflater;
    public int categoryId, selectedIndex;
    public AlertDialog dialog;
    public boolean isLanguageSupported = false;
    public SharedPreferences myPref;
    public boolean isTargetPurchased = false;
    public ActionBarHomeActivity actionBar;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Shared with the click listeners and the delayed re-enable in onBindViewHolder; onPause
     * resets it to false.
     */
    public boolean isPendingLoad = false;
    public HashMap<String, String> translations;
    public l_2 database;
    public boolean isUserCategory = false;
    public boolean isAudioAvailable = false;
    public boolean isPremium = false;
    public Bitmap cachedBitmap;
    public boolean isFromCategoryList = false;
    /**
     * A single player for the whole adapter, so one word clip is held at a time; onPause releases
     * it.
     */
    public MediaPlayer player;
    /**
     * Decides what showLockedWordDialog does: offer the locked-content dialog when true, open the
     * upgrade screen when false.
     */
    public boolean isLocked = true;
    public HashMap<String, String> labels = new HashMap<>();
    public String voicePath;
    public AudioPlaybackListener countSource;
    public boolean isAllUnlocked = false;
    public boolean isSpeechEnabled = false;

    /**
     * The context must implement whatever the static helpers cast it to: WordsActivity for
     * rewarded ads and Activity for the favourite listeners.
     */
    public WordListAdapter2(ArrayList<WordItem2> items, Context context, boolean isUserCategory, int categoryId, boolean isFromCategoryList,
                            HashMap<String, String> labels, boolean isAllUnlocked, boolean isLocked, AudioPlaybackListener countSource)
    {
        this.words = items;
        this.context = context;
        this.categoryId = categoryId;
        this.isUserCategory = isUserCategory;
        this.isFromCategoryList = isFromCategoryList;
        this.isLocked = isLocked;
        this.labels = labels;
        this.countSource = countSource;

        myPref = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        // Premium status is read once here, so a purchase made while the list is showing is not
        // reflected until a new adapter is built.
        isPremium = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isPremium", false);

        // Pictures are looked up under this folder. For example, an extraction path of "/data/x/"
        // gives "/data/x/voice/".
        voicePath = myPref.getString("extractionPath", "") + "voice/";
        inflater = LayoutInflater.from(context);
        translations = new HashMap<String, String>();
        actionBar = new ActionBarHomeActivity();
        this.isAllUnlocked = isAllUnlocked;

        if (myPref.getBoolean("isTargetPurchased", false))
        {
            isTargetPurchased = true;
        }

        translations = ActionBarHomeActivity.loadLabels();
        // Set when the target language matches any listed code, ignoring case. It only matters
        // together with a word's newWordStatus flag when deciding audio visibility.
        if (GameConstants.LANGAUGE_CODE != null && GameConstants.LANGAUGE_CODE.length > 0)
        {
            for (int i = 0; i < GameConstants.LANGAUGE_CODE.length; i++)
            {
                if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.LANGAUGE_CODE[i]))
                {
                    this.isLanguageSupported = true;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_words, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final WordViewHolder holder1 = (WordViewHolder) holder;
        System.out.println("directory of image dir : " + voicePath);
        holder1.profileImage.setVisibility(View.VISIBLE);
        prefsEditor = myPref.edit();
        final int wordId = words.get(position).id;
        // The result is stored in a field shared by all rows and overwritten on each bind. Below
        // it sets the word's isFavourite flag, so the favourite icon follows this database check
        // each time a row is bound.
        isAudioAvailable = UserDatabase.getInstance(context).hasKeyTagForPair(wordId);

        // Long-click editing is attached only to rows of a user category, and only while the count
        // source reports zero.
        if (isUserCategory && countSource.getCount() == 0)
        {
            holder1.itemView.setOnLongClickListener(new WordLongClickListener(this, wordId, position));
        }

        int remainder = position % 2;

        holder1.itemContainer.setBackgroundResource(R.color.activity_bg_white_dark_grey);

        if (cachedBitmap != null)
        {
            cachedBitmap = null;
        }

        // The holder may be recycled, so the previous picture is cleared before the asynchronous
        // load starts and the old word's image does not flash in this row.
        holder1.profileImage.setImageBitmap(null);

        if (words.get(position).imageName != null && !words.get(position).imageName.toString().equalsIgnoreCase(""))
        {
            // A file already extracted on the device takes priority over a network download.
            File f = new File(voicePath + words.get(position).imageName);
            if (f.exists())
            {
                RequestCreator request = Picasso.get().load(f);
                request.tag("WordImages");
                request.into(holder1.profileImage, new LocalImageCallback(this, holder1));
            }
            else
            {
                // Spaces in the image name are encoded for the URL. For example, "red apple.png"
                // becomes "red%20apple.png".
                String url = AppUtil.serverUrl("https://storage.googleapis.com/example-bucket/") + words.get(position).imageName.replaceAll(" ", "%20");
                System.out.println("url :" + url);

                RequestCreator request = Picasso.get().load(url);
                // Tagging all word-image requests with one tag lets Picasso pause, resume or
                // cancel them as a group.
                request.tag("WordImages");
                request.into(holder1.profileImage, new RemoteImageCallback(this, holder1));
            }

            Handler handler = new Handler();
            // After 1.5 seconds on the thread that bound the row, the picture becomes clickable
            // again, but only if a load is still marked pending at that moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    if (isPendingLoad)
                    {
                        holder1.profileImage.setEnabled(true);
                    }
                }
            }, 1500);

            holder1.profileImage.setOnClickListener(new ImageClickListener(this, position));
        }
        else
        {
            // Without an image name, a placeholder is shown and the picture is disabled, so
            // tapping it does nothing.
            holder1.profileImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.default_image));
            holder1.profileImage.setEnabled(false);
        }

        if (isAudioAvailable)
            words.get(position).isFavourite = true;
        else
            words.get(position).isFavourite = false;

        WordItem2 word = words.get(position);

        holder1.wordText.setText(word.baseWord);

        // Any of the three unlock flags marks the word as a sample. This changes the item itself,
        // so it stays marked on later binds.
        if (isPremium || isAllUnlocked || isTargetPurchased)
        {
            word.isSample = 1;
        }

        // Audio and speech controls are hidden when the language is supported and the word is
        // audio-restricted. They are also hidden when targetAudio is the literal text "null".
        // targetAudio must not be null here.
        if ((!isLanguageSupported || word.newWordStatus != 1) && !words.get(position).targetAudio.equalsIgnoreCase("null"))
        {
            holder1.audioButton.setVisibility(View.VISIBLE);
            holder1.speechRecogLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder1.audioButton.setVisibility(View.GONE);
            holder1.speechRecogLayout.setVisibility(View.GONE);
        }

        // From here on these steps only hide the speech layout. The single later exception is the
        // locked-word branch, which shows the audio button again with a lock icon.
        if (isFromCategoryList)
        {
            if (!WordQueries.getInstance(context).isShowLangTag(myPref.getInt("target_language_id", 0)))
            {
                holder1.speechRecogLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            System.out.println("is exist :- " + countSource.getCount() + ", " + isUserCategory);
            // The category lookup runs for every super category, and for a user category only when
            // the count source is nonzero.
            if (countSource.getCount() != 0 || !isUserCategory)
            {
                WordQueries.getInstance(context);
                // English name of the current category
                String categoryType = isUserCategory ? "'user category'" : "'super category'";
                String categoryName = null;
                if (WordQueries.database != null)
                {
                    // The category type is a quoted literal and categoryId is an int, so the text
                    // forms a complete SQL statement. If several rows match, the loop keeps the
                    // English name of the last one.
                    String query = "select [english] from category where type = " + categoryType + " and cat_id = " + categoryId;
                    Cursor cursor = null;
                    try
                    {
                        cursor = WordQueries.database.rawQuery(query, null);
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast())
                        {
                            categoryName = cursor.getString(0);
                            cursor.moveToNext();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Closing after the try block also releases the cursor when reading it threw
                    // an exception.
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                }

                // Speech practice is hidden for the category whose English name is "numbers", in
                // any letter case. When the lookup found nothing, categoryName stays null and the
                // check is false.
                if ("numbers".equalsIgnoreCase(categoryName))
                {
                    holder1.speechRecogLayout.setVisibility(View.GONE);
                }
            }

            // A target language id of 0 is used when none is stored.
            if (!WordQueries.getInstance(context).isShowLangTag(myPref.getInt("target_language_id", 0)))
            {
                holder1.speechRecogLayout.setVisibility(View.GONE);
            }
        }

        // Rows opened from the category list always show the real translation. Elsewhere, a word
        // that is not a sample shows placeholders, no speech layout, and an audio button carrying
        // a lock icon, which leaves its click listener as the way into the locked flow.
        if (!isFromCategoryList && word.isSample != 1)
        {
            holder1.translationText.setText("...");
            holder1.phoneticText.setText("...");
            holder1.audioButton.setVisibility(View.VISIBLE);
            holder1.speechRecogLayout.setVisibility(View.GONE);
            holder1.audioButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_lock));
        }
        else
        {
            holder1.audioButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_audio_new));

            holder1.phoneticText.setText(word.targetPhonetic);
            actionBar.setTextWithFontIfEnabled(context, holder1.translationText, word.targetWord);
        }

        System.out.println("word phonetic is :- " + word.targetPhonetic + "---" + holder1.phoneticText.getText().toString());

        // Before Lollipop (API 21) the speech layout is always hidden, whatever the earlier checks
        // decided.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            holder1.speechRecogLayout.setVisibility(View.GONE);
        }

        holder1.editButton.setOnClickListener(new WordEditClickListener(this, word, wordId));

        // This flag was just set from isAudioAvailable above, so the icon reflects that database
        // check.
        if (words.get(position).isFavourite)
        {
            holder1.ratingButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.favourite_on));
        }
        else
        {
            holder1.ratingButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.favourite_off));
        }

        // Each listener gets the adapter plus this row's word or holder, so a tap acts on the word
        // bound at this moment.
        holder1.ratingButton.setOnClickListener(new FavouriteClickListener(this, word, position, holder1));
        holder1.audioButton.setOnClickListener(new AudioClickListener(this, word, holder1));
        holder1.audioLayout.setOnClickListener(new AudioLayoutClickListener(this, holder1));
        holder1.outsideImage.setOnClickListener(new OutsideImageClickListener(this, word, holder1));
    }

    /**
     * Views are looked up once when the row is inflated, and rebinding reuses these references.
     */
    public class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView wordText, translationText, phoneticText;
        public ImageView editButton, audioButton, ratingButton, profileImage, insideImage, outsideImage;
        public LinearLayout itemContainer;
        public RelativeLayout speechRecogLayout, audioLayout;

        public WordViewHolder(View view) {
            super(view);

            itemContainer = (LinearLayout) view.findViewById(R.id.rl_item_titles);
            wordText = (TextView) view.findViewById(R.id.tv_word);
            translationText = (TextView) view.findViewById(R.id.tv_rendring);
            phoneticText = (TextView) view.findViewById(R.id.tv_phonetic);
            editButton = (ImageView) view.findViewById(R.id.btn_edit);
            audioButton = (ImageView) view.findViewById(R.id.btn_audio);
            ratingButton = (ImageView) view.findViewById(R.id.btn_rating);
            profileImage = (ImageView) view.findViewById(R.id.profile_image);
            insideImage = (ImageView) view.findViewById(R.id.inside_imageview);
            outsideImage = (ImageView) view.findViewById(R.id.outside_imageview);
            speechRecogLayout = (RelativeLayout) view.findViewById(R.id.speech_recog_layout);
            audioLayout = (RelativeLayout) view.findViewById(R.id.rl_audio);
        }
    }

    /**
     * When the device is online, rewarded ads are requested before the dialog opens, so the
     * context must be a WordsActivity here.
     */
    public static void showLockedWordDialog(WordListAdapter2 adapter) {
        if (AppUtil.isOnline(adapter.context))
        {
            ((WordsActivity) adapter.context).loadRewardedAds();
        }

        if (adapter.isLocked)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            // '@' characters are removed from the message and the watch label before display.
            builder.setCancelable(true)
                    .setTitle(adapter.labels.get("lblLockedContent"))
                    .setMessage(adapter.labels.get("msgLockedContentwithWatchVideo").replaceAll("@", ""))
                    .setPositiveButton(adapter.labels.get("lblBePro"), new BeProClickListener(adapter));
            builder.setNegativeButton(adapter.labels.get("lblWatchNow").replaceAll("@", ""), new ConfirmDialogListener(adapter));
            adapter.dialog = builder.show();
            // A null transformation method stops the buttons from applying their default text
            // transformation, so labels keep the case they have in the labels map.
            Button premium = (Button) adapter.dialog.findViewById(android.R.id.button1);
            premium.setTransformationMethod(null);

            Button watch = (Button) adapter.dialog.findViewById(android.R.id.button2);
            watch.setTransformationMethod(null);

            adapter.dialog.show();
        }
        else
        {
            // With the adapter not locked, the static flags are set and the upgrade screen opens;
            // the "fromPage" extra tells that screen where the user came from.
            ActionBarHomeActivity.isUpdateChecked = true;
            ActionBarHomeActivity.isRewardLoaded = true;

            Intent intent = new Intent(adapter.context, NewUpgradeActivity.class);
            intent.putExtra("fromPage", "Locked Word");
            adapter.context.startActivity(intent);
        }
    }

    /**
     * Rebinds every row, which reloads pictures and repeats the database and category queries for
     * each visible word.
     */
    public void refreshWords() {
        new HashMap<>();
        notifyDataSetChanged();
    }

    /**
     * Called when the host screen pauses: releases the word clip that is playing, so it does not
     * play on behind another screen, and lets the next tap load a clip again.
     */
    public void onPause() {
        if (player != null) {
            player.release();
            player = null;
        }
        isPendingLoad = false;
    }

    /**
     * Nothing happens unless an authenticated user id can be read. The favourite is written under
     * the user's id and a document named "language_" plus the word id, for example "language_42"
     * for word 42.
     */
    public static void saveWordFavourite(WordListAdapter2 adapter, int position, final int wordId, String word, String code) {
        String userId = null;
        if (FirebaseAuth.getInstance().f != null)
        {
            userId = ((e.f.e.m.i0.c0) FirebaseAuth.getInstance().f).d_5.c;
        }

        if (userId != null)
        {
            userId = TextUtils2.concatTwo("", userId);
            if (adapter.database == null)
            {
                // The database handle is created on first use and then kept on the adapter for
                // later calls.
                adapter.database = l_2.d();
            }

            String langs = "language_" + wordId;
            i_2<Void> task = adapter.database.b("user_contribution")
                    .c("language")
                    .a("user_collection")
                    .c(userId)
                    .a("favourite_collection")
                    .c(langs)
                    .b();

            // Both result listeners are registered with the context cast to Activity, so the
            // adapter's context must be an Activity.
            task.h((Activity) adapter.context, new FavouriteSuccessListener(adapter));
            task.e((Activity) adapter.context, new FavouriteFailureListener(adapter));
        }
    }

}

/*
 * Shows the user's favourite words as a list and lets them practise saying a word aloud, while
 * keeping favourites in step with a Firestore store. Each onResume reads favourites from
 * UserDatabase, removes duplicates through WordQueries, sorts them and binds a new
 * WordListAdapter2 and TurboPlayActivity controller. onCreate must run first, because it fills
 * prefs5, labels8 and the views that onResume and onPause use. When a user is signed in,
 * UploadFavouritesTask queues every unsynced favourite into one Firestore write batch; its nested
 * MergeFavouritesTask reconciles a given favourites list with the local one and rebuilds the list.
 * Speech practice runs through onSpeakClicked, startVoiceInput and the RecognitionListener
 * callbacks, which share the static isListening and isSpeakDialogShowing flags and the
 * "is_listener_on" and "call_to_listener" preferences.
 */
package com.seltavik.ld.lang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.ma.ldlang.scandinavian.R;

import app.ui.listeners.FinishDialogListener2;
import app.ui.listeners.SettingsDialogListener;
import app.ui.listeners.FavouriteSaveListener;
import app.ui.listeners.EntityNameComparator;
import app.adapter.WordListAdapter2;
import app.util2.GameConstants;
import app.util2.AppUtil;
import app.model.WordItem2;
import app.listener.AudioPlaybackListener;
import app.database.WordQueries;
import app.database.AnalyticsTracker;
import app.database.TurboPlayActivity;
import app.database.UserDatabase;
import e.f.e.m.i0.c0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class FavouriteActivity extends ActionBarWithNavigationActivity implements AudioPlaybackListener, RecognitionListener {

    /**
     * Built by startVoiceInput and reused unchanged by onError to restart listening, so it stays
     * null until the first voice session starts.
     */
    public Intent recognizerIntent = null;
    /**
     * Created in onCreate, destroyed and set to null by cancelListener and onPause, and created
     * again on demand by startVoiceInput; callers check for null before using it.
     */
    public SpeechRecognizer speechRecognizer = null;
    public String accessTag = null;
    public String accessMessage = null;
    public ProgressBar syncProgressBar;
    /**
     * Set by updateLanguageVisibility on each call; true when the target language or download url
     * matches a supported entry, or when the urdu rule applies.
     */
    public boolean isLanguageMatched=false;
    /**
     * Raw favourites read in onResume, before filterDuplicateWords produces favouriteList.
     */
    public ArrayList<WordItem2> userFavourites;
    /**
     * The deduplicated, sorted list that the adapter, the controller and updateLanguageVisibility
     * all share; onResume and MergeFavouritesTask replace it.
     */
    public ArrayList<WordItem2> favouriteList;
    public boolean isRewardedVideoActive;
    /**
     * True from the start of a voice session until a result, certain errors, cancelListener or
     * onPause clear it; startVoiceInput does nothing while it is true, so a second tap cannot open
     * a second session. Being static, it is shared by every instance of this activity.
     */
    public static boolean isSpeakDialogShowing = false;

    public TurboPlayActivity wordListController;
    public SharedPreferences prefs5;
    public SharedPreferences.Editor prefsEditor2;
    public HashMap<String, String> labels8;
    public TextView phoneticTextView;
    public TextView audioTextView;
    public TextView wordTextView;
    public RecyclerView wordsList;
    public RelativeLayout rewardedLayout;
    public View turboPlayView;
    public String fromPage;
    public RelativeLayout timesRepeatLayout;
    public LinearLayout syncProgressLayout;
    public TextView syncTextView;
    /**
     * Set true just before startListening and cleared once the recognizer reports readiness,
     * speech, a result or an error; onPause tears the recognizer down only while it is false.
     */
    public static boolean isListening = false;
    public WordListAdapter2 wordAdapter;
    public ImageView micImageView;
    /**
     * Target word from the tapped row; onResults strips punctuation and spaces from it in place
     * before comparing.
     */
    public String wordToMatch;
    /**
     * Copy of the contribution counter read in onActivityResult, used to decide whether to ask for
     * an in-app review.
     */
    public int contributeCounter2;
    public AppBarLayout appBarLayout;

    /**
     * Hides the turbo play control, and possibly the audio column header, when the current
     * language matches GameConstants.supportedLanguages and every favourite has newWordStatus 1. It
     * expects favouriteList, AppUtil.targetLanguage and AppUtil.currentDownloadUrl to be non-null.
     * It never makes views visible again, so it only narrows what is shown.
     */
    public final void updateLanguageVisibility(ArrayList<WordItem2> favouriteList){

        // Reset on every call so a match from an earlier list or language does not carry over.
        isLanguageMatched=false;
        if (GameConstants.supportedLanguages != null && GameConstants.supportedLanguages.length > 0){

            // count records how many supported entries match; the first match goes to
            // supportedLabel1 and the second to supportedLabel2, and a third would overwrite
            // supportedLabel1. For example, matches at indexes 0 and 3 give label1 = entry 0,
            // label2 = entry 3 and count = 2.
            int count=0;
            String supportedLabel1 =null;
            String supportedLabel2=null;
            for (int i=0; i<GameConstants.supportedLanguages.length; i++) {
                // Either the target language or the download url matching an entry, compared
                // without case, counts once for that entry.
                if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.supportedLanguages[i]) ||
                        AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.supportedLanguages[i])){
                    isLanguageMatched=true;
                    if(count==1){

                        supportedLabel2=GameConstants.supportedLanguages[i];
                    }
                    else{

                        supportedLabel1=GameConstants.supportedLanguages[i];
                    }
                    count++;
                }
            }
            System.out.println("check size :- "+isLanguageMatched);

            // Because && binds before ||, this holds when the target language is urdu, or when the
            // download url is urdu and nothing matched; count is not raised, so with fewer than
            // two matches the else branch below decides what is hidden.
            if(AppUtil.targetLanguage.equalsIgnoreCase("urdu")||AppUtil.currentDownloadUrl.equalsIgnoreCase("urdu")&&!isLanguageMatched){
                isLanguageMatched = true;
                supportedLabel1="urdu";
            }

            // Controls are hidden only when every favourite has newWordStatus 1, for example 5 of
            // 5. An empty list gives 0 == 0, so with a language match it also hides them.
            int playCount=0;
            for (int i=0; i<favouriteList.size(); i++) {

                if(favouriteList.get(i).newWordStatus==1 ){

                    playCount++;
                }
            }
            System.out.println("check size :- " + playCount +" - "+ favouriteList.size() + " , " + isLanguageMatched);
            // Only exactly two matches act in this branch; with three or more matches nothing is
            // hidden.
            if(count>=2){

                if(count==2 && isLanguageMatched&&  favouriteList.size()==  playCount){

                    View playView = findViewById(R.id.turbo_play);
                    playView.setVisibility(View.GONE);
                    // supportedLabel2 is set here because count is 2; the audio header is hidden
                    // when either matched label is the target language or the target is urdu.
                    if(supportedLabel1.equalsIgnoreCase(AppUtil.targetLanguage)||
                            AppUtil.targetLanguage.equalsIgnoreCase("urdu")||
                            supportedLabel2.equalsIgnoreCase(AppUtil.targetLanguage)){

                        audioTextView.setVisibility(View.GONE);
                    }
                }
            }
            else {

                // Reached with zero or one match. isLanguageMatched is true only with one match or
                // the urdu case, and both set supportedLabel1, so it is non-null in the check
                // below.
                if(isLanguageMatched&&  (favouriteList.size()==  playCount)){

                    // turboPlayView and the view looked up by R.id.turbo_play refer to the same
                    // id, so hiding either hides that control.
                    turboPlayView.setVisibility(View.GONE);
                    View playView = findViewById(R.id.turbo_play);
                    playView.setVisibility(View.GONE);
                    System.out.println("check lang :- "+supportedLabel1+" - "+AppUtil.targetLanguage+" , "+isLanguageMatched);

                    if(supportedLabel1.equalsIgnoreCase(AppUtil.targetLanguage)||
                            AppUtil.targetLanguage.equalsIgnoreCase("urdu")){

                        audioTextView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open repeat-times panel, then an open pitch panel, and only
        // otherwise leaves the screen; wordListController is used directly here, so onResume must
        // already have built it.
        if(((LinearLayout)findViewById(R.id.ll_repeat_times)).getVisibility()==View.VISIBLE){

            // The flag is set and a tap on the controller's repeat control is simulated, which
            // TurboPlayActivity handles; then the app bar is expanded again and the repeat layout
            // hidden.
            wordListController.repeatEnabled=true;
            wordListController.rl_repeat.performClick();
            appBarLayout.setExpanded(true);
            timesRepeatLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat visibility is visible.");
        }
        else if(findViewById(R.id.ll_pitch).getVisibility()==View.VISIBLE){

            // Same sequence as above for the pitch panel, using the controller's pitch button.
            wordListController.pitchEnabled=true;
            wordListController.btnPitch.performClick();
            appBarLayout.setExpanded(true);
            timesRepeatLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat ll_pitch visibility is visible.");
        }
        else{

            System.out.println("onBackPress time repeat visibility is not visible.");
            // Hands back to the dispatcher so any registered back callbacks and the default finish
            // still run.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // Before the splash has run, the activity starts it and finishes without inflating;
        // Android then goes straight to onDestroy, so onResume never touches the null views.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_words);
        // The same preferences file is opened by both background tasks, so flags written here are
        // visible to them.
        prefs5 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                MODE_PRIVATE);
        prefsEditor2 = prefs5.edit();

        appBarLayout=findViewById(R.id.app_bar_layout);
        navigationEnabled = true;
        super.setupNavigation();

        labels8 = ActionBarHomeActivity.loadLabels();
        loadBannerAd(R.id.adViewLayout);

        fromPage = getIntent().getStringExtra("fromPage");
        if (fromPage == null)
            fromPage = "";

        syncProgressLayout = findViewById(R.id.ll_show_sync_progress);
        syncTextView = findViewById(R.id.tv_sync_in_progress);
        syncProgressBar = findViewById(R.id.sync_progress_bar);
        phoneticTextView = findViewById(R.id.tv_render_phonetic_text);
        audioTextView = findViewById(R.id.tv_audio_text);
        wordTextView = findViewById(R.id.tv_word_txt);
        rewardedLayout = findViewById(R.id.rewardedLayout);
        rewardedLayout.setVisibility(View.GONE);
        turboPlayView = findViewById(R.id.turbo_play);
        timesRepeatLayout = findViewById(R.id.rl_times_repeat);
        syncTextView.setText(labels8.get("lblSyncingInProgress"));

        // This activity receives every recognizer callback; cancelListener or onPause may destroy
        // the recognizer, after which startVoiceInput creates a new one.
        speechRecognizer          = SpeechRecognizer.createSpeechRecognizer(FavouriteActivity.this);
        speechRecognizer.setRecognitionListener(FavouriteActivity.this);
        // Signed-in path. With EDUBANK_SYNC_AT_TIME_OF_LOGIN false and hasInterstitial false, the
        // upload runs. With the flag true, it is stored back as false and hasInterstitial is set,
        // so upload is skipped while that static stays true.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null){

            boolean flag = prefs5.getBoolean("EDUBANK_SYNC_AT_TIME_OF_LOGIN",false);
            if(!flag){

                if(!ActionBarHomeActivity.hasInterstitial){

                    // The progress row is shown only when online, but the upload task is started
                    // in either case.
                    if(AppUtil.isOnline(this)){

                        syncProgressLayout.setVisibility(View.VISIBLE);
                    }
                    else{

                        syncProgressLayout.setVisibility(View.GONE);
                    }
                    // Built only here, where a current user exists; the task reads that user's id
                    // in its constructor.
                    UploadFavouritesTask task = new UploadFavouritesTask(FavouriteActivity.this);
                    task.execute();
                }
            } else {

                ActionBarHomeActivity.hasInterstitial = true;
                prefsEditor2.putBoolean("EDUBANK_SYNC_AT_TIME_OF_LOGIN", !flag);
                prefsEditor2.apply();
            }
        }
        else{

            // Signed-out path: the preference defaults to true and is stored as false after the
            // first prompt, so the login dialog appears only on the first visit; onResume hides
            // the progress row after one second.
            boolean firstTimeCheckForEduPage = prefs5.getBoolean("firebase_signin_first_time_ask_on_edu_page", true);
            if(firstTimeCheckForEduPage) {
                // Show alert to login
                showLoginDialog(null,true,true);
                syncProgressLayout.setVisibility(View.VISIBLE);
                prefsEditor2.putBoolean("firebase_signin_first_time_ask_on_edu_page", !firstTimeCheckForEduPage);
                prefsEditor2.apply();
            }
        }

        // A rewarded video unlocks content for one hour (3600000 ms): watched at time T, it stays
        // active until T + 3600000. The default of 0 is always in the past, so the flag stays
        // false.
        if (prefs5.getLong("rewarded_video_watch_time", 0) + 3600000L > System.currentTimeMillis()) {
            isRewardedVideoActive = true;
        }

        Toolbar customToolbar = findViewById(R.id.custom_toolbar);
        setupToolbar(labels8.get("lblFavouriteIcon"), true, customToolbar);
        wordsList = findViewById(R.id.lv_words);

        // The phonetic header is two labels on separate lines, joined by CRLF and a space.
        StringBuilder phoneticText = new StringBuilder();
        phoneticText.append(labels8.get("lblRendering"));
        phoneticText.append("\r\n ");
        phoneticText.append(labels8.get("lblPhonetic"));

        phoneticTextView.setText(phoneticText.toString());
        audioTextView.setText(labels8.get("lblAudio"));
        wordTextView.setText(labels8.get("lblWords"));

        // A grid with one span lays out like a vertical list; it is typed as LinearLayoutManager,
        // which GridLayoutManager extends, so getOrientation is available for the divider.
        LinearLayoutManager layoutManager = new GridLayoutManager(ActionBarHomeActivity.activity,1);
        wordsList.setLayoutManager(layoutManager);
        // The divider and the scroll listener are added only on API 25 and above; on older devices
        // dragging the list does not cancel speech recognition.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){

            final DividerItemDecoration itemDecorator2 = new DividerItemDecoration(wordsList.getContext(),
                    layoutManager.getOrientation());
            itemDecorator2.setDrawable(getDrawable(R.drawable.divider_horizontal));
            wordsList.addItemDecoration(itemDecorator2);

            wordsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                /**
                 * Callback method to be invoked when RecyclerView's scroll state changes.
                 *
                 * @param recyclerView The RecyclerView whose scroll state has changed.
                 * @param newState     The updated scroll state: idle, dragging or settling.
                 */
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            System.out.println("Scrolling now");
                            // Starting a drag ends any voice session through cancelListener, which
                            // destroys the recognizer; the other states are only logged.
                            cancelListener();
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            System.out.println("Scroll Settling");
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            System.out.println("The RecyclerView is not scrolling");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Reads unsynced favourite ids in the background, queues one Firestore document per word into
     * a single write batch, and commits it on the main thread with FavouriteSaveListener receiving
     * this task and the ids.
     */
    public class UploadFavouritesTask extends AsyncTask<Void, Void, ArrayList<Integer>> {
        public FirebaseFirestore database = FirebaseFirestore.getInstance();
        /**
         * One batch per task; every updateReference call adds to it, and onPostExecute commits it
         * once.
         */
        public WriteBatch databaseRef = database.batch();
        public ArrayList<WordItem2> wordItems;
        public String userId;
        public String appId;
        public String contributionKey;
        public String entityName;
        public String entityImage;
        public final Context context;
        public final SharedPreferences prefs;

        public UploadFavouritesTask(Context context) {
            this.context = context;
            // The user id is read when the task is built, so it must be created while a user is
            // signed in, as onCreate ensures.
            userId = ((c0) FirebaseAuth.getInstance().getCurrentUser()).d_5.c;
            prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                    MODE_PRIVATE);
            prefs.edit();
            ActionBarHomeActivity.loadLabels();
        }

        @Override
        public ArrayList<Integer> doInBackground(Void... params) {
            // With no unsynced ids nothing is queued, yet onPostExecute still commits the empty
            // batch and passes the empty list on.
            ArrayList<Integer> entities = UserDatabase.getInstance(context).getUnsyncedKeyIds();
            if(entities.size() > 0) {
                appId = "26";
                contributionKey = "user_contribution";
                String client_auth_id = userId;

                String key_collection = "";
                String profile_collection = "user_collection";
                // key_collection is empty, so user_collection equals the user id.
                String user_collection = key_collection + client_auth_id;
                String fav_user_activity_key = "favourite_collection";
                // Details are fetched for all ids at once and read back with the same index i, so
                // the loop relies on one item per id in the same order.
                ArrayList<WordItem2> favEntityUpdate = WordQueries.getInstance(context).getWordDetails(context, entities);
                for (int i = 0; i < entities.size(); i++) {
                    // Document name is "language_" plus the id, for example id 42 gives
                    // "language_42", so uploading the same word again targets the same document.
                    String fav_entrie_name = "language" + "_" + entities.get(i);
                    entityName = favEntityUpdate.get(i).name;
                    entityImage = favEntityUpdate.get(i).image;
                    updateReference(fav_entrie_name, fav_user_activity_key, user_collection,
                            profile_collection, entities.get(i), entityName, entityImage,
                            appId, contributionKey);
                }
            } else {
                System.out.println("entities empty");
            }
            return entities;
        }

        @Override
        public void onPostExecute(ArrayList<Integer> integers) {
            super.onPostExecute(integers);
            // context is cast to Activity here, so the task must be built with an Activity.
            databaseRef.commit().c((Activity) context, new FavouriteSaveListener(this, integers));
        }

        // Queues the favourite entry document of the user in the write batch.
        private void updateReference(String fav_entrie_name, String fav_user_activity_key, String user_collection,
                                     String profile_collection, int entity_id, String entity_name, String entity_image,
                                     String app_id, String contributionKey) {
            // Fields written for each favourite. The path built below is user_contribution /
            // language / user_collection / <user id> / favourite_collection / language_<id>, and
            // is_anonymous is stored as 1 or 0.
            Map<String, Object> user_activity = new HashMap<>();
            String appName = "Learn Scandinavian Languages";
            boolean is_anonymous = FirebaseAuth.getInstance().getCurrentUser().isAnonymous();
            user_activity.put("entity_id", entity_id);
            user_activity.put("entity_name", entity_name);
            user_activity.put("entity_table_name", "language");
            user_activity.put("entity_image", entity_image);
            user_activity.put("app_id", app_id);
            user_activity.put("app_name", appName);
            user_activity.put("is_anonymous", is_anonymous ? 1 : 0);
            DocumentReference favEntieReference = database.collection(contributionKey)
                    .document("language")
                    .collection(profile_collection)
                    .document(user_collection)
                    .collection(fav_user_activity_key)
                    .document(fav_entrie_name);
            databaseRef.b(favEntieReference, user_activity);
        }

        /**
         * Takes a favourites list in its constructor and reconciles the local store to it by word
         * id: local entries missing from that list are deleted and missing ones are added. It then
         * rebuilds the screen on the main thread if anything changed; as an inner class it needs
         * the enclosing task and activity.
         */
        public class MergeFavouritesTask extends AsyncTask<Void, Void, Void> {
            public ArrayList<WordItem2> favouriteEntities;
            public Context context;
            public final SharedPreferences prefs;
            public final HashMap<String, String> labels;
            public boolean hasChanges = false;

            @Override
            public Void doInBackground(Void... params) {
                // Local favourites under the package key used throughout this activity.
                ArrayList<WordItem2> favEntityList = UserDatabase.getInstance(context).getFavouriteKeys("pkg_iLP_ldprodlangpkg");
                for (int i = 0; i < favouriteEntities.size(); i++) {
                    System.out.println("edu favEntityListFromFirebseDb:" + favouriteEntities.size() + " wordid :" + favouriteEntities.get(i).id
                            + " favEntityListFromUserDb:" + favEntityList.size());
                }
                // diffEntities(a, b) returns items of b whose id is absent from a. With local {1,
                // 2} and given {2, 3}, toAdd is {3} and toDelete is {1}.
                ArrayList<WordItem2> favEntityListToAdd = diffEntities(favEntityList, favouriteEntities);
                ArrayList<WordItem2> favEntityListToDelete = diffEntities(favouriteEntities, favEntityList);
                System.out.println("edu favEntityListToAdd:" + favEntityListToAdd.size()
                        + " favEntityListToDelete:" + favEntityListToDelete.size());
                if(favEntityListToDelete.size() > 0) {hasChanges = true;
                    for (int i = 0; i < favEntityListToDelete.size(); i++) {
                        UserDatabase.getInstance(context).deleteKeyTag(favEntityListToDelete.get(i).id);
                    }
                }
                if(favEntityListToAdd.size() > 0) {hasChanges = true;
                    for (int i = 0; i < favEntityListToAdd.size(); i++) {
                        int wordId = favEntityListToAdd.get(i).id;
                        int group = WordQueries.getInstance(context).getCategoryId(wordId);
                        System.out.println("word_id :" + wordId + "cat_id :" + group);
                        // A word is added only when both its id and its category id are non-zero;
                        // others are skipped without notice.
                        if (wordId != 0 && group != 0) {
                            UserDatabase.getInstance(context).addKeyTag(group, wordId, "pkg_iLP_ldprodlangpkg", 1);
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (context != null) {
                    // Setting this static makes later onCreate calls skip the upload while it
                    // remains true.
                    ActionBarHomeActivity.hasInterstitial = true;
                    if(hasChanges) {
                        ArrayList<WordItem2> userFavourites = UserDatabase.getInstance(context)
                                .getFavouriteKeys("pkg_iLP_ldprodlangpkg");
                        // If the merge removed every favourite, the user is told and the screen
                        // closes, since there is nothing to list.
                        if (userFavourites.size() == 0) {
                            Toast.makeText(context, labels.get("msgFavoriteEmptyAlert"), Toast.LENGTH_LONG).show();
                            FavouriteActivity.this.finish();
                        } else {
                            // Rebuilds the list the way onResume does, but sorts with
                            // EntityNameComparator instead of the base-word comparator, and
                            // creates a new adapter and controller.
                            favouriteList = WordQueries.getInstance(context).filterDuplicateWords(userFavourites, context);
                            Collections.sort(favouriteList,new EntityNameComparator(this));
                            updateLanguageVisibility(favouriteList);
                            getIntent().getStringExtra("language");
                            wordAdapter = new WordListAdapter2(favouriteList, ActionBarHomeActivity.appContext,
                                    false, 0, true, labels8, isRewardedVideoActive, true, FavouriteActivity.this);
                            wordsList.setAdapter(wordAdapter);
                            wordListController = new TurboPlayActivity((Activity) context, favouriteList,
                                    wordsList, wordAdapter, true, appBarLayout, isRewardedVideoActive, timesRepeatLayout);
                            wordListController.bindViews();
                        }
                    }
                    // The progress row is hidden whether or not anything changed.
                    if(syncProgressLayout!=null){

                        syncProgressLayout.setVisibility(View.GONE);
                    }
                }
            }

            public MergeFavouritesTask(ArrayList<WordItem2> favouriteEntities, Context context) {
                this.favouriteEntities = favouriteEntities;
                this.context = context;
                prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                        MODE_PRIVATE);
                prefs.edit();
                labels = ActionBarHomeActivity.loadLabels();
            }

            /**
             * Nested loops compare ids only. Each entry of entityListB without a match in
             * entityListA becomes a new WordItem2 holding just the id. An empty entityListA
             * returns every id of entityListB, and repeated ids in entityListB give repeated
             * entries.
             */
            public final ArrayList<WordItem2> diffEntities(ArrayList<WordItem2> entityListA, ArrayList<WordItem2> entityListB) {
                ArrayList<WordItem2> missingEntities= new ArrayList<>();
                for (WordItem2 entitiesB : entityListB) {
                    boolean entityFound = false;
                    for (WordItem2 entityA : entityListA) {
                        if (entitiesB.id == entityA.id) {
                            entityFound = true;
                        }
                    }
                    if (!entityFound) {
                        missingEntities.add(new WordItem2(entitiesB.id));
                    }
                }
                return missingEntities;
            }
        }
    }

    @Override
    public void showSnackbar(String msgError, boolean moveToTop) {
        // Messages are shown only when moveToTop is true; otherwise they are dropped.
        if (moveToTop) {
            Snackbar.make(findViewById(R.id.main_layout), msgError, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        // Analytics failures are caught so super.onStart still runs, which Android requires.
        try {
            AnalyticsTracker.getInstance(this).logContentSelect("word",
                    "favorite_detail_page", fromPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Content stop is reported before the page event; failures are caught so super.onStop
        // still runs.
        try {
            AnalyticsTracker.getInstance(this).onContentStop(null, "word");
            AnalyticsTracker.getInstance(this).logEvent("word", "favorite_detail_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void refreshFavourites(){

        // Reapplies the visibility rules to the current list; like updateLanguageVisibility, it
        // can only hide views.
        updateLanguageVisibility(favouriteList);
    }

    @Override
    public void cancelListener() {
        // Fully ends a voice session: the recognizer is destroyed and nulled, so the next
        // startVoiceInput creates a fresh one, and the shared flags, preferences and mic animation
        // are reset.
        System.out.println("error msg cancelListener ");
        try {
            if(speechRecognizer != null){
                speechRecognizer.cancel();
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // call_to_listener is written only when it is currently true; commit writes synchronously.
        if(prefs5.getBoolean("call_to_listener", false)) {
            prefsEditor2.putBoolean("call_to_listener", false).commit();
        }
        isSpeakDialogShowing = false;
        isListening = false;
        prefsEditor2.putBoolean("is_listener_on", false).commit();
        if(micImageView!=null){

            micImageView.clearAnimation();
        }
    }



    /**
     * Does nothing while a session is open. Otherwise it makes sure a recognizer exists, builds a
     * free-form intent for the target language and starts listening with the mic blinking;
     * micImageView must already be set by onSpeakClicked.
     */
    public final void startVoiceInput() {

        if(!isSpeakDialogShowing) {
            Animation blinkAnimation = AnimationUtils.loadAnimation(FavouriteActivity.this, R.anim.blink);
            if (speechRecognizer == null) {
                System.out.println("error msg isRecognitionAvailable is false");

                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(FavouriteActivity.this);
                speechRecognizer.setRecognitionListener(FavouriteActivity.this);
            }
            System.out.println("error msg isSpeakDialogShow false");
            isSpeakDialogShowing = true;
            // The language code comes from the stored target_language_id through
            // WordQueries.langIsoCode, with 0 as the default id.
            int localId = prefs5.getInt("target_language_id", 0);
            String langCode = WordQueries.getInstance(this).langIsoCode(localId);
            System.out.println("lang code : " + langCode);
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langCode);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());

            // Set before startListening so an onPause that arrives before the recognizer is ready
            // leaves the recognizer in place.
            isListening = true;
            prefsEditor2.putBoolean("is_listener_on", true).commit();
            AppUtil.showLongToast(FavouriteActivity.this, labels8.get("lblSpeakNowMsg"));
            micImageView.startAnimation(blinkAnimation);

            try {
                // Only ActivityNotFoundException is caught; the flags and the blinking mic stay as
                // set above.
                speechRecognizer.startListening(recognizerIntent);
            } catch (ActivityNotFoundException a) {
                System.out.println("exception : " + a);
            }
        }
    }




    @Override
    public int getTitleResId() {
        // No title resource; the toolbar title comes from the lblFavouriteIcon label set in
        // onCreate.
        return 0;
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void applyPlaybackSpeed(MediaPlayer mediaPlayer) {

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            PlaybackParams myPlayBackParams = null;
            try {
                myPlayBackParams = new PlaybackParams();
                myPlayBackParams.setSpeed(wordListController.playbackSpeed);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.setPlaybackParams(myPlayBackParams);
        }
    }

    @Override
    public void onSpeakClicked(String targetWord,ImageView animationMicImageView) {

        // The mic view and the word are kept in fields because later recognizer callbacks need
        // them.
        micImageView  = animationMicImageView;
        wordToMatch   = targetWord;
        if(AppUtil.isOnline(this)){
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO);
            boolean firstTimeHasAudioPermission = prefs5.getBoolean("first_time_audio_permission_granted", false);
            // The permission is requested whenever it is not currently granted, so a permission
            // withdrawn in the system settings is asked for again.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Request code 503 is matched in onRequestPermissionsResult; granting there does
                // not start listening, so the user taps again to speak.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        503);
            }
            else {
                startVoiceInput();
            }
        }
        else {
            AppUtil.showLongToast(this, labels8.get("msgInternetErrorAlert"));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // Only request code 805 with RESULT_OK counts. When the result carries
        // exist_contribute_counter, the stored counter is raised by one before the review
        // decision.
        if(requestCode==805 && responseCode == RESULT_OK) {
            if(data!=null&&data.getBooleanExtra("exist_contribute_counter",false)){

                int contributeCounter =prefs5.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER",0);
                prefsEditor2.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER",++contributeCounter);
                prefsEditor2.apply();
            }
            contributeCounter2 =prefs5.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER",0);
            Long today_milis = AppUtil.getTodayMillis();
            Long stopTime = prefs5.getLong("day_to_stop_time",0);

            // If the user opted out or the stop day is still ahead, a review is requested only
            // when the counter is exactly 1 and the first-time flag is still true; that flag is
            // then stored false by the apply below.
            if(prefs5.getBoolean("dontShowAgain", false) || today_milis<stopTime){

                if(contributeCounter2!=1 ){

                    return;
                }
                else {

                    if(!prefs5.getBoolean("first_time_call_appirater_from_contribute",true)){

                        System.out.println("Appirater first time called from game activity");
                        return;
                    }
                    else{
                        prefsEditor2.putBoolean("first_time_call_appirater_from_contribute", false);
                    }
                }

            }
            else{

                // Otherwise a review needs at least 4 contributions; for example, counter 4
                // requests a review and resets the counter to 0.
                if(contributeCounter2<4){

                    return;
                }
            }
            prefsEditor2.putBoolean("show_appriater", true);
            prefsEditor2.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER",0);
            prefsEditor2.apply();

            AppUtil.requestInAppReview(this);
        }
    }


    @Override
    public void onBeginningOfSpeech() {
        // A session counts as listening only until the recognizer is ready or hears speech; after
        // that onPause may tear it down.
        isListening = false;
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onDestroy() {

        // The recognizer may already be null after cancelListener or onPause.
        if(speechRecognizer !=null)
            speechRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int errorCode) {

        String errorMessage = "";
        switch (errorCode) {

            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = labels8.get("msgError");
                // Restarting needs recognizerIntent, which startVoiceInput sets before any session
                // can report an error.
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = labels8.get("msgError");
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Insufficient permissions";
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = labels8.get("msgInternetErrorAlert");
                if(isSpeakDialogShowing ){

                    isSpeakDialogShowing = false;
                    micImageView.clearAnimation();
                    String voiceMatch = "Voice Match";
                    // Each label uses "@" as a placeholder. For a tag "Use @" and a message "Turn
                    // on @", the result is "Turn on 'Use Voice Match'".
                    accessTag = labels8.get("lblAccessWithVoiceMatchTag").replace("@", voiceMatch);
                    accessMessage = labels8.get("lblAccessWithVoiceMatchMsg")
                            .replace("@", "'"+accessTag+"'");
                    System.out.println("errorNetworkMsg : "+accessMessage);
                    // The dialog cannot be dismissed without a choice: OK goes to
                    // SettingsDialogListener, Cancel to FinishDialogListener2.
                    new AlertDialog.Builder(FavouriteActivity.this)
                            .setMessage(accessMessage + "\nGoogle > Search,Assistant & Voice > Voice > Voice Match")
                            .setPositiveButton(labels8.get("lblOkAlert"), new SettingsDialogListener(FavouriteActivity.this))
                            .setNegativeButton(labels8.get("lblCancelAlert"), new FinishDialogListener2(FavouriteActivity.this))
                            .setCancelable(false)
                            .show();
                }
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout";
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = labels8.get("lblNoMatchMsg");
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = labels8.get("lblAlreadyBusy");
                if(isSpeakDialogShowing){
                    isSpeakDialogShowing = false;
                    micImageView.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "error from server";
                // cancelListener nulls speechRecognizer, so a later restart must go through
                // startVoiceInput.
                cancelListener();
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = labels8.get("lblNoVoiceInPut");
                if(isSpeakDialogShowing){
                    isSpeakDialogShowing = false;
                    micImageView.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            default:
                errorMessage = "Didn't understand, please try again.";
                cancelListener();
                break;
        }
        // Cleared for every error, including the cases that restart listening.
        isListening = false;
        System.out.println("error msg"+errorMessage);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onPause() {

        // wordAdapter is set in onResume, which always runs before onPause; the controller runs
        // its own back handling when the screen goes away.
        wordAdapter.onPause();
        if(wordListController!=null) {
            wordListController.onBackPressed();
        }
        // The recognizer is torn down only when no session is waiting to become ready.
        if(!isListening){

            if(speechRecognizer!=null) {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
                speechRecognizer = null;
                System.out.println("error msg in pause.");
            }
            if(prefs5.getBoolean("call_to_listener", false))
                prefsEditor2.putBoolean("call_to_listener", false).commit();
            isSpeakDialogShowing = false;
            if(micImageView!=null && micImageView.getAnimation() != null) {
                micImageView.clearAnimation();
            }
        }
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        // Ready means listening has begun, so the pending state ends.
        isListening = false;
    }

    @Override
    public void onResults(Bundle results) {
        if(results!=null){
            ArrayList<String> matches  = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if(matches!=null && matches.size() > 0){
                String wordSpoken    = matches.get(0);
                System.out.println("result of speech :- "+wordSpoken);
                if(isSpeakDialogShowing) {
                    isSpeakDialogShowing = false;
                }
                wordToMatch=wordToMatch.replaceAll("…","");
                wordToMatch=wordToMatch.replace("?","");
                wordToMatch=wordToMatch.replace(",","");
                wordToMatch=wordToMatch.replace("(","");
                wordToMatch=wordToMatch.replace(")","");
                // Hyphens become spaces, which the space removal below then deletes: "Good-bye!"
                // becomes "Good bye!" and ends as "Goodbye". Running this again on the same word
                // changes nothing.
                wordToMatch=wordToMatch.replace("-"," ");
                wordToMatch=wordToMatch.replace(".","");
                wordToMatch=wordToMatch.replace("/","");
                wordToMatch=wordToMatch.replace(" ","");
                wordToMatch=wordToMatch.replace("!","");
                wordSpoken  = wordSpoken.replace(" ","");
                System.out.println("result of speech :- "+wordSpoken+", check :- "+wordToMatch);

                if (wordSpoken.equalsIgnoreCase(wordToMatch)) {
                    AppUtil.showLongToast(this,
                            labels8.get("lblAudioGameRightAnswer"));
                }
                else {
                    AppUtil.showLongToast(this,
                            labels8.get("lblTryAgain"));
                }
                System.out.println("SpeechRecognizer result not null");
            } else {
                System.out.println("SpeechRecognizer result null");
            }
        } else{
            System.out.println("SpeechRecognizer is result  null");
        }
        // The flags and the blinking mic are reset whatever the outcome, including null or empty
        // results.
        isListening = false;
        prefsEditor2.putBoolean("is_listener_on", false).commit();
        prefsEditor2.putBoolean("call_to_listener", false).commit();
        micImageView.clearAnimation();
    }

    @Override
    public void onResume() {

        // Reloaded on every resume so favourites changed elsewhere appear here.
        userFavourites = UserDatabase.getInstance(getApplicationContext()).getFavouriteKeys("pkg_iLP_ldprodlangpkg");
        favouriteList = WordQueries.getInstance(this).filterDuplicateWords(userFavourites,this);

        // Sorts by base word in upper case, so "apple" and "Apple" compare equal and "banana"
        // sorts after "Apple".
        Collections.sort(favouriteList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                WordItem2 p1 = (WordItem2) o1;
                WordItem2 p2 = (WordItem2) o2;
                return p1.baseWord.toUpperCase().compareTo(p2.baseWord.toUpperCase());
            }
        });

        // Visibility is decided before the adapter and the controller are created for the new
        // list.
        updateLanguageVisibility(favouriteList);
        getIntent().getStringExtra("language");
        // A new adapter and controller are built on every resume around the fresh favouriteList,
        // replacing the previous ones.
        wordAdapter = new WordListAdapter2(favouriteList,this, false, 0,
                true, labels8, isRewardedVideoActive, true, this);
        wordsList.setAdapter(wordAdapter);
        wordListController = new TurboPlayActivity(this, favouriteList,
                wordsList, wordAdapter, true, appBarLayout, isRewardedVideoActive, timesRepeatLayout);
        wordListController.bindViews();
        // The progress row is hidden one second after every resume, whether or not a sync is still
        // running.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                syncProgressLayout.setVisibility(View.GONE);
            }
        }, 1000);
        if(isListening)
            isListening = false;
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 503) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Count the denials on Android 10 and above
                    int permissionDeniedCount = prefs5.getInt("location_pernission_deny_count", 0);
                    // From Android 10 the denials are counted: the first stores 1, shows a toast
                    // and closes the screen; any later denial reaches 2 or more and shows the
                    // settings dialog instead.
                    prefsEditor2.putInt("location_pernission_deny_count", ++permissionDeniedCount).apply();
                    System.out.println("Contribute update : fragment : place : denied");
                    if (permissionDeniedCount >= 2) { // denied at least twice: point the user to the settings
                        showPermissionDialog();
                    } else {
                        AppUtil.showLongToast(FavouriteActivity.this, labels8.get("lblRecordPermissionMessage"));
                        finish();
                    }
                } else {
                    // Below Android 10 every denial shows a toast and closes the screen.
                    AppUtil.showLongToast(FavouriteActivity.this, labels8.get("lblRecordPermissionMessage"));
                    finish();
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The guide toast appears only on the first grant, because
                    // is_premission_record_audio is then stored true.
                    boolean hasAudiopermission = prefs5.getBoolean("is_premission_record_audio", false);
                    if (!hasAudiopermission) {
                        AppUtil.showToastAtOffset(FavouriteActivity.this, labels8.get("lblClickMikemsg"), 110);
                    }
                    prefsEditor2.putBoolean("is_premission_record_audio", true).commit();
                    prefsEditor2.putBoolean("first_time_audio_permission_granted", true).commit();
                    prefsEditor2.putBoolean("call_to_listener", false).commit();
            }
        }
    }

    // Shows a dialog that leads the user to the app settings to grant the record permission
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteActivity.this);
        // Set title and text alignment
        TextView titleView = new TextView(FavouriteActivity.this);
        titleView.setText(labels8.get("lblPermissionRequired"));
        titleView.setPadding(10, 10, 10, 10);
        titleView.setGravity(Gravity.CENTER);
        // A custom centred title view replaces the default title so its colours and alignment can
        // be set.
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);

        builder.setCancelable(false)
                .setCustomTitle(titleView)
                .setMessage(labels8.get("msgNeedRecordPermission"))
                .setPositiveButton(labels8.get("lblOpenSetting"), (dialog, which) -> {
                    dialog.dismiss();
                    // Define the intent to open App permission settings
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 12345);
                })
                .setNegativeButton(labels8.get("lblCancelAlert"), (dialog, which) -> {
                    dialog.dismiss();
                    AppUtil.showLongToast(FavouriteActivity.this, labels8.get("lblRecordPermissionMessage"));
                    finish();
                });

        // builder.show() returns a dialog that is already displayed, so its buttons and message
        // views exist; a null transformation shows the button labels exactly as given.
        final AlertDialog alertDialog = builder.show();
        Button postiveButton = alertDialog.findViewById(android.R.id.button1);
        postiveButton.setTransformationMethod(null);
        Button negativeButton = alertDialog.findViewById(android.R.id.button2);
        negativeButton.setTransformationMethod(null);
        // below line is use to align the message center
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);

        textView.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }
}

/*
 * Collects one word contribution (word, category, rendering, phonetic, root, usage, similar and
 * opposite words) plus an optional recorded audio clip, and hands it as a ContributionData to
 * SaveContributionToFirebaseService. onCreate binds the views, fills their hints from the labels6
 * map, seeds contributionData with entity type, timestamp and app fields, and wires the pickers,
 * play, record, reset and contribute buttons. submitContribution checks the required fields, then
 * either calls uploadContribution at once, when firebaseAuth.f is non-null, or opens
 * SelectionDialogEmailID, whose result (request 3) is handled in onActivityResult. startRecording,
 * stopRecording and the play listener share mediaRecorder, mediaPlayer, audioFile and
 * recordingState, and each exit path stops a running recorder first. A non-null
 * contributionLanguage extra fixes the word and makes rendering mandatory.
 */
package com.seltavik.ld.lang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.SaveContributionToFirebaseService;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.database.CircleTransform;
import app.database.ContributionSyncTask;
import app.database.WordQueries;
import app.model.ContributionData;
import app.ui.listeners.ContributeSyncListener;
import app.ui.listeners.UploadProgressListener;
import app.util2.AppUtil;
import e.f.e.m.i0.c0;
import e.f.e.m.r;
import e.f.e.t.g0;
import e.f.e.t.l_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ContributeDialog extends ActionBarHomeActivity {


    /**
     * Request code for the RECORD_AUDIO prompt, matched in onRequestPermissionsResult. That method
     * also handles a separate request code, 708.
     */
    private static final int PERMISSION_AUDIO_RECORDER = 720;


    public TextView languageTextView;
    public TextView categoryTextView;
    public EditText wordEditText;
    public EditText phoneticEditText;
    public EditText renderingEditText;
    public EditText usageEditText;
    public EditText rootEditText;
    public EditText similarWordsEditText;
    public EditText oppositeWordsEditText;
    public Button resetButton;
    public Button contributeButton;
    public TextView titleTextView;
    public ToggleButton recordToggleButton;
    public ToggleButton playToggleButton;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public String tableName;

    /**
     * These value fields hold trimmed copies of the view text. submitContribution and
     * uploadContribution overwrite them on every call, so they never carry user edits across
     * calls.
     */
    public String selectedLanguage = "";
    public String categoryValue = "";
    public String wordValue = "";
    public String phoneticValue = "";
    public String renderingValue = "";
    public String similarWordsValue = "";
    public String oppositeWordsValue = "";
    public String rootValue = "";
    public String usageValue = "";
    /**
     * Set from the "searchword" extra. When non-null it prefills the word field and forces
     * entityId to 0 in uploadContribution.
     */
    public String searchWord = null;


    /**
     * Each one mirrors the checked state of its toggle and is set at the start of that toggle's
     * click listener.
     */
    public Boolean isRecording = false;
    public Boolean isPlaying = false;
    /**
     * At most one player is held here. The play listener releases the old one before it creates a
     * new one, and resetForm releases it and sets it to null.
     */
    public MediaPlayer mediaPlayer = null;
    public ActionBarHomeActivity actionBarHelper;
    public String userEmailId = null;
    public MediaRecorder mediaRecorder = null;
    /**
     * Read when the activity is constructed. Methods below test firebaseAuth.f directly each time,
     * so a value set during the SelectionDialogEmailID round trip is seen.
     */
    public FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    public String audioName;
    public String audioFilePath;
    public ContributionData contributionData;
    public File audioFile;
    public String fromPage;
    /**
     * Captured at construction; createAudioKey refreshes it from firebaseAuth.f when it is still
     * null.
     */
    public r currentUser = firebaseAuth.f;
    /**
     * Every visible text, hint, toast and dialog label is looked up in this map by key; a missing
     * key yields null.
     */
    public HashMap<String, String> labels6;
    public RelativeLayout mainLayout;
    /**
     * 1 only between a successful startRecording and the next stopRecording, otherwise 0. Callers
     * test it before stopRecording, which calls stop on mediaRecorder and would throw if no
     * recorder were running.
     */
    public int recordingState = 0;

    /**
     * Guards against a double tap on contribute. submitContribution sets it before
     * uploadContribution, and only the catch around enqueueSave sets it back to false.
     */
    public boolean isSubmitting = false;
    /**
     * Returned to the calling activity in finish under the extra "contribute_counter".
     */
    public boolean contributeCounter;
    public String categoryName = null;
    public String baseWordName = null;
    /**
     * Taken from the "langNameContribution" extra. When non-null, resetForm keeps the word,
     * rendering becomes mandatory, the back-press check looks at rendering instead of word, and
     * entityId is parsed from "wordSetId".
     */
    public String contributionLanguage = null;

    /**
     * Clears the editable fields but not the hidden language view. The word is kept in language
     * mode because it comes from baseWordName and is not editable there.
     */
    public void resetForm(View view) {
        categoryTextView.setText("");
        if (contributionLanguage == null) {
            wordEditText.setText("");
        }
        oppositeWordsEditText.setText("");
        phoneticEditText.setText("");
        renderingEditText.setText("");
        rootEditText.setText("");
        similarWordsEditText.setText("");
        usageEditText.setText("");
        // The recorder is stopped before its output file is deleted below.
        if (recordingState == 1) {
            try {
                stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once audioFile is null, the play button shows msgNoAudioRecorded and uploadContribution
        // skips audio. Both toggles go back to their idle drawable, label and enabled state.
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
            recordToggleButton.setChecked(false);
            playToggleButton.setChecked(false);
            playToggleButton.setEnabled(true);
            recordToggleButton.setEnabled(true);
            playToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_play));
            actionBarHelper.setTextWithFont(this, playToggleButton, labels6.get("lblPlay"));
            recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_record));
            recordToggleButton.setText(labels6.get("lbleditWord/ContributeRecord"));

        }
        // Frees any player left from an earlier playback, so the next play click starts from a
        // null field.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Both branches run the same steps and differ only in the required fields. The normal mode
     * needs category and word; language mode also needs rendering. For example, category "Food",
     * word "bread" and an empty rendering pass in normal mode but show
     * msgMandatoryFieldValidationAlert in language mode.
     */
    public void submitContribution(View view) {

        categoryValue = this.categoryTextView.getText().toString().trim();
        wordValue = this.wordEditText.getText().toString().trim();
        renderingValue = this.renderingEditText.getText().toString().trim();

        if (contributionLanguage == null) {
            if (!categoryValue.equalsIgnoreCase("") && !wordValue.equalsIgnoreCase("")) {
                // The offline toast appears only when firebaseAuth.f is null. With a non-null
                // firebaseAuth.f the upload goes ahead offline, and uploadContribution then keeps
                // the audio as a local path.
                if (firebaseAuth.f == null && !AppUtil.isOnline(ContributeDialog.this)) {
                    AppUtil.showLongToast(ContributeDialog.this, labels6.get("msgInternetErrorAlert"));
                } else {

                    if (firebaseAuth.f != null) {
                        if (!isSubmitting) {
                            isSubmitting = true;
                            uploadContribution();
                        } else {
                            System.out.println("two times contribute button click.");
                        }
                    } else {
                        System.out.println("Flag :- " + recordingState);
                        // The recorder is stopped before SelectionDialogEmailID covers this
                        // activity. Its result returns as request code 3.
                        if (recordingState == 1) {
                            try {
                                stopRecording();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("recorder not stop.");
                            }
                        }
                        // Opens SelectionDialogEmailID; the choice comes back through
                        // onActivityResult with request code 3.
                        Intent selectIntent = new Intent(this, SelectionDialogEmailID.class);
                        startActivityForResult(selectIntent, 3);
                    }
                }
            } else {
                AppUtil.showLongToast(this, labels6.get("msgMandatoryFieldValidationAlert"));
            }
        } else {
            // Same flow as the branch above, with rendering added to the required fields.
            if (!categoryValue.equalsIgnoreCase("") && !wordValue.equalsIgnoreCase("") && !renderingValue.equalsIgnoreCase("")) {
                if (firebaseAuth.f == null && !AppUtil.isOnline(ContributeDialog.this)) {
                    AppUtil.showLongToast(ContributeDialog.this, labels6.get("msgInternetErrorAlert"));
                } else {

                    if (firebaseAuth.f != null) {
                        if (!isSubmitting) {
                            isSubmitting = true;
                            uploadContribution();
                        } else {
                            System.out.println("two times contribute button click.");
                        }
                    } else {
                        System.out.println("Flag :- " + recordingState);
                        if (recordingState == 1) {
                            try {
                                stopRecording();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("recorder not stop.");
                            }
                        }
                        Intent selectIntent = new Intent(this, SelectionDialogEmailID.class);
                        startActivityForResult(selectIntent, 3);
                    }
                }
            } else {
                AppUtil.showLongToast(this, labels6.get("msgMandatoryFieldValidationAlert"));
            }
        }

    }

    /**
     * Dispatches on request code. 1 and 2 come from the SelectionDialog pickers opened in
     * onCreate, and 3 comes from SelectionDialogEmailID. An empty returned value leaves the view
     * text unchanged. Codes 1 and 2 read data only when resultCode is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                this.selectedLanguage = data.getStringExtra("value");
                if (this.selectedLanguage.length() > 0) {
                    languageTextView.setText(this.selectedLanguage);
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                this.categoryValue = data.getStringExtra("value");
                if (this.categoryValue.length() > 0) {
                    this.categoryTextView.setText(categoryValue);
                }
            }

        } else if (requestCode == 3) {


            // This local shadows the field and is read fresh after the selection screen returns,
            // so firebaseAuth.f may be non-null here even if it was null at submit time.
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            if (firebaseAuth != null) {
                r currentUser = firebaseAuth.f;
                if (currentUser != null) {
                    // These are static views of ActionBarWithNavigationActivity. The logout item
                    // is shown, and the drawer header gets the user name and picture.
                    ActionBarWithNavigationActivity.navMenu.findItem(R.id.logout).setVisible(true);

                    try {
                        if (ActionBarWithNavigationActivity.userNameView != null) {
                            String name = AppUtil.getUserName(this);

                            if (name != null) {
                                ActionBarWithNavigationActivity.userNameView.setText(name);
                            }
                        }
                        if (ActionBarWithNavigationActivity.userImageView != null) {
                            String photoUrl = AppUtil.getUserPhotoUrl();
                            RelativeLayout.LayoutParams params;
                            // With a photo URL, Picasso loads it through CircleTransform with zero
                            // margins. Otherwise the bundled user_pic drawable is used with
                            // 8-pixel margins.
                            if (photoUrl != null) {
                                RequestCreator request = Picasso.get().load(photoUrl);
                                request.transform(new CircleTransform());
                                request.into(ActionBarWithNavigationActivity.userImageView, null);
                                params = ((RelativeLayout.LayoutParams) ActionBarWithNavigationActivity.userImageView.getLayoutParams());
                                params.setMargins(0, 0, 0, 0);
                            } else {
                                ActionBarWithNavigationActivity.userImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.user_pic));
                                params = ((RelativeLayout.LayoutParams) ActionBarWithNavigationActivity.userImageView.getLayoutParams());
                                params.setMargins(8, 8, 8, 8);
                            }
                            ActionBarWithNavigationActivity.userImageView.setLayoutParams(params);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    c0 user = (c0) currentUser;
                    // The value user.d_5.c is stored under FIREBASE_USER_ID and is also the
                    // document key for both writes below.
                    preferencesEditor.putString("FIREBASE_USER_ID", user.d_5.c).apply();

                    l_2 firestore = l_2.d();
                    g0 db = firestore.a();
                    // The application fields are written with db.b to the path user_detail, that
                    // key, app_collection, "26"; ios_package_id is put as null.
                    HashMap<String, Object> updates = new HashMap<>();
                    updates.put("application_id", "26");
                    updates.put("application_name", "Learn Scandinavian Languages");
                    updates.put("android_package_id", "com.example.app.main");

                    String pIos = null;
                    updates.put("ios_package_id", pIos);

                    db.b(firestore.b("user_detail").c(user.d_5.c).a("app_collection").c("26"), updates);

                    e.f.e.m.i0.y userInfo = user.d_5;
                    String userId = userInfo.c;
                    String userName = userInfo.e;
                    String userEmail = userInfo.h;
                    String phoneNumber = userInfo.i;
                    // String.valueOf turns a null result into the text "null", so user_photo_url
                    // is never a Java null.
                    String photoUrl = String.valueOf(currentUser.O0());

                    // Stored as an int, 1 when P0() is true and 0 otherwise.
                    int isAnonymous = FirebaseAuth.getInstance().f.P0() ? 1 : 0;

                    HashMap<String, Object> loginInfo = new HashMap<>();
                    loginInfo.put("user_id", userId);
                    loginInfo.put("user_name", userName);
                    loginInfo.put("user_email", userEmail);
                    loginInfo.put("user_phone", phoneNumber);
                    loginInfo.put("user_photo_url", photoUrl);
                    loginInfo.put("is_anonymous", isAnonymous);
                    db.b(firestore.b("user_detail").c(user.d_5.c).a("profile").c("login_info"), loginInfo);

                    try {
                        // The callback is bound to this activity. When task.t() is true,
                        // IS_FIREBASE_LOGIN becomes true. Otherwise it becomes false and the
                        // drawer falls back to the lblSignIn text and the default picture.
                        db.a().c(this, task -> {
                            if (task.t()) {
                                preferencesEditor.putBoolean("IS_FIREBASE_LOGIN", true).apply();
                                System.out.println("firebase data syn for user contributeDialog.");
                            } else {
                                preferencesEditor.putBoolean("IS_FIREBASE_LOGIN", false).apply();
                                ActionBarWithNavigationActivity.userNameView.setText(labels6.get("lblSignIn"));
                                ActionBarWithNavigationActivity.userImageView.setImageDrawable(AppCompatResources.getDrawable(ContributeDialog.this, R.drawable.user_pic));
                                System.out.println("Data not saved :" + task.o());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.out.println("Sync Firebase Db for favourite while not logged");
                    // Started right after the writes are issued, without waiting for the callback
                    // above.
                    new ContributionSyncTask(this).execute();
                }
            }


            // Runs whether or not the block above ran. RESULT_OK supplies the chosen value; any
            // other result stores the fixed placeholder "abcd". commit writes synchronously, so
            // the id is saved before uploadContribution below reads state.
            if (resultCode == RESULT_OK) {
                userEmailId = data.getStringExtra("value");
            } else {
                userEmailId = "abcd";
                System.out.println(" UserEmailId :" + userEmailId);
            }

            preferencesEditor.putString("user_id_for_contribute", userEmailId);
            preferencesEditor.commit();

            // The upload runs only if the is_contribute preference is true. It is cleared first,
            // so a later return with code 3 does not upload again.
            if (preferences.getBoolean("is_contribute", false)) {
                preferencesEditor.putBoolean("is_contribute", false).apply();
                uploadContribution();

            }
        }
    }


    /**
     * Confirms exit only when the user has typed into the field they control. That is the word in
     * normal mode, or the rendering in language mode, where the word is prefilled. With that field
     * empty, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder;
        if (contributionLanguage == null) {
            if (wordEditText.getText() != null && wordEditText.getText().length() > 0) {
                alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));

                alertDialogBuilder.setMessage(labels6.get("msgExit"));

                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton(labels6.get("lblNoAlert"),
                        (dialog, id) -> dialog.cancel());
                alertDialogBuilder.setPositiveButton(labels6.get("lblYesAlert"),
                        (dialog, id) -> {
                            dialog.cancel();
                            // Goes through the overridden finish, so the caller still receives
                            // RESULT_OK with contribute_counter.
                            finish();
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                super.onBackPressed();
            }
        } else {
            if (renderingEditText.getText() != null && renderingEditText.getText().length() > 0) {
                alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));

                alertDialogBuilder.setMessage(labels6.get("msgExit"));

                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton(labels6.get("lblNoAlert"),
                        (dialog, id) -> dialog.cancel());
                alertDialogBuilder.setPositiveButton(labels6.get("lblYesAlert"),
                        (dialog, id) -> {
                            dialog.cancel();
                            finish();
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Sets up views, labels, intent extras and listeners. The mode chosen by contributionLanguage
     * is fixed here for the life of the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only below API 26; from 26 on the orientation is left to the manifest
        // and the system.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppUtil.installCrashLogger();
        // With splashState 0 the splash is started and this activity finishes. The return comes
        // before setContentView, so no views or listeners are bound.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(ContributeDialog.this);
            finish();
            return;
        }
        actionBarHelper = new ActionBarHomeActivity();
        if (getIntent().getStringExtra("searchword") != null) {
            searchWord = getIntent().getStringExtra("searchword");
        }
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_contribute);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // One preferences file and one shared editor serve every method here; apply and commit
        // calls below all go through preferencesEditor.
        preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        this.labels6 = ActionBarHomeActivity.loadLabels();

        fromPage = getIntent().getStringExtra("fromPage");

        if (fromPage == null) {
            fromPage = "";
        }
        this.languageTextView = (TextView) findViewById(R.id.tv_language);
        this.categoryTextView = (TextView) findViewById(R.id.tv_category);
        this.wordEditText = (EditText) findViewById(R.id.txt_word);
        this.phoneticEditText = (EditText) findViewById(R.id.txt_phonetic);
        this.renderingEditText = (EditText) findViewById(R.id.txt_rendring);
        this.similarWordsEditText = (EditText) findViewById(R.id.txt_similar_words);
        this.oppositeWordsEditText = (EditText) findViewById(R.id.txt_opposite_words);
        this.rootEditText = (EditText) findViewById(R.id.txt_root);
        this.usageEditText = (EditText) findViewById(R.id.txt_usage);
        this.titleTextView = (TextView) findViewById(R.id.tv_title);
        this.resetButton = (Button) findViewById(R.id.btn_reset);
        this.contributeButton = (Button) findViewById(R.id.btn_contribute);
        this.playToggleButton = (ToggleButton) findViewById(R.id.toggle_btn_play);
        actionBarHelper.setTextWithFont(this, this.playToggleButton, labels6.get("lblPlay"));
        this.recordToggleButton = (ToggleButton) findViewById(R.id.toggle_btn_record);
        this.mainLayout = (RelativeLayout) findViewById(R.id.rl_main_layout);

        actionBarHelper.setTextWithFont(this, this.recordToggleButton, labels6.get("lbleditWord/ContributeRecord"));

        this.contributeButton.setTransformationMethod(null);
        this.resetButton.setTransformationMethod(null);

        actionBarHelper.setTextWithFont(this, this.titleTextView, labels6.get("lblContribute"));
        this.languageTextView.setHint(labels6.get("lblContributeHintSelectLanguage"));
        this.categoryTextView.setHint(labels6.get("lblContributeHintSelectCategory"));
        this.wordEditText.setHint(labels6.get("lblContributeHintWord"));
        // The rendering hint joins lblRendering with lblEditWordShowTargetLang, in which "@" is
        // replaced by the target language. For example, a label "in @" with language "Swedish"
        // gives "Rendering(in Swedish)".
        String targetLanguage = WordQueries.getInstance(this).getLanguageColumn(AppUtil.currentDownloadUrl, AppUtil.pendingCount);
        String hint = labels6.get("lblEditWordShowTargetLang").replace("@", targetLanguage);
        this.renderingEditText.setHint(labels6.get("lblRendering") + "(" + hint + ")");
        this.phoneticEditText.setHint(labels6.get("lblPhonetic"));
        this.rootEditText.setHint(labels6.get("lblContributeHintRoot"));
        this.usageEditText.setHint(labels6.get("lblContributeHintUsage"));
        this.similarWordsEditText.setHint(labels6.get("lblContributeHintSimilarWords"));
        this.oppositeWordsEditText.setHint(labels6.get("lblContributeHintOppositeWords"));
        this.recordToggleButton.setTextOn(labels6.get("lblTurboPlayStop"));
        this.recordToggleButton.setTextOff(labels6.get("lbleditWord/ContributeRecord"));
        actionBarHelper.setTextWithFont(this, this.resetButton, labels6.get("lblContributeReset"));
        actionBarHelper.setTextWithFont(this, this.contributeButton, labels6.get("lblContribute"));
        this.recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_record));
        this.playToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_play));
        this.categoryTextView.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        this.wordEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        this.renderingEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        this.usageEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        this.phoneticEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        this.rootEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        this.similarWordsEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        this.oppositeWordsEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        // A searchword prefill can be replaced further down by baseWordName, which is applied
        // after it.
        if (this.searchWord != null) {
            this.wordEditText.setText(searchWord);
            this.wordEditText.setFocusable(true);
        }

        categoryName = getIntent().getStringExtra("categoryName");
        baseWordName = getIntent().getStringExtra("baseWordName");

        contributionLanguage = getIntent().getStringExtra("langNameContribution");

        if (baseWordName != null) {
            wordEditText.setText(baseWordName);
        }
        if (categoryName != null) {
            categoryTextView.setText(categoryName);
            categoryTextView.setClickable(false);
        }
        // Language mode adds "*" to the rendering hint to mark it as required, moves focus to
        // rendering, and makes the word field not focusable so the prefilled base word is not
        // edited.
        if (contributionLanguage != null) {
            String textToShow = labels6.get("lblEditWordShowTargetLang").replaceAll("@", contributionLanguage);

            renderingEditText.setHint(labels6.get("lblRendering") + "* (" + textToShow + ")");
            renderingEditText.setFocusable(true);
            renderingEditText.requestFocus();
            wordEditText.setFocusable(false);
        }

        // Created once per activity, so dateTime is the moment the form opened, not the moment of
        // submission.
        this.contributionData = new ContributionData();

        // With firebaseAuth.f null, the placeholder "abcd" is stored. Otherwise the value d_5.h of
        // that object is stored.
        if (FirebaseAuth.getInstance().f == null) {
            preferencesEditor.putString("user_id_for_contribute", "abcd").apply();
        } else {
            preferencesEditor.putString("user_id_for_contribute", ((c0) FirebaseAuth.getInstance().f).d_5.h).apply();
        }
        this.tableName = "ld_word";
        // Locale.ENGLISH keeps the digits in ASCII. HH is the 24-hour clock, so a quarter past two
        // in the afternoon is written as "14:15:00".
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String dateTime = dateFormat.format(date);

        System.out.println(" Auto complete : Table Name : " + this.tableName);
        this.contributionData.entityType = this.tableName;
        System.out.println(" Auto complete : Date Time : " + dateTime);
        this.contributionData.dateTime = dateTime;
        System.out.println(" Auto complete : App Name : Learn Scandinavian Languages");
        this.contributionData.appName = "Learn Scandinavian Languages";
        System.out.println(" Auto complete : App Id : 26");
        this.contributionData.appId = "26";
        this.languageTextView.setText("Learn Scandinavian Languages");
        // The language view is hidden, so its picker listener below only fires if the view is made
        // visible.
        this.languageTextView.setVisibility(View.GONE);
        // Opens SelectionDialog with selector 0; the result returns as request code 1.
        this.languageTextView.setOnClickListener(view -> {
            Intent selectIntent;
            selectIntent = new Intent(ContributeDialog.this, SelectionDialog.class);
            selectIntent.putExtra("selector", 0);
            startActivityForResult(selectIntent, 1);

        });
        // Opens SelectionDialog with selector 1; the result returns as request code 2.
        this.categoryTextView.setOnClickListener(view -> {
            Intent selectIntent;
            selectIntent = new Intent(ContributeDialog.this, SelectionDialog.class);
            selectIntent.putExtra("selector", 1);
            startActivityForResult(selectIntent, 2);
        });

        // The toggle's new checked state decides play or stop. Recording is disabled during
        // playback, so the recorder cannot start on a new file while one is playing. Without an
        // audioFile, only the toast and label reset happen.
        this.playToggleButton.setOnClickListener(view -> {
            if (audioFile != null) {
                if (((ToggleButton) view).isChecked()) {
                    isPlaying = true;
                    playToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_play_stop));
                    actionBarHelper.setTextWithFont(this, playToggleButton, labels6.get("lblTurboPlayStop"));
                } else {
                    isPlaying = false;
                    playToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_play));
                    actionBarHelper.setTextWithFont(this, playToggleButton, labels6.get("lblPlay"));
                }
                if (isPlaying) {

                    recordToggleButton.setEnabled(false);
                    if (audioFile != null) {
                        File file = new File(audioFile.getAbsolutePath());
                        if (file.exists()) {
                            Uri myUri = Uri.fromFile(file);
                            // Any older player is released before the new one is created.
                            // MediaPlayer.create returns null when the file cannot be opened, and
                            // then nothing starts.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            mediaPlayer = MediaPlayer.create(this, myUri);
                            if (mediaPlayer != null) {
                                // On natural end, the finished player is released and both toggles
                                // go back to idle.
                                mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                    mediaPlayer.release();
                                    isPlaying = false;
                                    playToggleButton.setChecked(false);
                                    playToggleButton.setBackground(AppCompatResources.getDrawable(ContributeDialog.this, R.drawable.btn_play));
                                    actionBarHelper.setTextWithFont(this, playToggleButton, labels6.get("lblPlay"));
                                    recordToggleButton.setEnabled(true);
                                });
                                mediaPlayer.start();
                            }
                        }
                    }
                } else {
                    // A manual untoggle stops playback and re-enables recording. The player object
                    // stays in the field until the next play or reset releases it.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        recordToggleButton.setEnabled(true);
                        recordToggleButton.setTextOff(labels6.get("lbleditWord/ContributeRecord"));
                    }
                }
            } else {
                playToggleButton.setText(labels6.get("lblPlay"));
                AppUtil.showLongToast(ContributeDialog.this, labels6.get("msgNoAudioRecorded"));
            }

        });

        // Checked means start and unchecked means stop. Play is disabled while recording so the
        // file being written is not opened for playback.
        this.recordToggleButton.setOnClickListener(view -> {
            if (((ToggleButton) view).isChecked()) {
                isRecording = true;
                recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_stop));
            } else {
                isRecording = false;
                recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_record));
            }

            if (isRecording) {
                playToggleButton.setEnabled(false);
                // Runtime permission is checked only on API 23 and up. Both granted branches do
                // the same thing. When permission is not granted, the toggle is reverted and
                // either the rationale or the system prompt is shown. The return means recording
                // starts only later, from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
                    if(preferences.getBoolean("first_time_audio_permission_granted",false) && hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_stop));
                        recordToggleButton.setChecked(true);
                    }else if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_stop));
                        recordToggleButton.setChecked(true);
                    } else {

                        recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_record));
                        recordToggleButton.setChecked(false);
                        if (ActivityCompat.shouldShowRequestPermissionRationale(ContributeDialog.this, Manifest.permission.RECORD_AUDIO)) {
                            showRecordPermissionRationale();
                        } else {
                            ActivityCompat.requestPermissions(ContributeDialog.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO_RECORDER);
                        }
                        return;
                    }
                }

                // If starting throws, abandonFailedRecording drops the recorder and file and
                // returns the toggles to idle.
                try {
                    startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    abandonFailedRecording();
                }

            } else {
                // Stop errors are only logged; stopRecording has already released the recorder and
                // set recordingState to 0 in its finally block.
                playToggleButton.setEnabled(true);
                try {
                    stopRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        this.resetButton.setOnClickListener(this::resetForm);
        this.contributeButton.setOnClickListener(this::submitContribution);

    }

    /**
     * Logs a content-select event with fromPage as the source before calling super; tracker errors
     * are logged and never block the lifecycle.
     */
    @Override
    public void onStart() {
        try {
            // make sure the tracker instance exists
            AnalyticsTracker.getInstance(this);
            AnalyticsTracker.getInstance(this).logContentSelect("user_contribution", "contribute_page", this.fromPage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStart();

    }

    @Override
    public void onStop() {
        try {
            // make sure the tracker instance exists
            AnalyticsTracker.getInstance(this);
            AnalyticsTracker.getInstance(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }


    /**
     * Called from submitContribution, from onActivityResult when is_contribute is set, and from
     * the 708 permission branch. It stops any recording, copies the non-empty fields into
     * contributionData, handles the audio, sets userName and queues the save.
     */
    public final void uploadContribution() {
        if (recordingState == 1) {
            try {
                stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            categoryValue = this.categoryTextView.getText().toString().trim();
            wordValue = this.wordEditText.getText().toString().trim();
            renderingValue = this.renderingEditText.getText().toString().trim();
            phoneticValue = this.phoneticEditText.getText().toString().trim();
            similarWordsValue = this.similarWordsEditText.getText().toString().trim();
            oppositeWordsValue = this.oppositeWordsEditText.getText().toString().trim();
            rootValue = this.rootEditText.getText().toString().trim();
            usageValue = this.usageEditText.getText().toString().trim();
            // Empty fields are skipped, so contributionData keeps whatever value that field
            // already had.
            if (!categoryValue.equalsIgnoreCase("")) {
                this.contributionData.category = categoryValue;
            }

            if (!phoneticValue.equalsIgnoreCase("")) {
                this.contributionData.phonetic = phoneticValue;
            }

            if (!wordValue.equalsIgnoreCase("")) {
                this.contributionData.entityName = wordValue;
            }

            // entityId is 0 when a search word is present or in normal mode. Otherwise it is
            // parsed from the "wordSetId" extra. A missing or non-numeric extra makes parseInt
            // throw, and the catch below then skips the remaining copies, base and target language
            // included.
            if (searchWord != null || contributionLanguage == null) {
                this.contributionData.entityId = 0;
            } else {
                System.out.println("word id :- " + Integer.parseInt(getIntent().getStringExtra("wordSetId")));
                this.contributionData.entityId = Integer.parseInt(getIntent().getStringExtra("wordSetId"));
            }
            if (!renderingValue.equalsIgnoreCase("")) {
                this.contributionData.rendering = renderingValue;
            }
            if (!similarWordsValue.equalsIgnoreCase("")) {
                this.contributionData.similarWords = similarWordsValue;
            }
            if (!oppositeWordsValue.equalsIgnoreCase("")) {
                this.contributionData.oppositeWords = oppositeWordsValue;
            }
            if (!rootValue.equalsIgnoreCase("")) {
                this.contributionData.root = rootValue;
            }
            if (!usageValue.equalsIgnoreCase("")) {
                this.contributionData.usage = usageValue;
            }

            // Both language names come from preferences and default to empty strings.
            this.contributionData.baseLanguage = preferences.getString("base_language_name", "");
            this.contributionData.targetLanguage = preferences.getString("target_language_name", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Online with a recording, the file is uploaded under "user_contribution/user_audio/" plus
        // the key from createAudioKey, and that key becomes audioUrl. Offline, the same key and
        // the file's absolute path are stored in contributionData instead.
        if (audioFile != null && AppUtil.isOnline(ContributeDialog.this)) {
            File file = null;
            try {
                if (audioFile != null) {
                    System.out.println("audioFile path uploadAudio: " + audioFile.getAbsolutePath());
                    file = new File(audioFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (file != null && file.exists()) {
                String audioImageName = createAudioKey();
                this.contributionData.audioUrl = audioImageName;
                String audioImageKey = "user_contribution/user_audio/" + audioImageName;
                // The dialog cannot be dismissed by touching outside it. UploadProgressListener
                // receives it along with this activity. The save below is queued without waiting
                // for the upload.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(dialog -> dialog.dismiss());
                AppUtil.uploadFileToStorage(GlobalApplication.analyticsInstance, audioImageKey, file, new UploadProgressListener(this, progressDialog));
                progressDialog.show();
            }
        } else if (audioFile != null) {
            String audioImageName = createAudioKey();
            this.contributionData.audioUrl = audioImageName;
            this.contributionData.localAudioPath = audioFile.getAbsolutePath();
        }
        System.out.println("Contribute FireStore : contribute to fireStore");

        // userName is the stored user name when firebaseAuth.f is non-null, and "Guest" otherwise.
        if (firebaseAuth.f != null) {
            this.contributionData.userName = AppUtil.getUserName(this);
        } else {
            this.contributionData.userName = "Guest";
        }
        try {
            System.out.println("EduBank check : Home Activity : syncFavouriteCall");
            // ContributeSyncListener is handed to the service together with contributionData. If
            // queuing throws, isSubmitting is cleared so the button works again, and the thank-you
            // toast is still shown.
            SaveContributionToFirebaseService.enqueueSave(ContributeDialog.this,
                    "Language", new Intent(this, SaveContributionToFirebaseService.class), new ContributeSyncListener(ContributeDialog.this), contributionData);

        } catch (Exception e) {
            e.printStackTrace();
            isSubmitting = false;
            AppUtil.showLongToast(this, labels6.get("msgThankForContribution"));
            System.out.println("Progress check : syncFavouriteCall clicked : Catch : Visibility : Gone");
        }
    }


    /**
     * Builds the audio key as userId, entityId and current milliseconds joined by "_". For
     * example, "u1", 0 and 1700000000000 give "u1_0_1700000000000". With no user the id is null,
     * and StringBuilder writes the text "null".
     */
    public final String createAudioKey() {
        StringBuilder urlPath = new StringBuilder();
        String userId = null;
        // The cached currentUser is used when set. Otherwise it is refreshed from firebaseAuth.f
        // and kept for later calls.
        if (this.currentUser == null) {
            r user = firebaseAuth.f;
            if (user != null) {
                this.currentUser = user;
                userId = ((c0) currentUser).d_5.c;
            }
        } else {
            userId = ((c0) currentUser).d_5.c;
        }
        urlPath
                .append(userId)
                .append("_")
                .append(contributionData.entityId)
                .append("_")
                .append(System.currentTimeMillis());
        return urlPath.toString();
    }


    /**
     * Explains the microphone permission. Cancel goes through onBackPressed, which may ask the
     * exit question if text was typed, and then shows a toast. OK asks for RECORD_AUDIO again with
     * the same request code.
     */
    public final void showRecordPermissionRationale() {
        System.out.println("translateValues : " + labels6.get("lblRecordPermissionTitle") + " " + labels6.get("lblRecordPermissionMessage") + labels6.get("lblCancelAlert"));

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle(labels6.get("lblRecordPermissionTitle"));


        builder.setNegativeButton(labels6.get("lblCancelAlert"), (dialogInterface, i) -> {
            ContributeDialog.this.onBackPressed();
            AppUtil.showLongToast(ContributeDialog.this, labels6.get("lblRecordPermissionMessage"));

        });
        builder.setPositiveButton(labels6.get("lblOkAlert"), (dialogInterface, i) -> ActivityCompat.requestPermissions(ContributeDialog.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO_RECORDER));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /** After a failed start: the recorder and its empty file go, and the toggles go back to idle. */
    private void abandonFailedRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
        }
        isRecording = false;
        recordToggleButton.setChecked(false);
        recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_record));
        playToggleButton.setEnabled(true);
    }

    /**
     * MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
     * recordingState becomes 1 only after start returns. The file goes in the app's external
     * DIRECTORY_PODCASTS folder.
     */
    public final void startRecording() throws IOException {

        mediaRecorder = new MediaRecorder();
        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        File storageDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS);

        audioName = "ldAudio_" + System.currentTimeMillis();
        try {
            // createTempFile inserts generated characters between prefix and suffix, so the file
            // name is longer than audioName. If getExternalFilesDir returns null, the default
            // temporary directory is used.
            this.audioFile = File.createTempFile(this.audioName, ".3gp", storageDir);
            System.out.println("audioFile : " + audioFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // audioName gains ".3gp" but still lacks the generated part of the real file name;
        // audioFilePath holds the actual path.
        this.audioName = this.audioName + ".3gp";
        this.audioFilePath = this.audioFile.getAbsolutePath();

        System.out.println("audioFile path: " + this.audioFilePath + "  audioname :-" + this.audioName);
        this.mediaRecorder.setOutputFile(this.audioFile.getAbsolutePath());
        this.mediaRecorder.prepare();
        this.mediaRecorder.start();
        this.recordingState = 1;
    }

    /**
     * MediaRecorder.stop() throws if it is called before any valid audio has been captured. The
     * recorder is still released and recordingState reset, and the exception is passed on, so
     * every caller wraps this call in a try.
     */
    public final void stopRecording() throws Exception {
        try {
            this.mediaRecorder.stop();
        } finally {
            this.mediaRecorder.release();
            this.recordingState = 0;
        }

        System.out.println("recorder  stop.");
    }

    /**
     * Every finish, including the one reached from the default back handling, sets RESULT_OK with
     * contribute_counter for the caller.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("contribute_counter", contributeCounter);
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * A running recorder is stopped so its file is closed, and the player is released. Errors are
     * swallowed because the activity is going away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordingState == 1) {
            try {
                stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer.stop();
        } catch (Exception ignored) {
        }

    }


    /**
     * Request 708: a grant opens SelectionDialogEmailID, and a denial stores "abcd" and uploads at
     * once. Audio request: a grant starts recording and sets first_time_audio_permission_granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 708) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent selectIntent = new Intent(ContributeDialog.this, SelectionDialogEmailID.class);
                startActivityForResult(selectIntent, 3);
            } else {
                preferencesEditor.putString("user_id_for_contribute", "abcd");
                preferencesEditor.commit();
                uploadContribution();
            }
        } else if (requestCode == PERMISSION_AUDIO_RECORDER) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_stop));
                recordToggleButton.setChecked(true);
                try {
                    startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    abandonFailedRecording();
                }
                preferencesEditor.putBoolean("first_time_audio_permission_granted", true).commit();
            } else {

                // From API 29 a denial counter is kept under the key as spelled. For example, the
                // first denial gives 0+1 = 1 and shows the rationale again, while the second gives
                // 2 and sends the user to app settings.
                if (Build.VERSION.SDK_INT >= 29) {
                    // check if user has denied the permission twice

                    int permissionDeniedCount = preferences.getInt("location_pernission_deny_count", 0) + 1;
                    preferencesEditor.putInt("location_pernission_deny_count", permissionDeniedCount).apply();
                    System.out.println("Contribute update : fragment : place : denied");
                    recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_record));
                    recordToggleButton.setChecked(false);

                    if (permissionDeniedCount >= 2) {
                        // show app settings rationale
                        showPermissionDeniedDialog();
                        return;
                    } else {
                        // show permission rationale
                        showRecordPermissionRationale();
                    }
                } else {
                    // Below API 29 every denial shows the rationale; there is no counter.
                    recordToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_record));
                    recordToggleButton.setChecked(false);
                    showRecordPermissionRationale();
                }
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Used after repeated denials. The positive button opens this app's details page in system
     * settings, and the negative one shows a toast and finishes. The dialog cannot be cancelled by
     * back or outside touch.
     */
    public final void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView title = new TextView(this);
        title.setText(labels6.get("lblPermissionRequired"));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        // getColor(int) on Resources is deprecated from API 23 but still returns the resource
        // color.
        title.setBackgroundColor(getResources().getColor(R.color.title_bg));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        builder.setCancelable(false)
                .setCustomTitle(title)
                // message
                .setMessage(labels6.get("msgNeedRecordPermission"))
                .setPositiveButton(labels6.get("lblOpenSetting"), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 12345);
                }).setNegativeButton(labels6.get("lblCancelAlert"), (dialog, which) -> {
            dialog.dismiss();
            AppUtil.showLongToast(this, labels6.get("lblRecordPermissionMessage"));
            finish();
        });


        AlertDialog alert11 = builder.show();

        // android.R.id.button1 is the positive button and button2 the negative one. Both get the
        // same treatment, so the variable names do not affect behaviour.
        Button nButton = alert11.findViewById(android.R.id.button1);

        Button pButton = alert11.findViewById(android.R.id.button2);

        TextView textView = alert11.findViewById(android.R.id.message);

        // A null transformation method shows the labels exactly as written in labels6 instead of
        // the button's default caps.
        pButton.setTransformationMethod(null);

        nButton.setTransformationMethod(null);

        textView.setGravity(Gravity.CENTER);

        alert11.show();

    }

}

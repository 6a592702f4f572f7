/*
 * Activity where a user proposes changes to an existing word: a required phonetic form, an
 * optional rendering, root, similar and opposite words, usage, and an optional voice recording.
 * onCreate labels every view from the labels map, stamps a ContributionData with entity type,
 * timestamp and app identifiers, and wires the play, record, reset and submit buttons. The record
 * and play toggles share the recorder, mediaPlayer, audioFile and recordingState fields and each
 * disables the other while it runs. Submitting when firebaseAuth.f is null opens
 * SelectionDialogEmailID with request 3; otherwise submitContribution fills contributionData,
 * uploads or keeps the audio, and queues it on SaveContributionToFirebaseService. onActivityResult
 * for request 3 stores profile data and resubmits once when the is_contribute preference is true.
 */
package com.seltavik.ld.lang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.SaveContributionToFirebaseService;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import app.ui.listeners.EditWordSyncCallback;
import app.ui.listeners.UploadProgressListener2;
import app.util2.AppUtil;
import app.model.ContributionData;
import app.database.CircleTransform;
import app.database.AnalyticsTracker;
import app.database.ContributionSyncTask;
import app.database.WordQueries;
import e.f.b.b.n.i_2;
import e.f.e.m.i0.c0;
import e.f.e.m.r;
import e.f.e.t.g0;
import e.f.e.t.l_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Every field is public and is changed from click lambdas, the permission callback and
 * onActivityResult, so state such as audioFile or recordingState can be set by any of those paths
 * in any order.
 */
public class EditWordDialog extends ActionBarHomeActivity {

    /**
     * wordName comes from the "wordName" extra and pre-fills wordInput; the other strings are
     * overwritten with trimmed input on each submit, and audioFileName is only set inside
     * startRecording.
     */
    public String wordName = "", word = "", phonetic = "", similarWords = "", oppositeWords = "", root = "", usage = "",audioFileName;
    /**
     * Stays null until a recording starts; a non-null value makes playback possible and makes
     * submitContribution upload the file or record its local path, while reset and a failed start
     * delete it and set it back to null.
     */
    public File audioFile = null;
    public EditText wordInput, phoneticInput,  oppositeWordsInput, similarWordsInput, rootInput, usageInput,renderingInput;
    public Button submitButton, resetButton;
    public ToggleButton recordToggle, playToggle;
    /**
     * Boxed flags copied from the toggles' checked state inside their click handlers; they are not
     * the source of truth, the toggles are.
     */
    public Boolean isRecording = false, isPlaying = false;
    public MediaRecorder recorder = null;
    public MediaPlayer mediaPlayer = null;
    public TextView titleView;
    public HashMap<String, String> labels;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public ContributionData contributionData;
    public String tableName;
    public String contributeUserId = null;
    public FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    /**
     * Read once at construction; generateContributionId reads firebaseAuth.f again only while this
     * field is still null.
     */
    public r currentUser = firebaseAuth.f;
    /**
     * Returned to the caller as the exist_contribute_counter extra every time finish() runs.
     */
    public boolean contributeCounter;
    public String rendering;

    // 1 while the recorder is running
    public int recordingState = 0;

    // set while a contribution is being submitted, so repeated clicks are ignored
    public boolean isSubmitting = false;
    public RelativeLayout mainLayout;

    /**
     * Order matters: the splash check can end the activity before any view is inflated, and all
     * later setup assumes the labels map and the views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The portrait lock is requested only below API 26; on newer versions orientation is left
        // to the manifest or system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppUtil.installCrashLogger();
        // When splashState is 0, the splash flow is started and this activity finishes at once, so
        // the overridden finish() still sends RESULT_OK with the counter extra.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        // A window feature must be requested before setContentView, otherwise the framework
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_word);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Supplies every caption, hint and toast text below; a key absent from the map yields null
        // text.
        labels = ActionBarHomeActivity.loadLabels();
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main_layout);
        wordInput = (EditText) findViewById(R.id.txt_word);
        phoneticInput = (EditText) findViewById(R.id.txt_phonetic);
        // Focus starts on phonetic because the word field arrives pre-filled and phonetic is the
        // other mandatory field checked on submit.
        phoneticInput.requestFocus();
        titleView = (TextView) findViewById(R.id.tv_title);
        rootInput = (EditText) findViewById(R.id.txt_root);
        renderingInput = (EditText) findViewById(R.id.txt_rendering);
        oppositeWordsInput = (EditText) findViewById(R.id.txt_opposite_words);
        similarWordsInput = (EditText) findViewById(R.id.txt_similar_words);
        usageInput = (EditText) findViewById(R.id.txt_usage);
        submitButton = (Button) findViewById(R.id.btn_submit);
        playToggle = (ToggleButton) findViewById(R.id.toggle_btn_play);
        playToggle.setText(labels.get("lblPlay"));
        recordToggle = (ToggleButton) findViewById(R.id.toggle_btn_record);
        recordToggle.setText(labels.get("lbleditWord/ContributeRecord"));
        // Clearing the transformation method stops the button theme from upper-casing the label
        // text.
        submitButton.setTransformationMethod(null);
        resetButton = (Button) findViewById(R.id.btn_reset);
        resetButton.setTransformationMethod(null);
        recordToggle.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_record));
        playToggle.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_play));
        wordInput.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        renderingInput.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        usageInput.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        phoneticInput.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        rootInput.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        similarWordsInput.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        oppositeWordsInput.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));

        titleView.setText(labels.get("lblEditWordTitle"));
        // The asterisk marks phonetic as mandatory; the submit handler rejects an empty value
        // after trimming.
        phoneticInput.setHint(labels.get("lblPhonetic")+"*");
        rootInput.setHint(labels.get("lblContributeHintRoot"));
        oppositeWordsInput.setHint(labels.get("lblContributeHintOppositeWords"));
        similarWordsInput.setHint(labels.get("lblContributeHintSimilarWords"));
        usageInput.setHint(labels.get("lblContributeHintUsage"));
        // The language column name is looked up from the current download URL and pending count
        // held in AppUtil.
        String targetLanguage = WordQueries.getInstance(EditWordDialog.this).getLanguageColumn(AppUtil.currentDownloadUrl, AppUtil.pendingCount);
        // Every "@" in the lblEditWordShowTargetLang label is replaced with the language name, so
        // a label "in @" with language "Norwegian" yields a hint such as "Rendering (in
        // Norwegian)".
        renderingInput.setHint(labels.get("lblRendering")+" ("+labels.get("lblEditWordShowTargetLang").replaceAll("@",targetLanguage)+")");
        // TextOn and TextOff make each toggle's caption follow its checked state automatically.
        recordToggle.setTextOn(labels.get("lblTurboPlayStop"));
        recordToggle.setTextOff(labels.get("lbleditWord/ContributeRecord"));
        playToggle.setTextOn(labels.get("lblTurboPlayStop"));
        playToggle.setTextOff(labels.get("lblPlay"));
        submitButton.setText(labels.get("lblEditWordSubmit"));
        resetButton.setText(labels.get("lblContributeReset"));


        // Stores user_id_for_contribute: the literal "abcd" when firebaseAuth.f is null, otherwise
        // the string taken from d_5.h after casting to c0.
        if (FirebaseAuth.getInstance().f == null) {
            prefsEditor.putString("user_id_for_contribute", "abcd").apply();
        } else {
            prefsEditor.putString("user_id_for_contribute", ((c0) FirebaseAuth.getInstance().f).d_5.h).apply();
        }
        // audioFile is always null at this point in onCreate, so playback starts disabled until a
        // recording exists.
        if (audioFile == null)
            playToggle.setEnabled(false);
        else
            playToggle.setEnabled(true);

        wordName = getIntent().getStringExtra("wordName");
        // wordSetId is only printed here; submitContribution later parses the same extra as an int
        // for entityId.
        System.out.println("wordId" + getIntent().getStringExtra("wordSetId"));

        // App id and name are stamped on every contribution from this screen.
        String appId = "26";
        String appName = "Learn Scandinavian Languages";
        contributionData = new ContributionData();
        tableName = "ld_word";

        // The timestamp is fixed when the screen opens, not at submit time; Locale.ENGLISH keeps
        // the digits in ASCII form whatever the device locale.
        @SuppressLint("SimpleDateFormat") final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        System.out.println(" Auto complete : Table Name : " + tableName);
        contributionData.entityType = tableName;
        System.out.println(" Auto complete : Date Time : " + date);
        contributionData.dateTime = date;
        System.out.println(" Auto complete : App Name : " + appName);
        contributionData.appName = appName;
        System.out.println(" Auto complete : App Id : " + appId);
        contributionData.appId = appId;

        wordInput.setText(wordName);

        // Play toggle: starts or stops playback of audioFile according to the toggle's new checked
        // state.
        playToggle.setOnClickListener(view -> {
            // Without a recording only the caption and a toast change; no player is created.
            if (audioFile == null) {
                playToggle.setText(labels.get("lblPlay"));
                AppUtil.showLongToast(EditWordDialog.this,labels.get("msgNoAudioRecorded"));
                return;
            }
            isPlaying = (((ToggleButton) view).isChecked());
            if (isPlaying) {
                playToggle.setBackgroundResource(R.drawable.btn_play_stop);
            } else {
                playToggle.setBackgroundResource(R.drawable.btn_play);
            }
            if (isPlaying) {
                // Recording is disabled while playing so a new recording cannot replace the file
                // being played.
                recordToggle.setEnabled(false);
                if (audioFile != null) {
                    final File fileSend = new File(audioFile.getAbsolutePath());
                    if (fileSend.exists()) {
                        final Uri uri = Uri.fromFile(fileSend);
                        // Any earlier player is released first so at most one MediaPlayer is held.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // MediaPlayer.create returns null when the file cannot be opened, hence
                        // the null check before wiring and starting.
                        mediaPlayer = MediaPlayer.create(EditWordDialog.this, uri);
                        if (mediaPlayer != null) {
                            // On natural end the player releases itself and the toggles return to
                            // idle, re-enabling recording.
                            mediaPlayer.setOnCompletionListener(mp -> {
                                mp.release();
                                isPlaying = false;
                                playToggle.setChecked(false);
                                playToggle.setBackgroundResource(R.drawable.btn_play);
                                recordToggle.setEnabled(true);
                            });
                            mediaPlayer.start();
                        }
                    }
                }
            } else {
                // Stopping does not release the player; the next play, reset or back press
                // releases it.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    recordToggle.setEnabled(true);
                    recordToggle.setTextOff(labels.get("lbleditWord/ContributeRecord"));
                }
            }

        });

        // Record toggle: starts recording once the microphone permission is confirmed, or stops it
        // when unchecked.
        recordToggle.setOnClickListener(view -> {
            isRecording = ((ToggleButton) view).isChecked();
            if (isRecording) {
                recordToggle.setBackgroundResource(R.drawable.btn_stop);
            } else {
                recordToggle.setBackgroundResource(R.drawable.btn_record);
            }
            if (isRecording) {
                playToggle.setEnabled(false);
                // Runtime permission checks apply only from API 23; older versions start recording
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ContextCompat.checkSelfPermission(
                            EditWordDialog.this,
                            Manifest.permission.RECORD_AUDIO);
                    // Once a grant has been stored under first_time_audio_permission_granted, this
                    // branch is taken while the permission is still held.
                    if (prefs.getBoolean("first_time_audio_permission_granted", false) && permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        recordToggle.setBackground(AppCompatResources.getDrawable(EditWordDialog.this, R.drawable.btn_stop));
                        recordToggle.setChecked(true);
                    } else if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        recordToggle.setBackgroundResource(R.drawable.btn_record);
                        recordToggle.setChecked(false);
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            showRecordPermissionRationale();
                            return;
                        }
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 720);
                        return;
                    } else {
                        recordToggle.setBackgroundResource(R.drawable.btn_stop);
                        recordToggle.setChecked(true);
                    }
                }
                // Any failure while starting discards the recorder and the empty file so the
                // toggles are not left showing a recording.
                try {
                    startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    abandonFailedRecording();
                }
            } else {
                // Unchecking ends the recording and re-enables playback of the new file.
                playToggle.setEnabled(true);
                try {
                    stopRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Reset clears every editable field except wordInput, which keeps the word passed in.
        resetButton.setOnClickListener(view -> {
            oppositeWordsInput.setText("");
            phoneticInput.setText("");
            rootInput.setText("");
            similarWordsInput.setText("");
            usageInput.setText("");
            renderingInput.setText("");

            // A running recording is stopped before its file is deleted below.
            if (recordingState == 1) {
                try {
                    stopRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Deleting the file also returns both toggles to idle; playback is re-enabled but will
            // only show the no-audio toast until a new recording exists.
            if (audioFile != null) {
                audioFile.delete();
                audioFile = null;
                recordToggle.setChecked(false);
                playToggle.setChecked(false);
                playToggle.setEnabled(true);
                recordToggle.setEnabled(true);
                recordToggle.setBackgroundResource(R.drawable.btn_record);
                playToggle.setBackgroundResource(R.drawable.btn_play);
                playToggle.setText(labels.get("lblPlay"));
                recordToggle.setText(labels.get("lbleditWord/ContributeRecord"));
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });

        // Submit: validates the two mandatory fields, then either opens SelectionDialogEmailID or
        // submits directly.
        submitButton.setOnClickListener(view -> {
            phonetic = phoneticInput.getText().toString().trim();
            word = wordInput.getText().toString().trim();

            // Both values are trimmed first, so input of only spaces counts as empty and is
            // rejected.
            if (word.length() <= 0 || phonetic.length() <= 0) {
                AppUtil.showLongToast(EditWordDialog.this, labels.get("msgMandatoryFieldValidationAlert"));
                return;
            }
            // Being offline blocks only the path where firebaseAuth.f is null; with it set,
            // submission goes ahead and any audio is kept as a local path instead of uploaded.
            if (!AppUtil.isOnline(EditWordDialog.this) && firebaseAuth.f == null) {
                AppUtil.showLongToast(EditWordDialog.this, labels.get("msgInternetErrorAlert"));
                return;
            }

            if (firebaseAuth.f == null) {
                // A running recording is stopped before leaving for SelectionDialogEmailID;
                // request code 3 is handled in onActivityResult.
                if (recordingState == 1) {
                    try {
                        stopRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                startActivityForResult(new Intent(EditWordDialog.this, SelectionDialogEmailID.class), 3);
            } else {
                // isSubmitting is set before the call, so further clicks are ignored until
                // something clears it again.
                if (!isSubmitting) {
                    isSubmitting = true;
                    submitContribution();
                } else {
                    System.out.println("two times contribute button click.");
                }
            }
        });
    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logScreen("Edit Word page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            AnalyticsTracker.getInstance(this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Collects the entered fields, uploads any recorded audio and saves the contribution.
     */
    public final void submitContribution() {
        AnalyticsTracker.getInstance(this).logScreen("Edit word Submit clicked");
        // Stopping first finalizes the recorded file before it is uploaded or referenced.
        if (recordingState == 1) {
            try {
                stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            word = wordInput.getText().toString().trim();
            phonetic = phoneticInput.getText().toString().trim();
            similarWords = similarWordsInput.getText().toString().trim();
            rendering = renderingInput.getText().toString().trim();
            oppositeWords = oppositeWordsInput.getText().toString().trim();
            root = rootInput.getText().toString().trim();
            usage = usageInput.getText().toString().trim();

            // Optional values are copied only when non-empty, so a field already set on
            // contributionData by an earlier submit keeps its old value if the input is now blank.
            if (!getIntent().getStringExtra("categoryNameBaseLang").equalsIgnoreCase("")) {
                contributionData.category = getIntent().getStringExtra("categoryNameBaseLang");
            }
            if (!phonetic.equalsIgnoreCase("")) {
                contributionData.phonetic = phonetic;
            }
            if (!word.equalsIgnoreCase("")) {
                contributionData.entityName = word;
            }
            // wordSetId must hold a decimal integer; otherwise parseInt throws and the catch
            // leaves the remaining fields, including both language names, unset.
            contributionData.entityId = Integer.parseInt(getIntent().getStringExtra("wordSetId"));
            if (!similarWords.equalsIgnoreCase("")) {
                contributionData.similarWords = similarWords;
            }
            if (!oppositeWords.equalsIgnoreCase("")) {
                contributionData.oppositeWords = oppositeWords;
            }
            if (!rendering.equalsIgnoreCase("")) {
                contributionData.rendering = rendering;
            }

            if (!root.equalsIgnoreCase("")) {
                contributionData.root = root;
            }
            if (!usage.equalsIgnoreCase("")) {
                contributionData.usage = usage;
            }
            // Language names come from preferences and default to an empty string.
            contributionData.baseLanguage = prefs.getString("base_language_name", "");
            contributionData.targetLanguage = prefs.getString("target_language_name", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file = null;
        // With a recording and a connection the file is uploaded; with a recording but no
        // connection only its local path is stored.
        if (audioFile != null && AppUtil.isOnline(EditWordDialog.this)) {
            try {
                if (audioFile != null) {
                    file = new File(audioFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file != null) {
                if (file.exists()) {
                    // This local name hides the field audioFileName; the generated id is used both
                    // as audioUrl and as the last segment of the storage path.
                    String audioFileName = generateContributionId();
                    contributionData.audioUrl = audioFileName;
                    String path = "user_contribution/user_audio/" + audioFileName;
                    // Touches outside do not dismiss the progress dialog; it is handed to
                    // UploadProgressListener2 together with this activity.
                    ProgressDialog progressDialog = new ProgressDialog(EditWordDialog.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(dialog -> dialog.dismiss());
                    AppUtil.uploadFileToStorage(GlobalApplication.analyticsInstance, path, file, new UploadProgressListener2(EditWordDialog.this, progressDialog));
                    progressDialog.show();
                }
            }
        } else if(audioFile != null){
            // Offline the same id format is still assigned as audioUrl, and localAudioPath keeps
            // the file's absolute path.
            String audioFileName = generateContributionId();
            contributionData.audioUrl = audioFileName;
            contributionData.localAudioPath = audioFile.getAbsolutePath();
        }

        System.out.println("Contribute FireStore : contribute to fireStore");
        // The display name comes from AppUtil when firebaseAuth.f is set, otherwise the fixed name
        // "Guest".
        if (firebaseAuth.f != null) {
            contributionData.userName = AppUtil.getUserName(EditWordDialog.this);
        } else {
            contributionData.userName = "Guest";
        }
        try {
            System.out.println("EduBank check : Home Activity : syncFavouriteCall");
            // The save is queued under "Language" with EditWordSyncCallback; if queuing throws,
            // isSubmitting is cleared so the user can submit again, and the thank-you toast is
            // still shown.
            SaveContributionToFirebaseService.enqueueSave(EditWordDialog.this,"Language", new Intent(EditWordDialog.this, SaveContributionToFirebaseService.class), new EditWordSyncCallback(EditWordDialog.this), contributionData);
        } catch (Exception e) {
            e.printStackTrace();
            isSubmitting = false;
            AppUtil.showLongToast(EditWordDialog.this, labels.get("msgThankForContribution"));
            System.out.println("Progress check : syncFavouriteCall clicked : Catch : Visibility : Gone");
        }
    }


    /**
     * Builds "<uid>_<entityId>_<millis>"; with uid "u1", entityId 42 and millis 1000 the result is
     * "u1_42_1000", and with no uid StringBuilder appends the text "null", giving "null_42_1000".
     */
    public final String generateContributionId() {
        StringBuilder builder = new StringBuilder();
        String uid = null;

        // currentUser is refreshed here only while it is null, and the uid is read from d_5.c
        // after casting to c0.
        if (currentUser == null) {
            currentUser = firebaseAuth.f;
            if (currentUser != null) {
                uid = ((c0) currentUser).d_5.c;
            }
        } else {
            uid = ((c0) currentUser).d_5.c;
        }
        return builder.append(uid).append("_").append(contributionData.entityId).append("_").append(System.currentTimeMillis()).toString();
    }

    /**
     * Rationale dialog: OK repeats the system request with code 720; Cancel runs onBackPressed,
     * which may show the exit prompt, and repeats the message as a toast.
     */
    public final void showRecordPermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle(labels.get("lblRecordPermissionTitle"))
                .setMessage(labels.get("lblRecordPermissionMessage"))
                .setNegativeButton(labels.get("lblCancelAlert"), (dialog, which) -> {
                    onBackPressed();
                    AppUtil.showLongToast(EditWordDialog.this, labels.get("lblRecordPermissionMessage"));
                }).setPositiveButton(labels.get("lblOkAlert"), (dialog, which) -> ActivityCompat.requestPermissions(EditWordDialog.this, new String[]{Manifest.permission.RECORD_AUDIO}, 720)).show();
    }

    /**
     * MediaRecorder requires this order: source, output format, encoder, output file, prepare,
     * then start; recordingState becomes 1 only after start succeeds.
     */
    public final void startRecording() throws IOException {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The recording lives in the app's external Podcasts folder; if that returns null,
        // createTempFile falls back to the default temporary directory.
        File auioDir = getApplicationContext().getExternalFilesDir(android.os.Environment.DIRECTORY_PODCASTS);

        // createTempFile adds random characters after this prefix, so the real file name is longer
        // than audioFileName.
        String audioFileNameWithoutExtension = audioFileName = "ldAudio" + System.currentTimeMillis();

        try {
            audioFile = File.createTempFile(audioFileNameWithoutExtension, ".3gp", auioDir);
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created the method returns without starting, so recordingState
            // stays 0 and later stop calls are skipped.
            return;
        }

        audioFileName = audioFileName + ".3gp";
        audioFile.getAbsolutePath();

        recorder.setOutputFile(audioFile.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recordingState = 1;
    }

    /** After a failed start: the recorder and its empty file go, and the toggles go back to idle. */
    private void abandonFailedRecording() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
        }
        // isRecording and the toggle are set back by hand because setChecked(false) does not fire
        // the click listener.
        isRecording = false;
        recordToggle.setChecked(false);
        recordToggle.setBackgroundResource(R.drawable.btn_record);
        playToggle.setEnabled(true);
    }

    /**
     * MediaRecorder.stop() throws when nothing was recorded or recording never started. The
     * recorder is still released and recordingState cleared, and every caller catches the
     * exception.
     */
    public final void stopRecording() throws Exception {
        try {
            // The finally block runs even when stop() throws, so the recorder is always released
            // and recordingState reset before the exception reaches the caller.
            recorder.stop();
        } finally {
            recorder.release();
            recordingState = 0;
        }
    }

    @Override
    public void finish() {
        // Every finish, including the early one after the splash check, reports RESULT_OK with the
        // exist_contribute_counter extra.
        Intent intent = new Intent();
        intent.putExtra("exist_contribute_counter", contributeCounter);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 708: when granted, SelectionDialogEmailID opens; when denied,
        // user_id_for_contribute is set to "abcd" and the contribution is submitted directly.
        if (requestCode == 708) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(EditWordDialog.this, SelectionDialogEmailID.class), 3);
            } else {
                prefsEditor.putString("user_id_for_contribute", "abcd");
                prefsEditor.commit();
                submitContribution();
            }
        } else if (requestCode == 720) {
            // Request 720 granted: the toggle was reverted when permission was requested, so it is
            // set back to its recording look and recording starts here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordToggle.setBackgroundResource(R.drawable.btn_stop);
                recordToggle.setChecked(true);
                try {
                    startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    abandonFailedRecording();
                }
                // The first-grant flag is stored whether or not startRecording succeeded.
                prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();
            } else {
                // From API 29 denials are counted in preferences: the first denial (count 1) shows
                // the rationale again, and the second and later (count 2 or more) show the
                // settings dialog instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int counter = prefs.getInt("location_pernission_deny_count", 0) + 1;
                    prefsEditor.putInt("location_pernission_deny_count", counter).apply();
                    System.out.println("Contribute update : fragment : place : denied");
                    recordToggle.setBackground(AppCompatResources.getDrawable(EditWordDialog.this, R.drawable.btn_record));
                    recordToggle.setChecked(false);
                    if (counter >= 2) {
                        showPermissionDeniedDialog();
                        return;
                    } else {
                        showRecordPermissionRationale();
                    }
                } else {
                    // Below API 29 every denial leads back to the rationale dialog.
                    recordToggle.setBackgroundResource(R.drawable.btn_record);
                    recordToggle.setChecked(false);
                    showRecordPermissionRationale();
                }
            }
        }
    }

    /**
     * Non-cancelable dialog with a custom centred title: one button opens this app's system
     * details settings with request 12345, the other shows a toast and finishes the activity.
     */
    public final void showPermissionDeniedDialog(){
        AlertDialog.Builder alerDialog = new AlertDialog.Builder(this);
        TextView tv = new TextView(this);
        tv.setText(labels.get("lblPermissionRequired"));
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(getResources().getColor(R.color.title_bg));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        alerDialog.setCancelable(false)
                .setCustomTitle(tv)
                .setMessage(labels.get("msgNeedRecordPermission"))
                .setPositiveButton(labels.get("lblOpenSetting"),
                        (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 12345);
                        })
                .setNegativeButton(labels.get("lblCancelAlert"), (dialog, which) -> {
                    dialog.dismiss();
                    AppUtil.showLongToast(EditWordDialog.this,labels.get("lblRecordPermissionMessage"));
                    finish();
                });
        // The button and message views exist only once the dialog is shown, so the lookups must
        // follow show().
        AlertDialog alert = alerDialog.show();
        Button alertPositiveButton = (Button) alert.findViewById(android.R.id.button1);
        alertPositiveButton.setTransformationMethod(null);
        Button alertNegativeButton = (Button) alert.findViewById(android.R.id.button2);
        alertNegativeButton.setTransformationMethod(null);
        TextView message = (TextView) alert.findViewById(android.R.id.message);
        message.setGravity(Gravity.CENTER);

        alert.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 returns from SelectionDialogEmailID; when firebaseAuth.f is set afterwards,
        // the navigation header, preferences and remote profile are refreshed before the
        // contribution user id is chosen.
        if (requestCode == 3) {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            if (firebaseAuth != null) {
                r user = firebaseAuth.f;
                if (user != null) {
                    // The navigation menu and header views are static fields of
                    // ActionBarWithNavigationActivity, so they are changed here without that
                    // activity being in front.
                    ActionBarWithNavigationActivity.navMenu.findItem(R.id.logout).setVisible(true);
                    try {
                        if (ActionBarWithNavigationActivity.userNameView != null) {
                            String userName = AppUtil.getUserName(EditWordDialog.this);
                            if (userName != null) {
                                ActionBarWithNavigationActivity.userNameView.setText(userName);
                            }
                        }
                        if (ActionBarWithNavigationActivity.userImageView != null) {
                            String picPath = AppUtil.getUserPhotoUrl();
                            RelativeLayout.LayoutParams layoutParams;
                            // A photo URL gets a circle-cropped Picasso load with zero margins;
                            // without one the default picture is shown with 8-pixel margins.
                            if (picPath != null) {
                                RequestCreator imageRequest = Picasso.get().load(picPath);
                                imageRequest.transform(new CircleTransform());
                                imageRequest.into(ActionBarWithNavigationActivity.userImageView, null);
                                layoutParams = (RelativeLayout.LayoutParams) ActionBarWithNavigationActivity.userImageView.getLayoutParams();
                                layoutParams.setMargins(0, 0, 0, 0);
                            } else {
                                ActionBarWithNavigationActivity.userImageView.setImageDrawable(AppCompatResources.getDrawable(EditWordDialog.this, R.drawable.user_pic));
                                layoutParams = (RelativeLayout.LayoutParams) ActionBarWithNavigationActivity.userImageView.getLayoutParams();
                                layoutParams.setMargins(8, 8, 8, 8);
                            }
                            ActionBarWithNavigationActivity.userImageView.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The id stored under FIREBASE_USER_ID is the same d_5.c value used as the
                    // path segment in the writes below.
                    prefsEditor.putString("FIREBASE_USER_ID", ((c0) user).d_5.c).apply();

                    l_2 databaseRef = l_2.d();
                    g0 databaseWriter = databaseRef.a();

                    HashMap<String, Object> bookmarkAndAppInfoHashMap = new HashMap<>();
                    bookmarkAndAppInfoHashMap.put("application_id", "26");
                    bookmarkAndAppInfoHashMap.put("application_name", "Learn Scandinavian Languages");
                    bookmarkAndAppInfoHashMap.put("android_package_id", "com.example.languageapp.main");
                    bookmarkAndAppInfoHashMap.put("ios_package_id", null);
                    // This map goes under the path segments user_detail, the user's d_5.c value,
                    // app_collection and "26".
                    databaseWriter.b(databaseRef.b("user_detail").c(((c0) user).d_5.c).a("app_collection").c("26"), bookmarkAndAppInfoHashMap);

                    // profile information of the user under his/her's node
                    String userId = ((c0) user).d_5.c;
                    String userName = ((c0) user).d_5.e;
                    String userEmail = ((c0) user).d_5.h;
                    String userPhoneNumber = ((c0) user).d_5.i;
                    String photoUrl = String.valueOf(user.O0());
                    // true means : user has sign-in anonymously
                    int isAnonymous = FirebaseAuth.getInstance().f.P0() ? 1 : 0;

                    HashMap<String, Object> hashMap = new HashMap();
                    hashMap.put("user_id", userId);
                    hashMap.put("user_name", userName);
                    hashMap.put("user_email", userEmail);
                    hashMap.put("user_phone", userPhoneNumber);
                    hashMap.put("user_photo_url", photoUrl);
                    hashMap.put("is_anonymous", isAnonymous);
                    // The profile map goes under user_detail, the same d_5.c value, profile and
                    // login_info.
                    databaseWriter.b(databaseRef.b("user_detail").c(((c0) user).d_5.c).a("profile").c("login_info"), hashMap);

                    try {
                        i_2<Void> uploadTask = databaseWriter.a();
                        // When task1.t() is true IS_FIREBASE_LOGIN is stored as true; otherwise it
                        // is stored as false and the navigation header goes back to the sign-in
                        // text and default picture.
                        uploadTask.c(EditWordDialog.this, task1 -> {
                            if (task1.t()) {
                                prefsEditor.putBoolean("IS_FIREBASE_LOGIN", true).apply();
                                System.out.println("firebase data syn for user contributeDialog.");
                            } else {
                                prefsEditor.putBoolean("IS_FIREBASE_LOGIN", false).apply();
                                ActionBarWithNavigationActivity.userNameView.setText(labels.get("lblSignIn"));
                                ActionBarWithNavigationActivity.userImageView.setImageResource(R.drawable.user_pic);
                                System.out.println("Data not saved :" + task1.o());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.out.println("Sync Firebase Db for favourite while not logged");
                    // The sync task starts right away and does not wait for the completion
                    // listener above.
                    new ContributionSyncTask(EditWordDialog.this).execute();
                }
            }

            // The contribution user id is the "value" extra on RESULT_OK and "abcd" for any other
            // result.
            if (resultCode == RESULT_OK) {
                contributeUserId = data.getStringExtra("value");
            } else {
                contributeUserId = "abcd";
            }
            prefsEditor.putString("user_id_for_contribute", contributeUserId);
            prefsEditor.commit();
            // is_contribute is cleared before resubmitting, so each time it is set leads to at
            // most one submit from here.
            if (prefs.getBoolean("is_contribute", false)) {
                prefsEditor.putBoolean("is_contribute", false).apply();
                submitContribution();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // setChecked does not fire the click listeners, so the recorder and player are stopped and
        // released here along with resetting the toggles' state and look.
        if (recordToggle.isChecked() || playToggle.isChecked()) {
            // The recorder is stopped only while recordingState is 1; a checked record toggle
            // after a failed start has nothing to stop.
            if (recordingState == 1) {
                try {
                    stopRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            recordToggle.setEnabled(true);
            playToggle.setEnabled(true);
            recordToggle.setChecked(false);
            playToggle.setChecked(false);
            playToggle.setBackgroundResource(R.drawable.btn_play);
            recordToggle.setBackgroundResource(R.drawable.btn_record);
        }
        // The exit prompt depends only on the phonetic field; text typed in other fields alone
        // lets back close the screen at once.
        if (phoneticInput.getText() == null || phoneticInput.getText().length() <= 0) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(labels.get("msgExit"))
                    .setPositiveButton(labels.get("lblYesAlert"), (dialog, id) -> {
                        dialog.cancel();
                        finish();
                    })
                    .setNegativeButton(labels.get("lblNoAlert"), (dialog, id) -> dialog.cancel())
                    .setCancelable(false)
                    .show();
        }
    }
}

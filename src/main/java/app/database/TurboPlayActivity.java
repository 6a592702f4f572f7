/*
 * Runs a turbo play mode that walks a word list shown in a RecyclerView and plays each word's
 * audio files from local storage, one word after another. bindViews wires the controls on the host
 * Activity: the play toggle, shuffle, the delay picker, and the repeat and pitch panels through
 * TurboPlayControls2. onTurboPlayClick starts or stops a run. playTurboWord picks the next
 * eligible word and plays its base audio; after repeatSeconds, playCurrentWordAudio plays its
 * target audio repeatCount times, then advances wordIndex and calls playTurboWord again, so
 * MediaPlayer completion callbacks drive the chain. stopTurboPlay ends the chain, bumps turboRun
 * so pending delayed callbacks do nothing, and restores the list and controls.
 */
package app.database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WordListAdapter2;
import app.model.WordItem2;
import app.ui.listeners.PitchSeekBarListener;
import app.ui.listeners.TurboPlayControls2;
import app.util2.AppUtil;
import app.util2.GameConstants;
import app.widget.PickerOption;
import app.widget.QuestionAdapter;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.ma.ldlang.scandinavian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Although it extends ActionBarHomeActivity, the instance works on the views of the Activity
 * handed to its main constructor, and every view lookup goes through the activity field; bindViews
 * must run before a play starts, since the click path reads the views and labels it sets.
 */
public class TurboPlayActivity extends ActionBarHomeActivity{
    public RecyclerView list;
    public ImageView btnShuffle;
    public ImageView btnRepeat;
    public TextView tv_repeat;

    public WordListAdapter2 wordListAdapter;

    public SharedPreferences pref;
    public boolean isPremium = false;

    public AppBarLayout appBar;

    public RecyclerView.OnItemTouchListener scrollListener;

    /**
     * Set true when the delay label is tapped; onItemPicked ignores picks until then.
     */
    public boolean repeatSelected = false;
    public Activity activity;
    /**
     * repeatCount is how many times the target audio plays per word (one by default);
     * repeatSeconds is the pause in seconds between the end of the base audio and the first target
     * play, and is taken from the picker.
     */
    public int repeatCount = 1, repeatSeconds = 1;
    /**
     * Shared with the adapter and read by index during playback, so shuffling it in place changes
     * the order words are played in.
     */
    public ArrayList<WordItem2> wordList;
    public ToggleButton tbtnPlay;
    /**
     * File name of the current word's target audio, set by playTurboWord and read by
     * playCurrentWordAudio for each repeat.
     */
    public String audioName = "";
    /**
     * Applied only to the target audio repeats, and only on API 23 and above where PlaybackParams
     * exists.
     */
    public float playbackSpeed = 1.0f;
    /**
     * The single player in use; each new play releases the previous player before creating the
     * next one.
     */
    public MediaPlayer audio = null;
    public TextView tv_turboPlay,tv_HeaderPlay,tv_shuffle_txt,tv_timer,tv_pitch,tv_repeat_txt;
    public RelativeLayout rl_repeat,rl_pitch;
    public ImageView repeatDropdownButton;
    public ImageView btnPitch;
    /**
     * When true, every word passes the sample check in playTurboWord, and the locked-content check
     * at the end of the list is skipped.
     */
    public boolean skipLearnedWords;
    public boolean allowAllContentAccess = false;
    /**
     * Localized UI strings keyed by names such as lblPlay, loaded in bindViews; every label and
     * toast in this class reads from it.
     */
    public HashMap<String,String> labels;
    public TurboPlayControls2 dropDown ;

    public RelativeLayout rl_extend;


    /**
     * Leaves every field at its default; bindViews and playback only work once the other
     * constructor has filled activity, list, wordList and the adapter.
     */
    public TurboPlayActivity() {


    }

    // Blocks touches on the list while turbo play runs
    public class TouchInterceptor implements RecyclerView.OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning true claims every gesture on the list, so RecyclerView routes it to
            // onTouchEvent below, which ignores it; both row taps and drag scrolling stop while
            // this listener is attached.
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Do nothing
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // Do nothing
        }
    }

    /**
     * When true, the play/stop and repeat icons follow the stored theme choice or the system night
     * mode; otherwise the light drawables are always used.
     */
    public boolean themeCurentAware = false;
    /**
     * Reads the purchase flags from the private preferences once, here; later preference changes
     * are not seen by this instance.
     */
    public TurboPlayActivity(Activity context, ArrayList<WordItem2> wordList, RecyclerView list, WordListAdapter2 wordListAdapter,
                             boolean skipLearnedWords, AppBarLayout appBar, boolean allowAllContentAccess,
                             RelativeLayout rl_extend) {

        this.wordList = wordList;
        this.activity = context;
        this.list = list;
        this.wordListAdapter = wordListAdapter;
        this.appBar = appBar;
        this.skipLearnedWords = skipLearnedWords;
        this.allowAllContentAccess = allowAllContentAccess;
        this.rl_extend = rl_extend;

        // Kept for later reads of extractionPath, which prefixes every audio path, and of the
        // SYSTEMDEFAULT theme key.
        pref = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        scrollListener = new TouchInterceptor();

        pref.edit();

        // This only ever turns the flag on; a missing key leaves the field false.
        if(pref.getBoolean("isTargetPurchased",false)) {
            hasTargetPurchased=true;
        }

        isPremium = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isPremium", false);

    }

    /**
     * Container of the turbo play controls; all of them except the play toggle are disabled while
     * a run is active.
     */
    public LinearLayout turboPlayLayout;
    public boolean hasTargetPurchased=false;
    public void bindViews(){

        // Loaded first because every setText and toast below reads from labels.
        labels = ActionBarHomeActivity.loadLabels();
        turboPlayLayout=activity.findViewById(R.id.ll_turbo_play);
        tbtnPlay = activity.findViewById(R.id.tbtn_play);
        btnShuffle = activity.findViewById(R.id.btn_shuffle);
        tv_turboPlay = activity.findViewById(R.id.tv_turbo_play);
        tv_repeat = activity.findViewById(R.id.spinner_timer);
        tv_HeaderPlay = activity.findViewById(R.id.tv_play);
        tv_shuffle_txt = activity.findViewById(R.id.tv_shuffle_txt);
        tv_repeat_txt = activity.findViewById(R.id.tv_repeat_txt);
        tv_timer = activity.findViewById(R.id.tv_timer);
        rl_repeat = activity.findViewById(R.id.rl_turbo_repeat);
        btnRepeat = activity.findViewById(R.id.rl_btn_repeat);
        repeatDropdownButton = activity.findViewById(R.id.repeat_arrow);
        btnPitch = activity.findViewById(R.id.pitch_btn);
        tv_pitch = activity.findViewById(R.id.txt_pitch);
        rl_pitch = activity.findViewById(R.id.rl_pitch);
        // The helper receives this instance as its last argument; its view fields are assigned
        // immediately below, before the setText, listener and visibility calls that dereference
        // them.
        dropDown = new TurboPlayControls2(activity,btnRepeat,repeatDropdownButton,btnPitch,this);

        dropDown.dropdownLayout = dropDown.activity.findViewById(R.id.ll_repeat_times);
        dropDown.repeatLabel = dropDown.activity.findViewById(R.id.ll_txt_repeat);
        dropDown.repeatIconPrimary = dropDown.activity.findViewById(R.id.repeat_button);
        dropDown.speedLabel = dropDown.activity.findViewById(R.id.txt_repeat_times);
        dropDown.option1 = dropDown.activity.findViewById(R.id.repeat_time_one);
        dropDown.option2 = dropDown.activity.findViewById(R.id.repeat_time_two);
        dropDown.option3 = dropDown.activity.findViewById(R.id.repeat_time_three);
        dropDown.option4 = dropDown.activity.findViewById(R.id.repeat_time_four);
        dropDown.option5 = dropDown.activity.findViewById(R.id.repeat_time_five);
        dropDown.pitchLayout = dropDown.activity.findViewById(R.id.ll_pitch);
        dropDown.speedSeekBar = dropDown.activity.findViewById(R.id.sb_pitch);
        dropDown.pitchLabel = dropDown.activity.findViewById(R.id.tv_pitch);
        dropDown.repeatLabel.setText(dropDown.labels.get("lblTurboPlayRepeat"));
        dropDown.speedLabel.setText(dropDown.labels.get("lblTurboPlayRepeatTime"));
        dropDown.pitchLabel.setText(dropDown.labels.get("lblPitch"));
        dropDown.repeatLabel.setOnClickListener(dropDown::showRepeatHelp);
        dropDown.speedLabel.setOnClickListener(dropDown::showRepeatTimeHelp);
        dropDown.pitchLabel.setOnClickListener(dropDown::showPitchHelp);
        dropDown.repeatIconPrimary.setImageResource(R.drawable.btn_repeat_off);
        dropDown.option1.setBackgroundResource(R.drawable.spinner);
        dropDown.option2.setBackgroundResource(R.drawable.spinner);
        dropDown.option3.setBackgroundResource(R.drawable.spinner);
        dropDown.option4.setBackgroundResource(R.drawable.spinner);
        dropDown.option5.setBackgroundResource(R.drawable.spinner);
        dropDown.option1.setText(Integer.toString(1));
        dropDown.option2.setText(Integer.toString(2));
        dropDown.option3.setText(Integer.toString(3));
        dropDown.option4.setText(Integer.toString(4));
        dropDown.option5.setText(Integer.toString(5));
        // Set before the PitchSeekBarListener is attached at the end of this block, so this
        // initial progress does not go through that listener.
        dropDown.speedSeekBar.setProgress(10);
        System.out.println("pitch values :- "+dropDown.playerState.playbackSpeed);
        dropDown.pitchLabel.setText(dropDown.labels.get("lblPitchValues")+":- "+dropDown.playerState.playbackSpeed);
        dropDown.repeatIconPrimary.setOnClickListener(dropDown::toggleRepeat);
        dropDown.selectRepeatOption(1);
        dropDown.option1.setOnClickListener(dropDown::onOption1Click);
        dropDown.option2.setOnClickListener(dropDown::onOption2Click);
        dropDown.option3.setOnClickListener(dropDown::onOption3Click);
        dropDown.option4.setOnClickListener(dropDown::onOption4Click);
        dropDown.option5.setOnClickListener(dropDown::onOption5Click);

        dropDown.setDropdownVisible(true);
        dropDown.setPitchVisible(true);
        dropDown.speedSeekBar.setOnSeekBarChangeListener(new PitchSeekBarListener(dropDown));

        // Each header label also shows its own text as a long toast when tapped, as the listeners
        // below set up.
        tv_turboPlay.setText(labels.get("lblTurboPlay"));
        tv_HeaderPlay.setText(labels.get("lblPlay"));
        tv_shuffle_txt.setText(labels.get("lblShuffle"));
        tv_repeat_txt.setText(labels.get("lblTurboPlayRepeat"));
        tv_pitch.setText(labels.get("lblPitch"));
        tv_timer.setText(labels.get("lblTurboPlayDelaytime"));

        tv_HeaderPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.showLongToast(activity, labels.get("lblPlay"));
            }
        });

        tv_shuffle_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.showLongToast(activity, labels.get("lblShuffle"));
            }
        });

        tv_repeat_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.showLongToast(activity, labels.get("lblTurboPlayRepeat"));
            }
        });

        tv_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.showLongToast(activity, labels.get("lblTurboPlayDelaytime"));
            }
        });

        tv_pitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.showLongToast(activity, labels.get("lblPitch"));
            }
        });


        // Initial icons always use the light play drawable here; the theme-aware choice only
        // applies when a run starts or stops.
        tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.btn_audio_play));
        tv_repeat.setBackgroundResource(R.drawable.spinner);
        btnRepeat.setImageResource(R.drawable.btn_repeat_off);
        btnPitch.setImageResource(R.drawable.pitch_disable_white);
        // The delay label starts at 1, matching the initial repeatSeconds value.
        tv_repeat.setText(Integer.toString(1));


        // Sets rtlLanguage when the target language equals any entry of
        // GameConstants.supportedLanguages, is Urdu, or when currentDownloadUrl equals an entry;
        // the flag is never cleared here, and playTurboWord uses it to skip words whose
        // newWordStatus is 1.
        if (GameConstants.supportedLanguages != null && GameConstants.supportedLanguages.length > 0) {
            for (int i = 0; i < GameConstants.supportedLanguages.length; i++) {
                if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.supportedLanguages[i])
                        || AppUtil.targetLanguage.equalsIgnoreCase("Urdu")
                        || AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.supportedLanguages[i])) {
                    rtlLanguage = true;
                }
            }
        }

        // The picker offers values 1 to 5; the value of the picked option reaches onItemPicked and
        // becomes repeatSeconds.
        final QuestionAdapter picker = new QuestionAdapter(
                activity,
                1
        );
        PickerOption po1 = new PickerOption(1, "1");
        PickerOption po2 = new PickerOption(2, "2");
        PickerOption po3 = new PickerOption(3, "3");
        PickerOption po4 = new PickerOption(4, "4");
        PickerOption po5 = new PickerOption(5, "5");

        picker.addOption(po1);
        picker.addOption(po2);
        picker.addOption(po3);
        picker.addOption(po4);
        picker.addOption(po5);

        QuestionAdapter.DismissCallback dismissCallback = () -> {
        };
        // The picker itself is registered as its popup's dismiss listener, and the extra dismiss
        // callback above does nothing.
        picker.popupWindow.setOnDismissListener(picker);
        picker.dismissCallback = dismissCallback;
        picker.pickCallback = this::onItemPicked;

        tbtnPlay.setOnClickListener(this::onTurboPlayClick);

        btnShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTracker.getInstance(activity).logScreen("Turbo shuffle clicked");

                btnShuffle.setImageResource(R.drawable.btn_shuffle_on);
                // Shuffles the shared list in place and redraws it; the shuffle icon is switched
                // on and no code here switches it back off.
                Collections.shuffle(wordList);
                wordListAdapter.refreshWords();
                AppUtil.showLongToast(activity, labels.get("msgOnShuffle"));
                dropDown.setDropdownVisible(true);
                dropDown.setPitchVisible(true);
            }
        });

        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before the picker opens, otherwise onItemPicked discards the choice.
                repeatSelected=true;
                AnalyticsTracker.getInstance(activity).logScreen("Turbo repeat button clicked");
                picker.show(view);
                System.out.println(repeatSeconds);
                dropDown.setDropdownVisible(true);
                dropDown.setPitchVisible(true);
            }
        });

        rl_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the extension panel only when repeat is off and the panel is hidden; the
                // dropdown's visibility then follows repeatEnabled, and the app bar is expanded so
                // the panel can be seen.
                if(!repeatEnabled && rl_extend.getVisibility()==View.GONE) {
                    rl_extend.setVisibility(View.VISIBLE);
                }
                dropDown.setDropdownVisible(repeatEnabled);
                dropDown.setPitchVisible(true);

                appBar.setExpanded(true);
            }
        });

        btnPitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern as the repeat handler, driven by pitchEnabled for the pitch panel.
                if(!pitchEnabled && rl_extend.getVisibility()==View.GONE) {
                    rl_extend.setVisibility(View.VISIBLE);
                }
                dropDown.setPitchVisible(pitchEnabled);
                dropDown.setDropdownVisible(true);

                appBar.setExpanded(true);
            }
        });

        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(pitchEnabled){
                    dropDown.setPitchVisible(true);
                }
                if(repeatEnabled){
                    dropDown.setDropdownVisible(true);
                }
                // Returning false lets the list still handle the touch; this handler only re-shows
                // the panels whose feature flag is on.
                return false;
            }
        });

        // PlaybackParams needs API 23, so the pitch controls are hidden below it, matching the SDK
        // check in playCurrentWordAudio.
        if(Build.VERSION.SDK_INT<23) {
            rl_pitch.setVisibility(View.GONE);
        }
        btnRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repeat icon reuses the rl_repeat handler rather than keeping its own logic.
                rl_repeat.performClick();
            }
        });




    }

    /**
     * Maps the picked value to the delay label and stores it; for example, picking 3 sets the text
     * to 3, so repeatSeconds becomes 3 and the next word waits 3000 ms before its target audio.
     * Any value outside 1 to 5 falls back to 1.
     */
    public void onItemPicked(QuestionAdapter picker, int index, int value) {
        System.out.println("on item click");
        PickerOption pickerOption = picker.options.get(index);
        if (repeatSelected) {

            switch (value) {
                case 1:
                    tv_repeat.setText(Integer.toString(1));
                    break;
                case 2:
                    tv_repeat.setText(Integer.toString(2));
                    break;
                case 3:
                    tv_repeat.setText(Integer.toString(3));
                    break;
                case 4:
                    tv_repeat.setText(Integer.toString(4));
                    break;
                case 5:
                    tv_repeat.setText(Integer.toString(5));
                    break;
                default:
                    tv_repeat.setText(Integer.toString(1));
                    break;
            }

            // Parsed back from the label, so the displayed delay and repeatSeconds always hold the
            // same value.
            repeatSeconds = Integer.parseInt((String) tv_repeat.getText());


        }
    }

    public File file;
    /**
     * Read by the repeat and pitch handlers to decide whether to open the extension panel and what
     * visibility to pass on.
     */
    public boolean repeatEnabled = false;

    public boolean pitchEnabled = false;
    /**
     * When true, reaching the end of the list restarts at the first word instead of stopping.
     */
    public boolean repeatAll = false; // repeat all the words

    /**
     * Ends a run and restores the UI. Incrementing turboRun invalidates any delayed callback
     * captured earlier: a word started with turboRun 0 posts a runnable holding 0, a stop makes
     * the counter 1, and when the runnable fires it sees 0 != 1 and does nothing.
     */
    public final void stopTurboPlay() {
        turboPlayActive = false;
        turboRun++;
        wordListAdapter.isPendingLoad = false;

        // Rows are looked up relative to the first visible position, and the lookup yields null
        // when the current word is scrolled off screen, hence the check.
        if(list.getChildAt(wordIndex-getFirstVisiblePosition())!=null) {
            list.getChildAt(wordIndex - getFirstVisiblePosition()).setBackgroundResource(R.color.shadow_end);
        }

        // Remove the touch blocker
        list.removeOnItemTouchListener(scrollListener);
        // Also drops the listener that re-highlights the current row after scrolling.
        list.removeOnScrollListener(highlightListener);

        AppUtil.enableViewsExcept(turboPlayLayout,tbtnPlay);
        list.setEnabled(true);
        list.setAlpha(1f);

        // Re-enables every visible row, descending into row layouts that are view groups.
        for(int i=0;i<list.getChildCount();i++){
            if(list.getChildAt(i) instanceof ViewGroup) {
                AppUtil.enableViews((ViewGroup) list.getChildAt(i));
            } else {
                list.getChildAt(i).setEnabled(true);
            }
        }

        if(themeCurentAware){
            // DARKMODE and LIGHTMODE pick the white or regular icon directly; any other stored
            // value defers to the system night-mode bits.
            if(pref.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")){
                System.out.println("Theme : dark theme");
                tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.btn_audio_play_white));
            }else if(pref.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")){
                System.out.println("Theme : light theme");
                tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.btn_audio_play));
            }else{
                System.out.println("Theme : system default");
                if((activity.getResources().getConfiguration().uiMode&Configuration.UI_MODE_NIGHT_MASK) ==  Configuration.UI_MODE_NIGHT_YES){
                    System.out.println("Theme : system default : dark theme");
                    tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.btn_audio_play_white));
                } else if((activity.getResources().getConfiguration().uiMode&Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO){
                    System.out.println("Theme : system default : light theme");
                    tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.btn_audio_play));
                }
            }
        }else {
            tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_audio_play));
        }

        tv_HeaderPlay.setText(labels.get("lblPlay"));

        // Unchecks the toggle so its state matches a stopped run even when the stop comes from the
        // end of the list, an error, missing audio or a back press.
        tbtnPlay.setChecked(false);

        // Resets the position so the next run, and the scroll after the end of the list, start
        // from the first word.
        wordIndex = 0;
        repeatIndex = 0;

    }

    public boolean rtlLanguage = false;
    /**
     * A ToggleButton flips its checked state before calling the click listener, so isChecked here
     * is the state just chosen: checked starts a run, unchecked stops it.
     */
    public void onTurboPlayClick(View v) {
        AnalyticsTracker.getInstance(activity).logScreen("Turbo Play button clicked");
        dropDown.setDropdownVisible(true);
        dropDown.setPitchVisible(true);
        if (tbtnPlay.isChecked()) {
            // Start turbo play
            turboPlayActive = true;
            // The adapter's pending-load flag is raised for the run and cleared again by
            // stopTurboPlay.
            wordListAdapter.isPendingLoad = true;
            wordIndex = 0;
            repeatIndex = 0;
            AppUtil.downloadInProgress = true;

            AppUtil.disableViewsExcept(turboPlayLayout, tbtnPlay);
            if(themeCurentAware){
                if(pref.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")){
                    System.out.println("Theme : dark theme");
                    tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.btn_audio_stop_white));
                }else if(pref.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")){
                    System.out.println("Theme : light theme");
                    tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.btn_audio_stop));
                }else{
                    System.out.println("Theme : system default");
                    if((activity.getResources().getConfiguration().uiMode&Configuration.UI_MODE_NIGHT_MASK) ==  Configuration.UI_MODE_NIGHT_YES){
                        System.out.println("Theme : system default : dark theme");
                        tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.btn_audio_stop_white));
                    } else if((activity.getResources().getConfiguration().uiMode&Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO){
                        System.out.println("Theme : system default : light theme");
                        tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_audio_stop));
                    }
                }
            }else {
                tbtnPlay.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_audio_stop));
            }

            tv_HeaderPlay.setText(labels.get("lblTurboPlayStop"));
            // Block touches on the list while playing
            list.addOnItemTouchListener(scrollListener);
            if (appBar != null) {
                appBar.setExpanded(false);
            }

            // Playback begins at index 0 from the resets above, and the list is then scrolled back
            // to the top.
            playTurboWord();
            list.smoothScrollToPosition(0);

        } else {
            // Stop turbo play
            stopTurboPlay();

            list.removeOnItemTouchListener(scrollListener);
            AppUtil.downloadInProgress = false;
        }
    }

    /**
     * Number of target-audio plays already finished for the current word, compared against
     * repeatCount.
     */
    public int repeatIndex = 0;
    public boolean turboPlayActive = false; // flag to track turbo play state
    /**
     * Generation counter bumped on each stop; delayed callbacks compare it with the value they
     * captured.
     */
    private int turboRun = 0;
    /**
     * Recreated for each played word; kept in a field so the previous one can be removed first.
     */
    private RecyclerView.OnScrollListener highlightListener;
    /**
     * Adapter position of the word being played.
     */
    public int wordIndex = 0;
    /**
     * Static, so shared by all instances; recomputed every time a run reaches the end of the list.
     */
    public static int unplayedCount = 0;
    /**
     * Plays the base audio of the word at wordIndex, or skips ahead when that word is not
     * eligible. When the index passes the end, it either restarts at the first word (repeatAll) or
     * stops. Does nothing but remove the touch blocker once the run is inactive.
     */
    public void playTurboWord(){

        if(turboPlayActive){

            if(wordIndex< wordList.size()) {
                System.out.println("turboplay list for words detail :- "+wordIndex+" _ "+ wordList.get(wordIndex).isSample);
                // Any of the three access flags marks each visited word as a sample, which makes
                // it pass the eligibility check below.
                if(isPremium || allowAllContentAccess || hasTargetPurchased){
                    wordList.get(wordIndex).isSample = 1;
                }

                // A word plays only if it is a sample (or learned words are not skipped), it is
                // not a new word under the RTL flag, and neither audio name is the literal text
                // null. For example, a word with isSample 0 while skipLearnedWords is false is
                // skipped.
                if ((skipLearnedWords || wordList.get(wordIndex).isSample == 1 )
                        && !(rtlLanguage && wordList.get(wordIndex).newWordStatus == 1 )
                        && !wordList.get(wordIndex).targetAudio.equalsIgnoreCase("null")
                        && !(wordList.get(wordIndex).baseAudio.equalsIgnoreCase("null"))) {

                    System.out.println("is repeat value:- "+repeatAll);

                    // The list must use a GridLayoutManager, because both this cast and
                    // getFirstVisiblePosition rely on it.
                    GridLayoutManager lm = (GridLayoutManager) list.getLayoutManager();
                    // Aims the scroll half a screen past the current word so it sits near the
                    // middle; with visible positions 0 to 9, cnt is 9, and wordIndex 5 scrolls to
                    // position 9.
                    int cnt = lm.findLastVisibleItemPosition() - getFirstVisiblePosition();
                    //auto scroll
                    list.smoothScrollToPosition(wordIndex + cnt / 2);

                    System.out.println("Position "+getFirstVisiblePosition()+wordIndex);
                    repeatIndex = 0;
                    audioName = wordList.get(wordIndex).targetAudio;

                    // The first play reads voice/<baseAudio>; the repeats in playCurrentWordAudio
                    // read voice/<targetAudio>.
                    file = new File(pref.getString("extractionPath", "") + "voice/" + wordList.get(wordIndex).baseAudio);

                    // Only the base audio's existence is checked here; the target audio is checked
                    // later, in playCurrentWordAudio.
                    if (file.exists()) {

                        if (list.getChildAt(wordIndex-getFirstVisiblePosition()) != null) {
                            list.getChildAt(wordIndex - getFirstVisiblePosition()).setBackgroundResource(R.color.highlight_words);
                        }

                        // Removing the old listener first keeps exactly one highlight listener
                        // attached at a time.
                        list.removeOnScrollListener(highlightListener);
                        highlightListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                // After each scroll settles, recycled row views can lose the
                                // highlight, so the current row is colored again.
                                if (repeatAll || wordIndex != 0) {
                                    if (recyclerView.getChildAt(wordIndex-getFirstVisiblePosition()) != null) {
                                        recyclerView.getChildAt(wordIndex - getFirstVisiblePosition()).setBackgroundResource(R.color.highlight_words);
                                    }
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            }
                        };
                        list.addOnScrollListener(highlightListener);
                        Uri uri = Uri.fromFile(file);
                        if (audio != null) {
                            audio.release();
                            audio = null;
                        }
                        // MediaPlayer.create returns null when the file cannot be prepared, which
                        // ends the run below.
                        audio = MediaPlayer.create(activity, uri); // create new MediaPlayer
                        if (audio == null) {
                            stopTurboPlay();
                            return;
                        }
                        System.out.println("mediaplayer : " + audio);
                        // On a playback error the player is released and the run ends; returning
                        // false lets the completion listener run as well.
                        audio.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                audio.release();
                                stopTurboPlay();
                                return false;
                            }
                        });

                        // Captures the run generation so a stop during the delay cancels the
                        // pending repeats.
                        final int startedRun = turboRun;
                        audio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {

                                // Waits repeatSeconds before the target audio; with repeatSeconds
                                // 2 the runnable fires 2000 ms after the base audio ends.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (startedRun == turboRun) {
                                            playCurrentWordAudio();
                                        }
                                    }
                                }, repeatSeconds * 1000);

                            }
                        });

                        audio.start();
                    } else {
                        stopTurboPlay();
                        AppUtil.startAudioDownload(activity, AppUtil.currentDownloadUrl);
                    }

                } else {
                    // Skips an ineligible word by calling itself directly, so a run of consecutive
                    // skipped words nests that many calls deep.
                    wordIndex++;
                    playTurboWord();
                }

            } else {
                // Reached once wordIndex passes the last word. Counts the words still not marked
                // as samples; if that equals the list size, nothing was playable, so repeat is
                // turned off and a locked-content message is shown. For example, 8 words all with
                // isSample 0 give 8 == 8; an empty list also matches, with 0 == 0.
                if(!skipLearnedWords) {
                    // count the words that are still unplayed
                    unplayedCount = 0;
                    for (int i = 0; i < wordList.size(); i++) {
                        if (wordList.get(i).isSample == 0) {
                            unplayedCount++;
                        }
                    }

                    if (unplayedCount == wordList.size()) {

                        wordIndex = 0;
                        repeatAll = false;
                        if(themeCurentAware){

                            if(pref.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")){
                                System.out.println("Theme : dark theme");
                                btnRepeat.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_repeat_off_white));
                            }else if(pref.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")){
                                System.out.println("Theme : light theme");
                                btnRepeat.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_repeat_off));
                            }else{
                                System.out.println("Theme : system default");
                                if((activity.getResources().getConfiguration().uiMode&Configuration.UI_MODE_NIGHT_MASK) ==  Configuration.UI_MODE_NIGHT_YES){
                                    System.out.println("Theme : system default : dark theme");
                                    btnRepeat.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_repeat_off_white));
                                } else if((activity.getResources().getConfiguration().uiMode&Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO){
                                    System.out.println("Theme : system default : light theme");
                                    btnRepeat.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_repeat_off));
                                }
                            }
                        }else {
                            btnRepeat.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_repeat_off));
                        }
                        AppUtil.showLongToast(activity, labels.get("lblLockedContent") + " : " + labels.get("msgAudioNotFound"));
                    }
                }


                // With repeatAll set the run starts over from index 0; otherwise it ends and the
                // download flag is cleared.
                if (repeatAll) {
                    wordIndex = 0;
                    playTurboWord();
                } else {
                    // Turbo play finished
                    stopTurboPlay();
                    AppUtil.downloadInProgress = false;
                }
                // After a stop wordIndex is already 0, so this scrolls the list back to the top.
                list.smoothScrollToPosition(wordIndex);
            }
        }else {
            list.removeOnItemTouchListener(scrollListener);
        }

    }

    /**
     * Plays the current word's target audio repeatCount times back to back, then moves to the next
     * word. With repeatCount 2: repeatIndex 0 plays, completion makes it 1 and plays again, then 2
     * falls through to the else branch, which advances wordIndex and calls playTurboWord.
     */
    public void playCurrentWordAudio() {
        if(turboPlayActive) {
            System.out.println("audioFile name :- " + audioName);
        }

        if (repeatIndex < repeatCount) {
            file = new File(pref.getString("extractionPath", "") + "voice/" + audioName);
            // Each repeat checks the active flag, so a stop made during a repeat keeps the next
            // play from starting.
            if(turboPlayActive) {
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    if (audio != null) {
                        audio.release();
                        audio = null;
                    }
                    audio = MediaPlayer.create(activity, uri); // create new MediaPlayer
                    if (audio == null) {
                        stopTurboPlay();
                        return;
                    }
                    // Speed is applied only on API 23 and above, where PlaybackParams is
                    // available.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PlaybackParams pp = null;
                        try {
                            pp = new PlaybackParams();
                            pp.setSpeed(playbackSpeed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        audio.setPlaybackParams(pp);
                    }
                    System.out.println("mediaplayer : " + audio);

                    audio.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            audio.release();
                            stopTurboPlay();
                            return false;
                        }
                    });

                    // Repeats follow each other with no delay; the repeatSeconds pause only comes
                    // before the first target play.
                    audio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            repeatIndex++;
                            playCurrentWordAudio();

                        }
                    });
                    audio.start();
                } else {
                    // Audio not found
                    stopTurboPlay();
                    AppUtil.startAudioDownload(activity, AppUtil.targetLanguage);
                }
            }

        } else {
            // Returns the finished row to the normal list background before advancing; both parity
            // branches end on the same color.
            if(list.getChildAt(wordIndex-getFirstVisiblePosition())!=null) {
                list.getChildAt(wordIndex - getFirstVisiblePosition()).setBackgroundResource(R.color.shadow_end);

                if (wordIndex % 2 == 0) {
                    list.getChildAt(wordIndex - getFirstVisiblePosition()).setBackgroundResource(R.color.activity_bg_white_dark_grey);
                } else { // odd
                    list.getChildAt(wordIndex - getFirstVisiblePosition()).setBackgroundResource(R.color.activity_bg_white_dark_grey);
                }
            }
            wordIndex++;

            // Hands control back to playTurboWord, which checks the active flag and the end of the
            // list.
            playTurboWord();
        }
    }

    @Override
    public void onBackPressed() {
        // The player is released here because stopTurboPlay does not touch it.
        if(audio!=null) {
            audio.release();
            audio=null;
        }
        stopTurboPlay();
        AppUtil.downloadInProgress = false;
    }

    /**
     * Converts between adapter positions and list child indexes: with the first visible position
     * 4, wordIndex 6 maps to child 2. For an empty layout the manager returns
     * RecyclerView.NO_POSITION.
     */
    public int getFirstVisiblePosition() {
        return ((GridLayoutManager)list.getLayoutManager()).findFirstVisibleItemPosition();
    }

}

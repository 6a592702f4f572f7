/*
 * Controller for the turbo-play options panel: it holds the panel's views and writes the user's
 * choices into a shared TurboPlayController. Click handlers pick a repeat count, toggle looping
 * and show help toasts, while the two panel methods show or hide the pitch and volume panels, swap
 * their icons for the current theme and set the next and previous allowed flags. Only three icons
 * come through the constructor; the other view fields are public and must be assigned by the
 * caller before any handler touches them. Icon and background choices depend on whiteTheme and on
 * the theme preference read from the SharedPreferences opened at construction.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.util.TextUtils2;
import app.util2.AppUtil;

import java.util.HashMap;
import androidx.appcompat.content.res.AppCompatResources;

public class TurboPlayControls {
    /**
     * When true, unselected repeat options get the spinner_white background and panel icons follow
     * the stored theme preference; when false, the plain spinner background and the non-dark icon
     * variants are always used.
     */
    public boolean whiteTheme = false;
    public Activity activity;
    /**
     * Shown or hidden by setVolumePanelExpanded and setPitchPanelExpanded; both must be assigned
     * before those methods run.
     */
    public LinearLayout volumePanel;
    public LinearLayout pitchPanel;
    public TextView repeatLabel;
    public TextView repeatTimesLabel;
    public SeekBar pitchSeekBar;
    /**
     * Rewritten by PitchSeekListener on every progress change with the current playback speed.
     */
    public TextView pitchValueLabel;
    public ImageView repeatIcon;
    public ImageView repeatIconAlt;
    public ImageView pitchIcon;
    public ImageView arrowIcon;
    public TextView repeatOption2;
    public TextView repeatOption1;
    public TextView repeatOption3;
    public TextView repeatOption4;
    public TextView repeatOption5;

    /**
     * Shared settings object: selectRepeatCount writes maxRepeats, toggleRepeat writes loopTurbo,
     * the panel methods write nextAllowed and prevAllowed, and PitchSeekListener writes
     * playbackSpeed.
     */
    public TurboPlayController playSettings;
    public SharedPreferences prefs;
    /**
     * Label strings keyed by names such as "lblTurboPlayRepeat"; a key that is not present makes
     * get return null.
     */
    public HashMap<String, String> labels;

    /**
     * repeatIcon, the panels, the seek bar, the pitch label and the five repeat options stay null
     * after construction and are set by the caller.
     */
    public TurboPlayControls(Activity activity, ImageView repeatIconAlt, ImageView arrowIcon, ImageView pitchIcon, TurboPlayController playSettings) {
        this.activity = activity;
        this.repeatIconAlt = repeatIconAlt;
        this.arrowIcon = arrowIcon;
        this.playSettings = playSettings;
        this.pitchIcon = pitchIcon;
        // Private preferences file whose "SYSTEMDEFAULT" entry both panel methods read to choose
        // dark or light icons.
        this.prefs= activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        this.prefs.edit();

        // Loaded once per instance; the help toasts and PitchSeekListener's label all read this
        // map.
        this.labels = ActionBarHomeActivity.loadLabels();


    }


    
    /**
     * Highlights one of the five repeat options and sets maxRepeats from that option's text. The
     * chosen option gets bg_times_repeat with action-bar coloured text; the other four get the
     * theme's spinner background and white text. Arguments 2 to 5 return from their own branch,
     * while 1 and any other value fall through to the shared tail that selects option 1. The count
     * is parsed from the label, not from the argument, so each option's text must be a plain
     * integer String or the cast or parseInt throws. Example: selectRepeatCount(3) with option 3
     * showing "3" sets maxRepeats to 3.
     */
    public void selectRepeatCount(int maxRepeats) {
        if(maxRepeats != 1) {
            if(maxRepeats == 2) {
                this.repeatOption2.setBackgroundResource(R.drawable.bg_times_repeat);
                this.repeatOption2.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if(whiteTheme){
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption3);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption4);
                    this.repeatOption5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner_white));

                }else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption3);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption4);
                    this.repeatOption5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));

                }
                // Unselected options get white text, so only the highlighted option keeps the
                // action-bar colour.
                this.repeatOption1.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption3.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption4.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption5.setTextColor(Color.parseColor("#FFFFFF"));
                // The stored count comes from the highlighted view's text, so changing an option's
                // label changes the repeat count it stores.
                this.playSettings.maxRepeats = Integer.parseInt((String) this.repeatOption2.getText());
                return;
            } else if(maxRepeats == 3) {
                this.repeatOption3.setBackgroundResource(R.drawable.bg_times_repeat);
                this.repeatOption3.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if(whiteTheme){
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption4);
                    this.repeatOption5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner_white));

                }else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption4);
                    this.repeatOption5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));

                }
                this.repeatOption2.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption1.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption4.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption5.setTextColor(Color.parseColor("#FFFFFF"));
                this.playSettings.maxRepeats = Integer.parseInt((String) this.repeatOption3.getText());
                return;
            } else if(maxRepeats == 4){
                this.repeatOption4.setBackgroundResource(R.drawable.bg_times_repeat);
                this.repeatOption4.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if(whiteTheme){
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption3);
                    this.repeatOption5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner_white));

                }else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption3);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption2);
                    this.repeatOption5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));

                }
                this.repeatOption2.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption3.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption1.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption5.setTextColor(Color.parseColor("#FFFFFF"));
                this.playSettings.maxRepeats = Integer.parseInt((String) this.repeatOption4.getText());
                return;
            } else if(maxRepeats == 5){
                this.repeatOption5.setBackgroundResource(R.drawable.bg_times_repeat);
                this.repeatOption5.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if(whiteTheme){
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption3);
                    this.repeatOption4.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner_white));
                }else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption3);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption4);
                    this.repeatOption2.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));
                }
                this.repeatOption2.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption3.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption4.setTextColor(Color.parseColor("#FFFFFF"));
                this.repeatOption1.setTextColor(Color.parseColor("#FFFFFF"));
                this.playSettings.maxRepeats = Integer.parseInt((String) this.repeatOption5.getText());
                return;
            }  else {
                // Values outside 1 to 5, such as 0, -1 or 7, land here and select option 1, the
                // same as an argument of 1.
                this.repeatOption1.setBackgroundResource(R.drawable.bg_times_repeat);
                this.repeatOption1.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));

            }

        } else {
            this.repeatOption1.setBackgroundResource(R.drawable.bg_times_repeat);
            this.repeatOption1.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
        }

        // Shared tail for option 1: resets options 2 to 5 to the theme's spinner background before
        // storing the count.
        if(whiteTheme)  {
            TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption2);
            TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption3);
            TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white, repeatOption4);
            this.repeatOption5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner_white));

        }else {
            TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption2);
            TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption3);
            TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner, repeatOption4);
            this.repeatOption5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));

        }
        this.repeatOption2.setTextColor(Color.parseColor("#FFFFFF"));
        this.repeatOption3.setTextColor(Color.parseColor("#FFFFFF"));
        this.repeatOption4.setTextColor(Color.parseColor("#FFFFFF"));
        this.repeatOption5.setTextColor(Color.parseColor("#FFFFFF"));
        // Reached only for arguments other than 2 to 5, so option 1's text becomes maxRepeats.
        this.playSettings.maxRepeats = Integer.parseInt((String) this.repeatOption1.getText());
    }

    /**
     * Each help method shows a long toast with the label for its key; the View parameter is
     * ignored and only gives the method the shape of a click handler.
     */
    public void showRepeatHelp(View v) {
        AppUtil.showLongToast(this.activity, labels.get("lblTurboPlayRepeat"));
    }

    public void showRepeatTimeHelp(View v) {
        AppUtil.showLongToast(this.activity, labels.get("lblTurboPlayRepeatTime"));
    }

    public void showPitchHelp(View v) {
        AppUtil.showLongToast(this.activity, labels.get("lblPitch"));
    }

    /**
     * Logs a "Turbo repeat clicked" screen event, then flips loopTurbo and sets both repeat icons
     * to the matching image so they stay in step. The icon is chosen from the old flag value
     * before it flips, e.g. loopTurbo true shows btn_repeat_off on both icons and stores false.
     */
    public void toggleRepeat(View v) {
        AnalyticsTracker.getInstance(activity).logScreen("Turbo repeat clicked");
        if(this.playSettings.loopTurbo) {
            TextUtils2.setImageDrawableRes(activity, R.drawable.btn_repeat_off, repeatIcon);
            TextUtils2.setImageDrawableRes(activity, R.drawable.btn_repeat_off, repeatIconAlt);

            this.playSettings.loopTurbo = false;
        } else {
            TextUtils2.setImageDrawableRes(activity, R.drawable.btn_repeat_on, repeatIcon);
            TextUtils2.setImageDrawableRes(activity, R.drawable.btn_repeat_on, repeatIconAlt);

            this.playSettings.loopTurbo = true;
        }

    }

    /**
     * Click handlers for the five repeat options; each passes its fixed position, 1 to 5, to
     * selectRepeatCount.
     */
    public void onRepeat1Click(View view) {
        this.selectRepeatCount(1);
    }

    public void onRepeat2Click(View view) {
        this.selectRepeatCount(2);
    }

    public void onRepeat3Click(View view) {
        this.selectRepeatCount(3);
    }

    public void onRepeat4Click(View view) {
        this.selectRepeatCount(4);
    }

    public void onRepeat5Click(View view) {
        this.selectRepeatCount(5);
    }

    /**
     * Passing true hides the pitch panel, shows a pitch_disable icon and sets nextAllowed to
     * false; passing false shows the panel, shows a pitch_enable icon and sets nextAllowed to
     * true. The icon variant is chosen from whiteTheme and the theme preference.
     */
    public void setPitchPanelExpanded(boolean expanded) {
        if(expanded) {
            this.pitchPanel.setVisibility(View.GONE);
            // In white theme the stored "SYSTEMDEFAULT" preference decides, compared ignoring
            // case: "DARKMODE" picks the _dark icon and "LIGHTMODE" the light one; any other
            // value, including the default used when the key is absent, follows the system night
            // mode.
            if (whiteTheme) {
                if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme : dark theme");
                    this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_disable_white_dark));
                } else if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_disable_white));
                } else {
                    System.out.println("Theme : system default");
                    // The night bits of uiMode decide: UI_MODE_NIGHT_YES gives the dark icon and
                    // UI_MODE_NIGHT_NO the light one; if neither matches, the icon is left as it
                    // was.
                    if((this.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)  == Configuration.UI_MODE_NIGHT_YES){
                        System.out.println("Theme : system default : dark theme");
                        this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_disable_white_dark));
                    } else if((this.activity.getResources().getConfiguration().uiMode &  Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO){
                        System.out.println("Theme : system default : light theme");
                        this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_disable_white));
                    }
                }
            } else {
                // Outside the white theme the non-dark pitch_disable_white icon is used whatever
                // the preference says.
                this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_disable_white));
            }
            // The flag is set on every call, even when an unmatched night mode leaves the icon
            // unchanged.
            this.playSettings.nextAllowed = false;
        } else {
            // Same theme selection as the branch above, with the pitch_enable icons and the panel
            // made visible.
            this.pitchPanel.setVisibility(View.VISIBLE);
            if(whiteTheme) {
                if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme : dark theme");
                    this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_enable_white_dark));
                } else if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_enable_white));
                } else {
                    System.out.println("Theme : system default");
                    if((this.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)  == Configuration.UI_MODE_NIGHT_YES){
                        System.out.println("Theme : system default : dark theme");
                        this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_enable_white_dark));
                    } else if((this.activity.getResources().getConfiguration().uiMode &  Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO){
                        System.out.println("Theme : system default : light theme");
                        this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_enable_white));
                    }

                }
            } else {
                this.pitchIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pitch_enable_white));
            }
            this.playSettings.nextAllowed = true;
        }

    }

    /**
     * Applies the same theme selection as setPitchPanelExpanded to the arrow icon: true shows a
     * down arrow, hides the volume panel and clears prevAllowed; false shows an up arrow, shows
     * the panel and sets prevAllowed. Here the dark variants are the _white arrows. Example:
     * whiteTheme true, preference "darkmode", expanded true gives down_arrow_white, since the
     * comparison ignores case.
     */
    public void setVolumePanelExpanded(boolean expanded) {
        if(expanded) {
            if(whiteTheme) {
                if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme : dark theme");
                    this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.down_arrow_white));

                } else if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.down_arrow));

                }else {
                    System.out.println("Theme : system default");
                    if((this.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)  == Configuration.UI_MODE_NIGHT_YES){
                        System.out.println("Theme : system default : dark theme");
                        this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.down_arrow_white));
                    } else if((this.activity.getResources().getConfiguration().uiMode &  Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO){
                        System.out.println("Theme : system default : light theme");
                        this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.down_arrow));
                    }
                }
            } else {
                this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.down_arrow));
            }
            // Visibility and prevAllowed are set on every call, even when an unmatched night mode
            // leaves the arrow icon unchanged.
            this.volumePanel.setVisibility(View.GONE);
            this.playSettings.prevAllowed = false;
        } else {
            // Collapse branch: the same preference and night-mode checks pick between
            // up_arrow_white and up_arrow.
            if(whiteTheme) {
                if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme : dark theme");
                    this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.up_arrow_white));

                } else if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.up_arrow));

                }else {
                    System.out.println("Theme : system default");
                    if((this.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)  == Configuration.UI_MODE_NIGHT_YES){
                        System.out.println("Theme : system default : dark theme");
                        this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.up_arrow_white));
                    } else if((this.activity.getResources().getConfiguration().uiMode &  Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO){
                        System.out.println("Theme : system default : light theme");
                        this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.up_arrow));
                    }
                }
            } else {
                this.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.up_arrow));
            }
            this.volumePanel.setVisibility(View.VISIBLE);
            this.playSettings.prevAllowed = true;
        }

    }


}

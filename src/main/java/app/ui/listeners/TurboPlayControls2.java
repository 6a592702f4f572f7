/*
 * Drives the repeat and pitch controls of a turbo-play screen: click handlers restyle widgets and
 * write the chosen settings (repeatCount, repeatAll, pitchEnabled, repeatEnabled) into the shared
 * TurboPlayActivity object in playerState. The constructor stores only the activity, three icons
 * and that object, opens the preferences and loads the label map, so the caller must assign
 * option1 to option5, repeatIconPrimary, pitchLayout and dropdownLayout before any handler runs.
 * The darkMode flag, false unless set from outside, decides whether the stored theme preference
 * and the system night mode are consulted when drawables are picked.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.database.TurboPlayActivity;
import app.util.TextUtils2;
import app.util2.AppUtil;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.HashMap;

public class TurboPlayControls2 {

    /**
     * The five repeat-count buttons; selectRepeatOption highlights one of them and parses its text
     * as the repeat count, so each must show a plain whole number such as "3" held as a String.
     */
    public TextView option1;
    public TextView option2;
    public TextView option3;
    public TextView option4;
    public TextView option5;
    public TextView speedLabel;
    public Activity activity;
    /**
     * Shared playback settings object; toggleRepeat reads repeatAll, and the handlers write
     * repeatCount, repeatAll, pitchEnabled and repeatEnabled.
     */
    public TurboPlayActivity playerState;
    public SeekBar speedSeekBar;
    /**
     * Panel hidden or shown by setPitchVisible; the constructor does not set it.
     */
    public LinearLayout pitchLayout;
    public TextView pitchLabel;
    /**
     * Panel hidden or shown by setDropdownVisible; the constructor does not set it.
     */
    public LinearLayout dropdownLayout;
    public TextView repeatLabel;
    /**
     * Arrow icon that setDropdownVisible switches between down and up drawables.
     */
    public ImageView downArrowIcon;
    /**
     * toggleRepeat gives this and repeatIconPrimary the same on or off drawable; only this one
     * comes through the constructor, so repeatIconPrimary has to be assigned separately.
     */
    public ImageView repeatIconSecondary;
    public ImageView repeatIconPrimary;
    public ImageView pitchIcon;
    /**
     * Holds the theme choice under the key "SYSTEMDEFAULT", read by setPitchVisible and
     * setDropdownVisible only when darkMode is true.
     */
    public SharedPreferences preferences;
    /**
     * When false, both visibility methods skip the theme lookup and use the light drawables, and
     * selectRepeatOption gives unselected buttons the plain spinner background.
     */
    public boolean darkMode = false;

    public TurboPlayControls2(Activity activity, ImageView repeatIconSecondary, ImageView
            downArrowIcon, ImageView pitchIcon, TurboPlayActivity turboPlayActivity) {
        this.activity = activity;
        this.repeatIconSecondary = repeatIconSecondary;
        this.downArrowIcon = downArrowIcon;
        this.playerState = turboPlayActivity;
        this.pitchIcon = pitchIcon;
        // Opens a fixed preference file in private mode; the theme lookups below use this object
        // directly.
        preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Labels are loaded once here, so the help toasts show the text as it was at construction;
        // a key missing from the map makes get return null, which is then passed to the toast.
        labels = ActionBarHomeActivity.loadLabels();
    }


    /**
     * Marks one of the five buttons as chosen and stores its value in playerState.repeatCount.
     * Each case gives the chosen button the bg_times_repeat background and action-bar text colour,
     * gives the other four the spinner background (spinner_white when darkMode is true) with white
     * text, then parses the chosen button's text. Case 1 shares its body with default, so any
     * number outside 2 to 5, such as 0 or 7, selects option1.
     */
    public void selectRepeatOption(int optionNumber) {
        switch (optionNumber) {
            case 1:
            default:
                option1.setBackgroundResource(R.drawable.bg_times_repeat);
                option1.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if (darkMode) {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option3);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option4);
                    option5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable
                            .spinner_white));
                } else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option3);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option4);
                    option5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));
                }
                // Unselected text is white in both themes; only the background depends on
                // darkMode.
                option2.setTextColor(Color.parseColor("#FFFFFF"));
                option3.setTextColor(Color.parseColor("#FFFFFF"));
                option4.setTextColor(Color.parseColor("#FFFFFF"));
                option5.setTextColor(Color.parseColor("#FFFFFF"));
                // Integer.parseInt throws NumberFormatException if the text is not a whole number,
                // and the String cast throws ClassCastException if the text is some other
                // CharSequence; with the text "5" repeatCount becomes 5.
                playerState.repeatCount = Integer.parseInt((String) option1.getText());
                break;
            case 2:
                // Same steps as case 1 with option2 as the chosen button and option1 among the
                // four that are reset.
                option2.setBackgroundResource(R.drawable.bg_times_repeat);
                option2.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if (darkMode) {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option3);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option4);
                    option5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable
                            .spinner_white));
                } else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option3);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option4);
                    option5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));
                }
                option1.setTextColor(Color.parseColor("#FFFFFF"));
                option3.setTextColor(Color.parseColor("#FFFFFF"));
                option4.setTextColor(Color.parseColor("#FFFFFF"));
                option5.setTextColor(Color.parseColor("#FFFFFF"));
                // The count comes from the button's text, not from the case number, so a button
                // labelled "10" in the second slot gives a repeatCount of 10.
                playerState.repeatCount = Integer.parseInt((String) option2.getText());
                break;
            case 3:
                // option3 is chosen here; options 1, 2, 4 and 5 are reset as in the cases above.
                option3.setBackgroundResource(R.drawable.bg_times_repeat);
                option3.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if (darkMode) {

                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option4);
                    option5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable
                            .spinner_white));
                } else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option4);
                    option5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));
                }
                option2.setTextColor(Color.parseColor("#FFFFFF"));
                option1.setTextColor(Color.parseColor("#FFFFFF"));
                option4.setTextColor(Color.parseColor("#FFFFFF"));
                option5.setTextColor(Color.parseColor("#FFFFFF"));
                playerState.repeatCount = Integer.parseInt((String) option3.getText());
                break;
            case 4:
                // option4 is chosen here; options 1, 2, 3 and 5 are reset as in the cases above.
                option4.setBackgroundResource(R.drawable.bg_times_repeat);
                option4.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if (darkMode) {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option3);
                    option5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable
                            .spinner_white));
                } else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option3);
                    option5.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));
                }
                option2.setTextColor(Color.parseColor("#FFFFFF"));
                option3.setTextColor(Color.parseColor("#FFFFFF"));
                option1.setTextColor(Color.parseColor("#FFFFFF"));
                option5.setTextColor(Color.parseColor("#FFFFFF"));
                playerState.repeatCount = Integer.parseInt((String) option4.getText());
                break;
            case 5:
                // With option5 chosen, option4 is the last of the reset buttons, so it is the one
                // given its spinner drawable through AppCompatResources the way option5 is in the
                // other cases.
                option5.setBackgroundResource(R.drawable.bg_times_repeat);
                option5.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
                if (darkMode) {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner_white,
                            option3);
                    option4.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable
                            .spinner_white));
                } else {
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option1);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option2);
                    TextUtils2.setTextViewBackgroundRes(activity, R.drawable.spinner,
                            option3);
                    option4.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.spinner));
                }
                option2.setTextColor(Color.parseColor("#FFFFFF"));
                option3.setTextColor(Color.parseColor("#FFFFFF"));
                option4.setTextColor(Color.parseColor("#FFFFFF"));
                option1.setTextColor(Color.parseColor("#FFFFFF"));
                // After this, exactly one button carries bg_times_repeat and repeatCount matches
                // its text.
                playerState.repeatCount = Integer.parseInt((String) option5.getText());
                break;
        }
    }

    /**
     * Label text keyed by names such as "lblTurboPlayRepeat", filled by the constructor and read
     * by the three help methods.
     */
    public HashMap<String, String> labels;

    /**
     * The help methods take a View so they can serve as click handlers; the argument is ignored
     * and each shows a long toast with one label.
     */
    public void showRepeatHelp(View view) {
        AppUtil.showLongToast(activity, labels.get("lblTurboPlayRepeat"));
    }

    public void showRepeatTimeHelp(View view) {
        AppUtil.showLongToast(activity, labels.get("lblTurboPlayRepeatTime"));
    }

    public void showPitchHelp(View view) {
        AppUtil.showLongToast(activity, labels.get("lblPitch"));
    }

    /**
     * Flips playerState.repeatAll and sets both repeat icons to match the new value: if repeatAll
     * was true both get btn_repeat_off and it becomes false, otherwise both get btn_repeat_on and
     * it becomes true. The analytics event is logged on every click, before the flip.
     */
    public void toggleRepeat(View view) {
        AnalyticsTracker.getInstance(activity).logScreen("Turbo repeat clicked");

        if (playerState.repeatAll) {
            TextUtils2.setImageDrawableRes(activity, R.drawable.btn_repeat_off, repeatIconPrimary);
            TextUtils2.setImageDrawableRes(activity, R.drawable.btn_repeat_off,
                    repeatIconSecondary);
            playerState.repeatAll = false;
        } else {
            TextUtils2.setImageDrawableRes(activity, R.drawable.btn_repeat_on, repeatIconPrimary);
            TextUtils2.setImageDrawableRes(activity, R.drawable.btn_repeat_on, repeatIconSecondary);
            playerState.repeatAll = true;
        }
    }


    /**
     * The five option handlers only forward a fixed number, so a click on the second button runs
     * selectRepeatOption(2).
     */
    public void onOption1Click(View view) {
        selectRepeatOption(1);
    }

    public void onOption2Click(View view) {
        selectRepeatOption(2);
    }

    public void onOption3Click(View view) {
        selectRepeatOption(3);
    }

    public void onOption4Click(View view) {
        selectRepeatOption(4);
    }

    public void onOption5Click(View view) {
        selectRepeatOption(5);
    }

    /**
     * Passing true hides pitchLayout, shows a disabled pitch icon and sets
     * playerState.pitchEnabled to false; passing false shows the layout and an enabled icon and
     * sets it to true.
     */
    public void setPitchVisible(boolean visible) {
        if (visible) {
            System.out.println("llPitch is gone");
            pitchLayout.setVisibility(View.GONE);

            if (darkMode) {
                // Theme resolution used in both branches here and in setDropdownVisible: the
                // stored value, defaulting to "SYSTEMDEFAULT", is compared ignoring case, so
                // "darkmode" picks the dark drawable, "LIGHTMODE" the plain one, and anything else
                // falls through to the system night setting.
                if (preferences.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme : dark theme");
                    pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.pitch_disable_white_dark));
                }
                else if (preferences.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.pitch_disable_white));
                } else {
                    System.out.println("Theme : system default");
                    // Masking uiMode keeps only the night bits: a uiMode of 0x21 masked with 0x30
                    // gives 0x20, which equals UI_MODE_NIGHT_YES; if the bits are
                    // UI_MODE_NIGHT_UNDEFINED neither test matches and the icon is left as it was.
                    if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        // do something for phone-night mode
                        System.out.println("Theme : system default : dark theme");
                        pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.pitch_disable_white_dark));

                    } else if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        // do something for phone-day mode
                        System.out.println("Theme : system default : light theme");
                        pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.pitch_disable_white));
                    }
                }
            }
            else {
                // With darkMode false the preference is never read, so a stored "DARKMODE" still
                // gets the light drawable.
                pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.pitch_disable_white));
            }

            // Set after the icon step whichever drawable was chosen, including when the icon was
            // left unchanged.
            playerState.pitchEnabled = false;
        } else {
            // Showing the layout selects the enable drawables through the same theme rules as the
            // branch above.
            pitchLayout.setVisibility(View.VISIBLE);
            System.out.println("llPitch is Visible");

            if (darkMode) {
                if (preferences.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme : dark theme");
                    pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.pitch_enable_white_dark));
                }
                else if (preferences.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.pitch_enable_white));
                } else {
                    System.out.println("Theme : system default");
                    if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        // do something for phone-night mode
                        System.out.println("Theme : system default : dark theme");
                        pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.pitch_enable_white_dark));

                    } else if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        // do something for phone-day mode
                        System.out.println("Theme : system default : light theme");
                        pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.pitch_enable_white));
                    }
                }


            } else {
                pitchIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.pitch_enable_white));
            }
            playerState.pitchEnabled = true;
        }
    }

    /**
     * Passing true shows the down arrow, hides dropdownLayout and sets playerState.repeatEnabled
     * to false; passing false shows the up arrow and the dropdown and sets it to true. The arrow
     * is picked with the same theme rules as setPitchVisible: the white arrow for a dark result,
     * the plain one for a light result or when darkMode is false.
     */
    public void setDropdownVisible(boolean visible) {
        if (visible) {
            if (darkMode) {
                if (preferences.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme : dark theme");
                    downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.down_arrow_white));
                }
                else if (preferences.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.down_arrow));
                } else {
                    System.out.println("Theme : system default");
                    if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        // do something for phone-night mode
                        System.out.println("Theme : system default : dark theme");
                        downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.down_arrow_white));

                    } else if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        // do something for phone-day mode
                        System.out.println("Theme : system default : light theme");
                        downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.down_arrow));
                    }
                }
            }
            else {
                downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.down_arrow));
            }
            // The layout and flag change follow the icon step and happen even when an undefined
            // night mode leaves the arrow unchanged.
            dropdownLayout.setVisibility(View.GONE);
            playerState.repeatEnabled = false;
        } else {
            if (darkMode) {
                if (preferences.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme : dark theme");
                    downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.up_arrow_white));
                }
                else if (preferences.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.up_arrow));
                } else {
                    System.out.println("Theme : system default");
                    if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        // do something for phone-night mode
                        System.out.println("Theme : system default : dark theme");
                        downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.up_arrow_white));

                    } else if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        // do something for phone-day mode
                        System.out.println("Theme : system default : light theme");
                        downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.up_arrow));
                    }
                }
            }
            else {
                downArrowIcon.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.up_arrow));
            }
            // Opening the dropdown goes with repeatEnabled true, so the visible panel and the flag
            // stay in step.
            dropdownLayout.setVisibility(View.VISIBLE);
            playerState.repeatEnabled = true;
        }
    }


}

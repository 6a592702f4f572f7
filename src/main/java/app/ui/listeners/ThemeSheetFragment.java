/*
 * Bottom sheet that lets the user pick the system, light or dark theme. On creation it labels the
 * buttons from ActionBarHomeActivity.loadLabels, checks the button matching the stored
 * is_theme_system_default and is_dark_mode_enabled values, and writes the matching SYSTEMDEFAULT
 * string. A choice is saved through the shared editor and then applied by applyDefaultTheme on the
 * fragment's ActionBarHomeActivity instance. Light and dark also set dark mode on
 * GlobalApplication.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.ma.ldlang.scandinavian.R;

import app.util.TextUtils2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

public class ThemeSheetFragment extends BottomSheetDialogFragment {
    public ActionBarHomeActivity activity;
    public HashMap<String, String> labels;
    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);

    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.bottom_sheet_display_theme_layout, container, false);


        // The same preferences object is handed to applyDefaultTheme, so it sees the values just
        // written.
        final SharedPreferences prefs = getContext().getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();


        // This instance only serves as the receiver of applyDefaultTheme in the click handlers.
        activity = new ActionBarHomeActivity();
        labels = ActionBarHomeActivity.loadLabels();
        RadioGroup mRadioGroup = v.findViewById(R.id.theme_radio_group);
        final AppCompatRadioButton mSystemDefaultradiobutton = v.findViewById(R.id.theme_system_default);
        AppCompatRadioButton mLightRadioButton = v.findViewById(R.id.theme_light);
        AppCompatRadioButton mDarkRadioButton = v.findViewById(R.id.theme_dark);
        TextView titletext=(TextView)v.findViewById(R.id.set_the_theme);



        mSystemDefaultradiobutton.setText(labels.get( "lblSystemDefault"));
        mLightRadioButton.setText(labels.get("lblLight"));
        mDarkRadioButton.setText(labels.get("lblDark"));
        titletext.setText(labels.get("lblThemeTitle"));

        // The default of true means a first opening selects system default; SYSTEMDEFAULT is
        // rewritten on each opening so it matches the two booleans.
        boolean flag = prefs.getBoolean("is_theme_system_default", true);
        if (flag) {
            editor.putString("SYSTEMDEFAULT", "SYSTEMDEFAULT");
            editor.apply();
            mSystemDefaultradiobutton.setChecked(true);
        } else {
            // Only read when the system default is off; a missing value counts as light.
            boolean is_Dark = prefs.getBoolean("is_dark_mode_enabled", false);
            if (is_Dark) {
                editor.putString("SYSTEMDEFAULT", "DARKMODE");
                editor.apply();
                mDarkRadioButton.setChecked(true);
            } else {
                editor.putString("SYSTEMDEFAULT", "LIGHTMODE");
                editor.apply();
                mLightRadioButton.setChecked(true);
            }
        }
        // Checking a button in the group triggers performClick on it, so that button's click
        // listener below saves and applies the choice; i is the id of the newly checked button.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) radioGroup.findViewById(i);
                rb.performClick();
                int checkedId = i;
                TextUtils2.printStringInt("Theme : CheckedId : ", checkedId, System.out);
            }
        });
        // System default sets only the default flag and the string; the GlobalApplication dark
        // mode setting is left as it was.
        mSystemDefaultradiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean("is_theme_system_default", true);
                editor.putString("SYSTEMDEFAULT", "SYSTEMDEFAULT");
                editor.apply();
                activity.applyDefaultTheme(prefs);
            }
        });
        mLightRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() runs before applyDefaultTheme, so the preferences it reads already hold
                // the new choice.
                editor.putBoolean("is_theme_system_default", false);
                editor.putString("SYSTEMDEFAULT", "LIGHTMODE");
                editor.apply();
                GlobalApplication.getInstance().setDarkMode(false);
                activity.applyDefaultTheme(prefs);
            }
        });
        mDarkRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean("is_theme_system_default", false);
                editor.putString("SYSTEMDEFAULT", "DARKMODE");
                editor.apply();
                GlobalApplication.getInstance().setDarkMode(true);
                activity.applyDefaultTheme(prefs);
            }
        });
        return v;


    }


}

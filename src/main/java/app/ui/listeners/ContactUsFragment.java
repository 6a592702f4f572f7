/*
 * Bottom sheet with four social-page buttons and a localized heading. onCreateView inflates the
 * layout, loads the label map from ActionBarHomeActivity, binds the views and attaches a click
 * handler to each button. Each handler opens its page with an ACTION_VIEW intent when AppUtil
 * reports a connection, and otherwise shows the localized network error through showToast. The
 * labels map is filled before any handler is attached, and the handlers read it at click time.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

public class ContactUsFragment extends BottomSheetDialogFragment {

    // Facebook Button
    public LinearLayout facebookButton;
    // Twiter Button
    public LinearLayout twitterButton;
    // Instagram Button
    public LinearLayout instagramButton;
    // Tumblr Button
    public LinearLayout tumblrButton;
    // Contact Text View
    public TextView contactUsText;
    // Facebook Text View
    public TextView facebookText;
    // Twiter Text View
    public TextView twitterText;
    // Instagram Text View
    public TextView instagramText;
    // Tumblr Text View
    public TextView tumblrText;
    // String Labels
    public HashMap<String, String> labels;

    // Builds the bottom sheet view with the social links
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        // Loaded before any listener is attached, because every handler reads
        // msgInternetErrorAlert from this map; a missing key yields null.
        labels = ActionBarHomeActivity.loadLabels();
        // This view is the one bound to the fields and returned, so every findViewById lookup must
        // use v.
        View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        facebookButton = (LinearLayout) v.findViewById(R.id.fbBtn);
        twitterButton = (LinearLayout) v.findViewById(R.id.twiterBtn);
        instagramButton = (LinearLayout) v.findViewById(R.id.instaBtn);
        tumblrButton = (LinearLayout) v.findViewById(R.id.tumblrBtn);
        contactUsText = (TextView) v.findViewById(R.id.tv_contact_us);
        facebookText = (TextView) v.findViewById(R.id.tv_fac);
        tumblrText = (TextView) v.findViewById(R.id.tv_tumblr);
        instagramText = (TextView) v.findViewById(R.id.tv_insta);
        twitterText = (TextView) v.findViewById(R.id.tv_twiter);
        // The heading comes from lblSettingGetInTouch; if that key is absent, setText receives
        // null.
        contactUsText.setText(labels.get("lblSettingGetInTouch"));
        // Connectivity is checked at each click, not once at creation, so a button works again as
        // soon as the device is back online.
        facebookButton.setOnClickListener((View v1) -> {
            if (AppUtil.isOnline(getContext())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/"));
                startActivity(intent);
            } else {
                showToast(labels.get("msgInternetErrorAlert"));
            }
        });

        // Same pattern as the first button: an online check at click time, then an ACTION_VIEW
        // intent, else the shared error toast.
        twitterButton.setOnClickListener((View v2) -> {
            if (AppUtil.isOnline(getContext())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplepage"));
                startActivity(intent);
            } else {
                showToast(labels.get("msgInternetErrorAlert"));
            }
        });

        instagramButton.setOnClickListener((View v3) -> {
            if (AppUtil.isOnline(getContext())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplepage/?hl=en"));
                startActivity(intent);
            } else {
                showToast(labels.get("msgInternetErrorAlert"));
            }
        });

        tumblrButton.setOnClickListener((View v4) -> {
            if (AppUtil.isOnline(getContext())) {
                Intent tubmlrMain = new Intent(Intent.ACTION_VIEW, Uri.parse("https://examplepage.tumblr.com/"));
                startActivity(tubmlrMain);
            } else {
                showToast(labels.get("msgInternetErrorAlert"));
            }
        });
        return v;
    }

    /**
     * Shows msg as a long toast and, on devices below API level 30, recolors its text and
     * background to match the theme stored in preferences.
     */
    public final void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        // On API level 30 and up the toast is shown with default styling; getView() and setGravity
        // are used only below that level.
        if (Build.VERSION.SDK_INT < 30) {
            try {
                toast.setGravity(Gravity.CENTER, 0, 0);
                View view = toast.getView();

                TextView viewTv = view.findViewById(android.R.id.message);
                // The stored theme is compared ignoring case. DARKMODE gives white text on
                // game_color, LIGHTMODE gives black text on light_grey, and any other value, the
                // default SYSTEMDEFAULT included, falls through to the device night mode.
                if (ActionBarHomeActivity.getPrefs(getContext()).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT")
                        .equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    viewTv.setTextColor(getResources().getColor(R.color.white));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                } else if ((ActionBarHomeActivity.getPrefs(getContext()).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT")
                        .equalsIgnoreCase("LIGHTMODE"))) {
                    System.out.println("Theme : light theme");
                    viewTv.setTextColor(getResources().getColor(R.color.black));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                } else {
                    System.out.println("Theme : system default");
                    // The night-mode bits pick the colors; if they are neither YES nor NO
                    // (undefined), neither branch runs and the toast keeps its default colors.
                    if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        System.out.println("Theme : system default : dark theme");
                        viewTv.setTextColor(getResources().getColor(R.color.white));
                        view.getBackground().setColorFilter(getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                    } else if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        System.out.println("Theme : system default : light theme");
                        viewTv.setTextColor(getResources().getColor(R.color.black));
                        view.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
                // Reached on a missing color resource, a null toast view or a missing message
                // TextView; styling stops, but the toast below is still shown.
                System.out.println("Toast Exception :- " + e);
                e.printStackTrace();
            }
        }
        toast.show();
    }
}

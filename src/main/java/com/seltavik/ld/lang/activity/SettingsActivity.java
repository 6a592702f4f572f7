/*
 * Builds the app's settings screen and wires it to one SharedPreferences file. onCreate loads the
 * localized labels into mLabelsMap, binds the views and fills them from that file. It then
 * attaches click and switch listeners that write back through the shared editor field. The sound
 * and word-of-the-day switches, the time picker and the category chooser update preference keys;
 * notification changes also ask WodNotificationScheduler to reschedule. The category chooser
 * reports back through onActivityResult under request code 825. Terms and privacy pages open in a
 * Custom Tab, and image downloads start DownloadPackageService after a confirmation dialog. View
 * fields are assigned only in onCreate, after the splashState check.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentInformation;

import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.notification.WodNotificationScheduler;
import app.util2.AppUtil;

import java.util.Calendar;
import java.util.HashMap;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class SettingsActivity extends ActionBarHomeActivity {

    public TextView mDisclaimerAlert;
    public TextView faqTextView;
    public TextView privacyPolicyTextView;
    public TextView termsAndConditionsTextView;
    public TextView rateUsTextView;
    public TextView appNameTextView, tv_language_settings, tv_category_settings;
    public TextView tv_prefrence_setting, removeAdsTextView, tv_base_language;
    /**
     * Holds the localized AM or PM label from the last time picked. It is static, so every
     * instance of this activity shares it.
     */
    public static String status;
    public String fromPage;
    public LinearLayout faqLayout, changeLanguageLayout,
            remove_ads_layout, inapp_package_layout;

    public SwitchCompat sw_noti, sw_sound;
    public ImageView mIvGameSound, img_download_status;
    public TextView tv_game_sound, Inapp_package, EEA_Consent;
    public RelativeLayout llselectedcategory;
    public TextView selectedcategory, selected_time, download_image;
    /**
     * Opened in onCreate on the app's preference file. editor below is taken from it once, and
     * every listener writes through that editor with apply.
     */
    public SharedPreferences prefs;
    public String selected_category;
    public SharedPreferences.Editor editor;
    public ImageView category_edit, time_edit;
    /**
     * Maps label keys to localized display text, from loadLabels. Every visible string and alert
     * message on this screen is looked up here.
     */
    public HashMap<String, String> mLabelsMap;
    /**
     * Set by syncWordOfTheDayCategory when no category name resolves. When true, the category row
     * shows the "all" label.
     */
    public boolean is_selected_category;
    public LinearLayout mLayout;

    /**
     * When online, it builds a Custom Tab with the action-bar and title colours and starts its
     * intent with the start-animation bundle. Offline, it shows the localized internet error alert
     * instead. The View parameter lets onCreate attach it as a click listener by method reference.
     */
    public void openTermsPage(View view) {

        if (AppUtil.isOnline(this)) {
            CustomTabsIntent.Builder customTabsBuilder=new CustomTabsIntent.Builder();
            customTabsBuilder.setToolbarColor(ContextCompat.getColor(this, com.ma.ldlang.scandinavian.R.color.bg_action_bar)).setSecondaryToolbarColor(ContextCompat.getColor(this, com.ma.ldlang.scandinavian.R.color.title_color)).setShowTitle(true);
            CustomTabsIntent customTabsIntent = customTabsBuilder.build();
            Uri uri = Uri.parse("http://www.studio.example/terms.php");
            customTabsIntent.intent.setData(uri);
            startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle);
        } else {
            AppUtil.showAlert(mLabelsMap.get("msgInternetErrorAlert"), SettingsActivity.this);

        }
    }

    public void openPrivacyPage(View view) {
        // Same flow as openTermsPage, but for the privacy page.
        if (AppUtil.isOnline(this)) {
            CustomTabsIntent.Builder customTabsBuilder=new CustomTabsIntent.Builder();
            customTabsBuilder.setToolbarColor(ContextCompat.getColor(this, com.ma.ldlang.scandinavian.R.color.bg_action_bar)).setSecondaryToolbarColor(ContextCompat.getColor(this, com.ma.ldlang.scandinavian.R.color.title_color)).setShowTitle(true);
            CustomTabsIntent customTabsIntent = customTabsBuilder.build();
            Uri uri = Uri.parse("http://www.studio.example/privacy.php");
            customTabsIntent.intent.setData(uri);

            startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle);
        } else {
            AppUtil.showAlert(mLabelsMap.get("msgInternetErrorAlert"), SettingsActivity.this);

        }

    }

    /**
     * Has two paths chosen by the "complete" flag. When complete is true, it asks first and checks
     * connectivity and download state only after Yes. When complete is false, it checks first,
     * shows the dialog only if the checks pass, and checks again after Yes. Either way, a download
     * runs only when the device is online and no download or extraction is active.
     */
    public void offerImageDownload(SharedPreferences sharedPreferences, View view) {
        if (sharedPreferences.getBoolean("complete", false)) {

            // The Yes label is set on the positive button, which starts the download, and the No
            // label on the negative button, which only cancels.
            String negButton = mLabelsMap.get("lblYesAlert");
            String posButton = mLabelsMap.get("lblNoAlert");
            final String message = mLabelsMap.get("lblImagePackageDownloadedmsg");

            new AlertDialog.Builder(SettingsActivity.this).setMessage(message).setPositiveButton(negButton, (dialog, which) -> {
                        dialog.cancel();
                        // Offline is tested before busy, so a device that is both offline and
                        // downloading shows only the internet error.
                        if ((AppUtil.isDownloadActive(SettingsActivity.this) || AppUtil.isExtracting(SettingsActivity.this)) || !AppUtil.isOnline(SettingsActivity.this)) {
                            if (!AppUtil.isOnline(SettingsActivity.this)) {
                                AppUtil.showAlert(mLabelsMap.get("msgInternetErrorAlert"), SettingsActivity.this);
                            } else if (AppUtil.isDownloadActive(SettingsActivity.this) || AppUtil.isExtracting(SettingsActivity.this)) {
                                AppUtil.showAlert(mLabelsMap.get("msgStopMultipleDownloading"), SettingsActivity.this);
                            }
                        } else {
                            // Clearing complete before the service starts sends the next tap down
                            // the first-download path until the flag is set true again.
                            editor.putBoolean("complete", false).apply();
                            Intent intent = new Intent(SettingsActivity.this, DownloadPackageService.class);
                            intent.putExtra("isImage", true);
                            SharedPreferences.Editor editor2 = sharedPreferences.edit();
                            editor2.putBoolean("image_dialog_counter", true);
                            // commit writes synchronously, so image_dialog_counter is stored
                            // before startService is called.
                            editor2.commit();
                            SettingsActivity.this.startService(intent);
                        }
                    }
            ).setNegativeButton(posButton, (dialog, which) -> dialog.cancel()).setCancelable(false).show();
        } else {
            final String message = mLabelsMap.get("msgDownloadImage");
            String labelYes = mLabelsMap.get("lblYesAlert");
            String labelNo = mLabelsMap.get("lblNoAlert");
            // In this path an offline or busy state shows only an alert; no confirmation dialog
            // appears.
            if ((AppUtil.isDownloadActive(SettingsActivity.this) || AppUtil.isExtracting(SettingsActivity.this)) || !AppUtil.isOnline(SettingsActivity.this)) {
                if (!AppUtil.isOnline(SettingsActivity.this)) {
                    AppUtil.showAlert(mLabelsMap.get("msgInternetErrorAlert"), SettingsActivity.this);
                } else if (AppUtil.isDownloadActive(SettingsActivity.this) || AppUtil.isExtracting(SettingsActivity.this)) {
                    AppUtil.showAlert(mLabelsMap.get("msgStopMultipleDownloading"), SettingsActivity.this);
                }
            } else {
                new AlertDialog.Builder(SettingsActivity.this).setMessage(message).setPositiveButton(labelYes, (dialog, which) -> {
                            dialog.cancel();
                            // Repeats the checks because connectivity or download state can change
                            // while the dialog is open.
                            if ((!AppUtil.isDownloadActive(SettingsActivity.this) && !AppUtil.isExtracting(SettingsActivity.this)) && AppUtil.isOnline(SettingsActivity.this)) {
                                Intent intent = new Intent(SettingsActivity.this, DownloadPackageService.class);
                                intent.putExtra("isImage", true);
                                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                                editor2.putBoolean("image_dialog_counter", true);
                                editor2.commit();
                                SettingsActivity.this.startService(intent);
                            } else {
                                if (!AppUtil.isOnline(SettingsActivity.this)) {
                                    AppUtil.showAlert(mLabelsMap.get("msgInternetErrorAlert"), SettingsActivity.this);
                                } else if (AppUtil.isDownloadActive(SettingsActivity.this) || AppUtil.isExtracting(SettingsActivity.this)) {
                                    AppUtil.showAlert(mLabelsMap.get("msgStopMultipleDownloading"), SettingsActivity.this);
                                }
                            }
                        }
                ).setNegativeButton(labelNo, (dialog, which) -> dialog.cancel()).setCancelable(false).show();
            }
        }
    }

    /**
     * Logs a content-select event for the settings page with fromPage as its origin. fromPage was
     * set in onCreate to the intent extra or "". Tracker exceptions are printed and swallowed so
     * the screen still starts.
     */
    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logContentSelect("misc", "Setting page", fromPage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // only looks up the tracker instance
            AnalyticsTracker.getInstance(this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Reacts only to request code 825 with RESULT_OK, the pair the category row's click uses. A
     * null sp_selected_category extra shows the "all" label; any other value is shown in title
     * case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 825) {
            if (resultCode == Activity.RESULT_OK) {

                String result = data.getStringExtra("sp_selected_category");
                if (result == null)
                    selectedcategory.setText(mLabelsMap.get("lblNotificationButtonAll"));
                else
                    selectedcategory.setText(AppUtil.toTitleCase(result));

            }

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtil.installCrashLogger();

        // When the app state is not ready, it hands off to the splash flow and finishes. It
        // returns before any field or view is bound.
        if (AppUtil.splashState == 0) {
            // app state not initialised
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        // Every read and write on this screen uses this file name; onCreate and onResume also open
        // it again as a local variable.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        editor = prefs.edit();
        setContentView(com.ma.ldlang.scandinavian.R.layout.activity_settings);

        loadBannerAd(com.ma.ldlang.scandinavian.R.id.adViewLayout);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Labels must load before setupToolbar and before any setText below, because each one
        // reads mLabelsMap.
        mLabelsMap = loadLabels();
        Toolbar mtoolbar = findViewById(com.ma.ldlang.scandinavian.R.id.custom_toolbar);
        setupToolbar(mLabelsMap.get("lblSettings"), true, mtoolbar);


        mDisclaimerAlert = findViewById(com.ma.ldlang.scandinavian.R.id.tv_disclaimer);
        faqTextView = findViewById(com.ma.ldlang.scandinavian.R.id.tv_faq);
        termsAndConditionsTextView = findViewById(com.ma.ldlang.scandinavian.R.id.tv_terms);
        privacyPolicyTextView = findViewById(com.ma.ldlang.scandinavian.R.id.tv_privacy);
        rateUsTextView =  findViewById(com.ma.ldlang.scandinavian.R.id.tv_help);
        appNameTextView =  findViewById(com.ma.ldlang.scandinavian.R.id.tv_app_name);
        tv_language_settings =  findViewById(com.ma.ldlang.scandinavian.R.id.tv_language_settings);
        changeLanguageLayout =  findViewById(com.ma.ldlang.scandinavian.R.id.ll_language_settings);
        download_image =  findViewById(com.ma.ldlang.scandinavian.R.id.images_download);
        img_download_status =  findViewById(com.ma.ldlang.scandinavian.R.id.iv_image_downloaded);
        // Both the language row and the FAQ row are hidden, although their text views still get
        // labels and listeners.
        changeLanguageLayout.setVisibility(View.GONE);
        tv_category_settings = findViewById(com.ma.ldlang.scandinavian.R.id.tv_category_settings);
        tv_prefrence_setting =  findViewById(com.ma.ldlang.scandinavian.R.id.tv_prefrence_setting);
        removeAdsTextView = findViewById(com.ma.ldlang.scandinavian.R.id.tv_remove_ads);
        remove_ads_layout = findViewById(com.ma.ldlang.scandinavian.R.id.ll_remove_ads);
        tv_base_language = findViewById(com.ma.ldlang.scandinavian.R.id.tv_base_language);
        Inapp_package = findViewById(com.ma.ldlang.scandinavian.R.id.Inapp_package);
        inapp_package_layout = findViewById(com.ma.ldlang.scandinavian.R.id.ll_inapp_package);
        sw_noti =  findViewById(com.ma.ldlang.scandinavian.R.id.switch_btn_notification);
        EEA_Consent = findViewById(com.ma.ldlang.scandinavian.R.id.tv_EEA_Consent);
        llselectedcategory =  findViewById(com.ma.ldlang.scandinavian.R.id.llselected_category_time);
        category_edit =  findViewById(com.ma.ldlang.scandinavian.R.id.category_edit);
        selected_time =  findViewById(com.ma.ldlang.scandinavian.R.id.selected_time);
        time_edit =  findViewById(com.ma.ldlang.scandinavian.R.id.time_edit);
        faqLayout = findViewById(com.ma.ldlang.scandinavian.R.id.faq_layout);
        faqLayout.setVisibility(View.GONE);
        mLayout = findViewById(com.ma.ldlang.scandinavian.R.id.factLayout);

        tv_game_sound =  findViewById(com.ma.ldlang.scandinavian.R.id.tv_game_sound);
        mIvGameSound =  findViewById(com.ma.ldlang.scandinavian.R.id.img_game_sound);
        sw_sound =  findViewById(com.ma.ldlang.scandinavian.R.id.switch_btn_sound);
        selectedcategory =  findViewById(com.ma.ldlang.scandinavian.R.id.selected_category);

        // The in-app package row and its text start hidden; the click listener attached near the
        // end of onCreate is still in place.
        inapp_package_layout.setVisibility(View.GONE);
        Inapp_package.setVisibility(View.GONE);

        tv_language_settings.setText(mLabelsMap.get("lblSettingsLanguage"));
        removeAdsTextView.setText(mLabelsMap.get("lblBePro"));
        tv_category_settings.setText(mLabelsMap.get("lblSettingsCategory"));
        tv_prefrence_setting.setText(mLabelsMap.get("lblNotificationtext"));
        tv_base_language.setText(mLabelsMap.get("lblSwitchLanguageIcon"));
        mDisclaimerAlert.setText(mLabelsMap.get("lblSettingDisclaimer"));
        faqTextView.setText(mLabelsMap.get("lblSettingFAQ"));
        faqTextView.setVisibility(View.GONE);
        tv_game_sound.setText(mLabelsMap.get("lblSettingGameSound"));
        rateUsTextView.setText(mLabelsMap.get("lblSettingInformation&Support"));
        privacyPolicyTextView.setText(mLabelsMap.get("lblSettingPrivacyPolicy"));
        termsAndConditionsTextView.setText(mLabelsMap.get("lblSettingTerms&Condition"));
        appNameTextView.setText(mLabelsMap.get("lblSettingAppSettings"));
        download_image.setText(mLabelsMap.get("lblDownloadImages"));
        img_download_status.setVisibility(View.GONE);
        //for setting the notification enable and disable
        boolean wod = prefs.getBoolean("sp_show_wod_notification", true);
        // The category and time row shows only while word-of-the-day notifications are on, which
        // is the default when the key is absent.
        if (wod) {
            llselectedcategory.setVisibility(View.VISIBLE);
        } else {
            llselectedcategory.setVisibility(View.GONE);
        }
        //for setting selected category
        selected_category = WordQueries.getInstance(this).getSuperCategoryTarget(prefs.getString("wordOfTheDayCategoryName", ""));
        System.out.println("selected category : " + selected_category);

        // Worked example with no usable name: the user database sync runs first. If it returns
        // true, the row shows the "all" label. If it returns false and a name now resolves, the
        // row shows that name in title case. Otherwise it shows the "personalized" label.
        if ((selected_category == null || selected_category.equalsIgnoreCase(""))) {
            is_selected_category = UserDatabase.getInstance(this).syncWordOfTheDayCategory(SettingsActivity.this);

            // Reads the stored name again after the sync and looks it up only when it is
            // non-empty.
            if ((null != prefs.getString("wordOfTheDayCategoryName", "") && !prefs.getString("wordOfTheDayCategoryName", "").equalsIgnoreCase(""))) {
                selected_category = WordQueries.getInstance(this).getSuperCategoryTarget(prefs.getString("wordOfTheDayCategoryName", ""));
            }
            if (is_selected_category) {

                selectedcategory.setText(mLabelsMap.get("lblNotificationButtonAll"));

            } else if ((selected_category != null && !selected_category.equalsIgnoreCase(""))) {

                selectedcategory.setText(AppUtil.toTitleCase(selected_category));
            } else {
                selectedcategory.setText(mLabelsMap.get("lblPersonalized"));
            }

        } else {
            selectedcategory.setText(AppUtil.toTitleCase(selected_category));
        }
        //for setting selected time
        if (prefs.getBoolean("  time_seted", false)) {
            selected_time.setText(prefs.getString(" default_wod_time", "") + " " + prefs.getString("wod_set_am_pm", mLabelsMap.get("lblSettingAM")));
        } else {
            selected_time.setText(prefs.getString(" default_wod_time", "7") + " " + prefs.getString("wod_set_am_pm", mLabelsMap.get("lblSettingAM")));
        }

        // An absent extra becomes "", so onStart always logs a non-null origin.
        fromPage =  getIntent().getStringExtra("fromPage");
        if (fromPage == null) {
            fromPage = "";
        }
        tv_base_language.setText(mLabelsMap.get("lblSwitchLanguageIcon"));

        // This local prefs shadows the field but opens the same file. The download click below
        // captures this local one.
        SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
        // Shows the downloaded tick when the image package is marked complete. onResume repeats
        // this check on each return to the screen.
        if (prefs.getBoolean("complete", false)) {
            img_download_status.setVisibility(View.VISIBLE);
        }

        // The remove-ads rows are hidden only while no_subscription_purchase is true. Because &&
        // binds tighter than ||, the inner test passes when to_check_inapp_for_global_package is
        // true. It also passes when either the two language counts match (both default to 0) or
        // inapp_for_full_target_package is true, and isBasePurchased, isPremium and
        // to_check_remove_ads_inapp are all true.
        if (prefs.getBoolean("no_subscription_purchase", true)) {
            if (prefs.getBoolean("to_check_inapp_for_global_package", false)
                    || (prefs.getInt("all_languages_count", 0) ==
                    prefs.getInt("target_lang_purchased_count", 0)
                    || prefs.getBoolean("inapp_for_full_target_package", false)) && prefs.getBoolean("isBasePurchased", false)
                    && prefs.getBoolean("isPremium", false)
                    && prefs.getBoolean("to_check_remove_ads_inapp", false)) {

                removeAdsTextView.setVisibility(View.GONE);
                remove_ads_layout.setVisibility(View.GONE);
            }
        }
        mDisclaimerAlert.setOnClickListener(v -> {

            Intent intent = new Intent(SettingsActivity.this, HelpActivity.class);
            // Masks the night bits out of uiMode. Only UI_MODE_NIGHT_YES selects the dark file;
            // any other value, including undefined, keeps the light file.
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            String disc="disclaimer.html";
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    // Night mode is not active, we're using the light theme
                    disc="disclaimer.html";
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    // Night mode is active, we're using dark theme
                    disc="disclaimer_dark.html";
                    break;
            }

            intent.putExtra("helpFileName", disc);
            intent.putExtra("helpPageName", mLabelsMap.get("lblSettingDisclaimer"));
            // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top instead
            // of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        faqTextView.setOnClickListener(v -> {

            Intent intent = new Intent(SettingsActivity.this, HelpActivity.class);
            intent.putExtra("helpFileName", "faq.html");
            intent.putExtra("helpPageName", mLabelsMap.get("lblSettingFAQ"));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        removeAdsTextView.setOnClickListener(v -> {
            // Sets the static flag on ActionBarHomeActivity before opening the upgrade screen.
            ActionBarHomeActivity.isUpdateChecked = true;

            Intent intent = new Intent(SettingsActivity.this, NewUpgradeActivity.class);
            intent.putExtra("fromPage", "Settings");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        termsAndConditionsTextView.setOnClickListener(this::openTermsPage);

        privacyPolicyTextView.setOnClickListener(this::openPrivacyPage);

        // The click passes the local preferences, so offerImageDownload edits the same file the field editor
        // writes to.
        download_image.setOnClickListener(v -> offerImageDownload(prefs, v));

        // The settingSelection extra picks which list SettingSelectionActivity shows: 0 for
        // language, 1 for category and 2 for word-of-the-day, matching the page names passed
        // alongside.
        tv_language_settings.setOnClickListener(v -> {
            Intent intent = new Intent(SettingsActivity.this, SettingSelectionActivity.class);
            intent.putExtra("settingSelection", 0);
            intent.putExtra(null, "Language selection Page");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        tv_category_settings.setOnClickListener(v -> {
            Intent intent = new Intent(SettingsActivity.this, SettingSelectionActivity.class);
            intent.putExtra("settingSelection", 1);
            intent.putExtra(null, "Category selection Page");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        // The switch state and icon are set before the listener is attached, so opening the screen
        // writes nothing back to preferences.
        boolean playSound = prefs.getBoolean("sp_set_game_sound", true);
        if (playSound) {
            sw_sound.setChecked(true);
            mIvGameSound.setImageResource(com.ma.ldlang.scandinavian.R.drawable.audio_icon);
        } else {
            sw_sound.setChecked(false);
            mIvGameSound.setImageResource(com.ma.ldlang.scandinavian.R.drawable.ic_audio_disable);
        }
        sw_sound.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                mIvGameSound.setImageResource(com.ma.ldlang.scandinavian.R.drawable.audio_icon);
                editor.putBoolean("sp_set_game_sound", true).apply();
            } else {
                mIvGameSound.setImageResource(com.ma.ldlang.scandinavian.R.drawable.ic_audio_disable);
                editor.putBoolean("sp_set_game_sound", false).apply();
            }
        });
        // performClick toggles the switch, which fires the change listener, so tapping the label
        // saves the new value too.
        tv_game_sound.setOnClickListener(v -> sw_sound.performClick());

        //for notificatio enable and disable
        boolean is_noti = prefs.getBoolean("sp_show_wod_notification", true);
        // Set before the listener at the next step is attached, so opening the screen does not
        // trigger a reschedule.
        if (is_noti) {
            sw_noti.setChecked(true);
        } else {
            sw_noti.setChecked(false);
        }

        // Both branches store the new flag, set wod_call_for_first_time, show or hide the category
        // and time row, and reschedule. apply updates the in-memory preferences at once, so
        // anything reading this file during scheduleNotification sees the new value.
        sw_noti.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                editor.putBoolean("sp_show_wod_notification", false).apply();
                editor.putBoolean("wod_call_for_first_time", true).apply();
                llselectedcategory.setVisibility(View.GONE);
                new WodNotificationScheduler(SettingsActivity.this).scheduleNotification();
            } else {
                editor.putBoolean("sp_show_wod_notification", true).apply();
                editor.putBoolean("wod_call_for_first_time", true).apply();
                llselectedcategory.setVisibility(View.VISIBLE);
                new WodNotificationScheduler(SettingsActivity.this).scheduleNotification();
            }
        });

        // Uses request code 825, the same code onActivityResult checks, so the chosen category
        // label updates on return.
        selectedcategory.setOnClickListener(v1 -> {
            Intent intent = new Intent(SettingsActivity.this, SettingSelectionActivity.class);
            intent.putExtra("settingSelection", 2);
            intent.putExtra(null, "Word of the Day select");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 825);
        });
        category_edit.setOnClickListener(v -> selectedcategory.performClick());
        // When this consent check returns true, the consent row is shown and opens a full-screen
        // dialog; otherwise the row is hidden.
        if (ConsentInformation.b(SettingsActivity.this).d()) {
            EEA_Consent.setVisibility(View.VISIBLE);
            EEA_Consent.setOnClickListener(view -> {

                final Dialog mdialog = new Dialog(SettingsActivity.this, android.R.style.Theme_Light_NoTitleBar);
                mdialog.setContentView(com.ma.ldlang.scandinavian.R.layout.dialog_eea_consent);
                Button btn_consent_yes = (Button) mdialog.findViewById(com.ma.ldlang.scandinavian.R.id.btn_consent_yes);
                Button btn_consent_no = (Button) mdialog.findViewById(com.ma.ldlang.scandinavian.R.id.btn_consent_no);
                TextView tv_privacy_text = mdialog.findViewById(com.ma.ldlang.scandinavian.R.id.tv_privacy_text);
                // Yes stores is_ad_non_personalized as false and No stores it as true; both
                // dismiss the dialog.
                btn_consent_yes.setOnClickListener(v -> {
                    editor.putBoolean("is_ad_non_personalized", false).apply();
                    mdialog.dismiss();
                });
                btn_consent_no.setOnClickListener(v -> {
                    editor.putBoolean("is_ad_non_personalized", true).apply();
                    mdialog.dismiss();
                });
                // Inside this dialog, an offline tap shows a short toast rather than the alert
                // dialog the other page links use.
                tv_privacy_text.setOnClickListener(v -> {
                    if (AppUtil.isOnline(getApplicationContext())) {

                        CustomTabsIntent.Builder customTabsBuilder=new CustomTabsIntent.Builder();

                        // this inside the lambda still refers to the activity, so the colours and
                        // launchUrl use the activity context.
                        customTabsBuilder.setToolbarColor(ContextCompat.getColor(this, com.ma.ldlang.scandinavian.R.color.bg_action_bar)).setSecondaryToolbarColor(ContextCompat.getColor(this, com.ma.ldlang.scandinavian.R.color.title_color)).setShowTitle(true);
                        CustomTabsIntent customTabsIntent = customTabsBuilder.build();
                        Uri privacy_policy = Uri.parse("http://www.studio.example/privacy.php");
                        customTabsIntent.launchUrl(this, privacy_policy);

                    } else {
                        AppUtil.showShortToast(SettingsActivity.this, mLabelsMap.get("msgInternetErrorAlert"));
                    }
                });
                mdialog.show();
            });
        } else {
            EEA_Consent.setVisibility(View.GONE);
        }

        // The picker opens at the current hour and minute in 12-hour mode, because the last
        // constructor argument is false.
        selected_time.setOnClickListener(v -> {
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);

            TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(SettingsActivity.this, (timePicker, selectedHour, selectedMinute) -> {

                    // All puts in this callback are buffered on the shared editor and written
                    // together by the single apply below. The raw 24-hour values are stored before
                    // the hour is converted.
                    editor.putBoolean("  time_seted", true);
                    editor.putInt("wod_set_time_in_hours", selectedHour);
                    editor.putInt("wod_set_time_in_min", selectedMinute);
                    // convert to a 12-hour clock with AM/PM label
                    if (selectedHour <= 12) {
                        if (selectedHour == 0) {
                            status = mLabelsMap.get("lblSettingAM");
                            selectedHour = selectedHour + 12;
                        } else if (selectedHour == 12) {
                            status = mLabelsMap.get("lblSettingPM");
                        } else {
                            status = mLabelsMap.get("lblSettingAM");
                        }
                    } else {
                        status = mLabelsMap.get("lblSettingPM");
                        selectedHour = selectedHour - 12;
                    }
                    System.out.println(status);
                    editor.putString("wod_set_am_pm", status);
                    // Zero-pads both parts, so 9 hours and 5 minutes is stored as "09:05".
                    editor.putString(" default_wod_time", String.format("%02d:%02d", selectedHour, selectedMinute));
                    editor.putBoolean("wod_call_for_first_time", true);
                    editor.apply();
                    // Reads the AM or PM label back from preferences; after apply, the in-memory
                    // file already holds the value just written.
                    selected_time.setText(String.format("%02d:%02d", selectedHour, selectedMinute) + " " + prefs.getString("wod_set_am_pm", mLabelsMap.get("lblSettingAM")));
                    // Reschedules after the new time and wod_call_for_first_time are stored.
                    new WodNotificationScheduler(SettingsActivity.this).scheduleNotification();
                }, hour, minute, false);
                mTimePicker.show();
        });
        // The pencil icon forwards to the time text's click, so both open the same picker.
        time_edit.setOnClickListener(v -> selected_time.performClick());

        // Tapping the notification label toggles the switch and runs its full change listener.
        tv_prefrence_setting.setOnClickListener(v1 -> sw_noti.performClick());

        tv_base_language.setOnClickListener(v -> {
            Intent intent = new Intent(SettingsActivity.this, SwitchLingo.class);
            intent.putExtra("fromPage", "Settings");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        // Opens the same upgrade screen as the remove-ads row but does not set isUpdateChecked.
        Inapp_package.setOnClickListener(v -> {
            Intent intent = new Intent(SettingsActivity.this, NewUpgradeActivity.class);
            intent.putExtra("fromPage", "Settings");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
    }

    /**
     * Checks the complete flag on every resume, so the tick appears once a download that finished
     * elsewhere has set it. It only ever shows the tick; it never hides it.
     */
    @Override
    public void onResume() {
        SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
        if (prefs.getBoolean("complete", false)) {
            img_download_status.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
}

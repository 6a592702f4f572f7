/*
 * Robolectric tests that reach the settings screen through the home screen's drawer and drive each
 * row, checking the activity, intent or preference each tap produces. The home intent built before
 * each test is shared: it opens settings through `open()`, and `untickedCategoryLeavesHome` also
 * uses it to rebuild the home screen after a change. Each check taps first and then reads the
 * started intent from the activity's shadow, so the tap must come before the read. The Be Pro row
 * is checked twice: once with the default unpaid preferences, and again on a freshly opened screen
 * after the purchase flags are written.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen's rows (help page, category list, sound, Be Pro under its licence check). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Set anew before each test and used both to reach settings and to rebuild the home screen
     * after a settings change.
     */
    private Intent home;

    @Before
    public void launch() {
        home = WordsHost.returningUser();
    }

    /** The home screen's drawer item Settings: the screen it starts. */
    private SettingsActivity open() throws Exception {
        SettingsActivity settings = WordsHost.fromDrawer(home, R.id.setting, SettingsActivity.class).setup().get();
        AppHost.settle();
        return settings;
    }

    private static String started(android.app.Activity activity) {
        // Robolectric's `getNextStartedActivity` removes the intent from the shadow's queue. If
        // nothing was started it returns null, so `getComponent()` throws and the test fails.
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The disclaimer row opens the help screen, which shows the bundled page from the app's storage. */
    @Test
    public void helpRowShowsBundledPage() throws Exception {
        SettingsActivity settings = open();
        AppHost.tap(settings.mDisclaimerAlert);
        Intent help = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The help file name travels as the `helpFileName` extra, and the built help screen below
        // is given this same intent.
        assertEquals("disclaimer.html", help.getStringExtra("helpFileName"));
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView web = page.findViewById(R.id.webview_help);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        File file = new File(url.substring("file://".length()));
        // The URL is the failure message. The file must exist and sit directly in the external
        // files directory, because a nested location would fail the parent comparison.
        assertTrue(url, file.isFile() && file.getParentFile().equals(settings.getExternalFilesDir(null)));
    }

    /** The category row's list: an unticked category is saved inactive and leaves the home list. */
    @Test
    public void untickedCategoryLeavesHome() throws Exception {
        SettingsActivity settings = open();
        AppHost.tap(settings.tv_category_settings);
        Intent pick = Shadows.shadowOf(settings).getNextStartedActivity();
        // The default of -1 makes a missing extra fail as well as a wrong one; 1 selects the
        // category list.
        assertEquals(1, pick.getIntExtra("settingSelection", -1));
        SettingSelectionActivity selection = Robolectric.buildActivity(SettingSelectionActivity.class, pick).setup().get();
        AppHost.tapRow(selection.categoryListView, "Djur");
        AppHost.tap(selection.saveButton);
        AppHost.settle();
        assertEquals(selection.labels.get("msgSettingRestored"),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A new home screen built from the same intent, so the list reflects what the selection
        // screen saved.
        HomePhoneActivity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        AppHost.settle();
        ListView categories = homeScreen.findViewById(R.id.lv_categories);
        WordsHost.tall(categories);
        String shown = AppHost.dump(homeScreen, null);
        // Checking that `Mat` is still present shows that only the unticked category left, not the
        // whole list.
        assertTrue(shown, shown.contains("Mat") && !shown.contains("Djur"));
    }

    /** Sound switch, language and terms rows; Be Pro is offered while unpaid and hidden once everything is bought. */
    @Test
    public void rowsAndBeProGate() throws Exception {
        SettingsActivity settings = open();
        AppHost.tap(settings.sw_sound);
        // The default is true, so the assertion passes only if the tap wrote false.
        assertFalse(WordsHost.prefs().getBoolean("sp_set_game_sound", true));
        AppHost.tap(settings.tv_base_language);
        assertEquals(SwitchLingo.class.getName(), started(settings));
        assertEquals("Information and support", settings.rateUsTextView.getText().toString());
        assertEquals("Terms and conditions", settings.termsAndConditionsTextView.getText().toString());
        AppHost.tap(settings.termsAndConditionsTextView);
        Intent terms = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The terms row starts a plain view intent for a fixed web address rather than an in-app
        // screen.
        assertEquals("http://www.studio.example/terms.php", terms.getDataString());
        assertEquals(View.VISIBLE, settings.removeAdsTextView.getVisibility());
        AppHost.tap(settings.removeAdsTextView);
        assertEquals(NewUpgradeActivity.class.getName(), started(settings));

        // What the global purchase writes.
        WordsHost.prefs().edit().putBoolean("to_check_inapp_for_global_package", true).putBoolean("isBasePurchased", true)
                .putBoolean("isPremium", true).putBoolean("to_check_remove_ads_inapp", true).commit();
        // `open()` builds a new settings screen that reads the flags written above; the earlier
        // instance is not rechecked.
        assertEquals(View.GONE, open().removeAdsTextView.getVisibility());
    }
}

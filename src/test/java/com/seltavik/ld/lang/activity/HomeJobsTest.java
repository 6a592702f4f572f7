package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The home screen (update check, rate/review/share, exit, theme) and the licence checks of the
 * drawer and the video trial. Banners are covered by AdsJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeJobsTest {
    private Intent homeIntent;
    private HomePhoneActivity home;

    @Before
    public void openHome() {
        homeIntent = AppHost.returningUser();
        home = WordsHost.home(homeIntent);
    }

    private void tap(int item) {
        AppHost.tapDrawer(home, item);
    }

    /** A drawer item's tap sends its event through the app's tracker to analytics (the stand-in logs each event). */
    @Test
    public void drawerTapIsTracked() {
        tap(R.id.game);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("event Footer_Game_button_clicked ")));
    }

    /** Back asks on the exit screen; "Later" stays on home, "Yes" closes it. */
    @Test
    public void backAsksBeforeExit() {
        home.onBackPressed();
        assertEquals(View.VISIBLE, HomePhoneActivity.transparentView.getVisibility());
        ShadowActivity.IntentForResult exit = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(810, exit.requestCode);

        AppExitActivity later = Robolectric.buildActivity(AppExitActivity.class, exit.intent).setup().get();
        AppHost.tap(later.findViewById(R.id.exitLater));
        Shadows.shadowOf(home).receiveResult(exit.intent, Shadows.shadowOf(later).getResultCode(), Shadows.shadowOf(later).getResultIntent());
        assertFalse(home.isFinishing());
        assertEquals(View.GONE, HomePhoneActivity.transparentView.getVisibility());

        home.onBackPressed();
        exit = Shadows.shadowOf(home).getNextStartedActivityForResult();
        AppExitActivity yes = Robolectric.buildActivity(AppExitActivity.class, exit.intent).setup().get();
        AppHost.tap(yes.findViewById(R.id.exitYes));
        Shadows.shadowOf(home).receiveResult(exit.intent, Shadows.shadowOf(yes).getResultCode(), Shadows.shadowOf(yes).getResultIntent());
        assertTrue(home.isFinishing());
        assertTrue(WordsHost.prefs().getBoolean("isExit", false));
    }

    /**
     * Only the open home screen follows a night-mode change: AppCompat's static list of screens
     * still holds those of earlier tests in this JVM, which a real process would not have.
     */
    @SuppressWarnings("unchecked")
    private void onlyHomeFollowsNightMode() throws Exception {
        java.lang.reflect.Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        java.util.Collection<java.lang.ref.WeakReference<AppCompatDelegate>> delegates =
                (java.util.Collection<java.lang.ref.WeakReference<AppCompatDelegate>>) field.get(null);
        java.lang.reflect.Field lock = AppCompatDelegate.class.getDeclaredField("sActivityDelegatesLock");
        lock.setAccessible(true);
        synchronized (lock.get(null)) {
            delegates.removeIf(ref -> ref.get() != home.getDelegate());
        }
    }

    private View themeSheet() {
        tap(R.id.theme);
        AppHost.settle();
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("bottom sheet");
        return sheet.getView();
    }

    /** The theme sheet's radios set the night mode and keep the choice for the next opening. */
    @Test
    public void themeSheetSwitchesNightMode() throws Exception {
        onlyHomeFollowsNightMode();
        View sheet = themeSheet();
        assertTrue(((RadioButton) sheet.findViewById(R.id.theme_system_default)).isChecked());
        // The device turns dark with the app (the test host's configuration does not follow
        // AppCompat's own night mode, which would recreate the screens without end).
        RuntimeEnvironment.setQualifiers("+night");
        AppHost.tap(sheet.findViewById(R.id.theme_dark));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("DARKMODE", WordsHost.prefs().getString("SYSTEMDEFAULT", null));
        assertFalse(WordsHost.prefs().getBoolean("is_theme_system_default", true));

        home = WordsHost.home(homeIntent);
        onlyHomeFollowsNightMode();
        sheet = themeSheet();
        assertTrue(((RadioButton) sheet.findViewById(R.id.theme_dark)).isChecked());
        RuntimeEnvironment.setQualifiers("+notnight");
        AppHost.tap(sheet.findViewById(R.id.theme_light));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("LIGHTMODE", WordsHost.prefs().getString("SYSTEMDEFAULT", null));
        AppHost.tap(sheet.findViewById(R.id.theme_system_default));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals("SYSTEMDEFAULT", WordsHost.prefs().getString("SYSTEMDEFAULT", null));
        assertTrue(WordsHost.prefs().getBoolean("is_theme_system_default", false));
    }

    /** Share sends the store link; after a contribution the review flow runs, at most ten times. */
    @Test
    public void shareAndReview() {
        tap(R.id.share);
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian", send.getStringExtra(Intent.EXTRA_TEXT));
        tap(R.id.rate);
        Intent rate = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian", rate.getDataString());

        tap(R.id.contribute);
        ShadowActivity.IntentForResult contribute = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(815, contribute.requestCode);
        Shadows.shadowOf(home).receiveResult(contribute.intent, Activity.RESULT_OK, new Intent().putExtra("contribute_counter", true));
        AppHost.settle();
        assertEquals(1, WordsHost.prefs().getInt("sp_inapp_review_show_counter", 0));

        WordsHost.prefs().edit().putInt("sp_inapp_review_show_counter", 10).putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 3).commit();
        Shadows.shadowOf(home).receiveResult(contribute.intent, Activity.RESULT_OK, new Intent().putExtra("contribute_counter", true));
        AppHost.settle();
        assertEquals(10, WordsHost.prefs().getInt("sp_inapp_review_show_counter", 0));
    }

    /** With no update available the check starts nothing. */
    @Test
    public void updateCheckStartsNothingWithoutAnUpdate() {
        assertTrue(home.appUpdateManager != null);
        ShadowActivity.IntentForResult started;
        while ((started = Shadows.shadowOf(home).getNextStartedActivityForResult()) != null) {
            assertFalse(started.toString(), started.requestCode == 666);
        }
    }

    /** "Be Pro" stays in the drawer while unpaid and goes once everything is bought. */
    @Test
    public void beProHiddenOnlyWhenAllIsPaid() {
        assertTrue(ActionBarWithNavigationActivity.navMenu.findItem(R.id.bepro).isVisible());
        WordsHost.prefs().edit().putBoolean("isPremium", true).putBoolean("isBasePurchased", true).commit();
        home = WordsHost.home(homeIntent);
        assertTrue(ActionBarWithNavigationActivity.navMenu.findItem(R.id.bepro).isVisible());
        // What the global purchase writes as well.
        WordsHost.prefs().edit().putBoolean("to_check_inapp_for_global_package", true).putBoolean("to_check_remove_ads_inapp", true).commit();
        home = WordsHost.home(homeIntent);
        assertFalse(ActionBarWithNavigationActivity.navMenu.findItem(R.id.bepro).isVisible());
    }

    /** A native in its own script (Oriya, script code 37) titles the tablet home in that script's font. */
    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void tabletHomeTitleUsesTheNativeScriptFont() {
        WordsHost.prefs().edit().putBoolean("to_check_ttf_for_base", true).commit();
        app.util2.AppUtil.scriptCode = 37;
        SingleTabActivity tablet = Robolectric.buildActivity(SingleTabActivity.class, homeIntent).setup().get();
        android.text.Spanned title = (android.text.Spanned) tablet.getSupportActionBar().getTitle();
        assertEquals(home.labels2.get("lblCategories"), title.toString());
        assertEquals(1, title.getSpans(0, title.length(), app.ui.listeners.StyledTypefaceSpan.class).length);
    }

    /** When the two-day video trial of a target language ends, the next start goes back to the chosen target. */
    @Test
    public void videoTrialEndRestoresTheTarget() {
        // What the rewarded video left: Norwegian as target for two days, Danish kept as the default.
        app.database.WordQueries.getInstance(home).changeTargetLanguage(3, home);
        WordsHost.prefs().edit().putInt("default_language_id", 4).putInt("vedio_watch_target_language_id", 3)
                .putBoolean("job_schedule_change_target_lang", true).commit();
        // The system runs the trial job (1005) at its deadline.
        Robolectric.buildService(com.seltavik.ld.lang.utils.WatchVideoRewardJobService.class).create().get().onStartJob(null);
        AppHost.settle();
        assertTrue(WordsHost.prefs().getBoolean("vedio_watch_tril_for_traget_lang_over", false));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        com.seltavik.ld.lang.AppHost.idle();
        assertEquals(home.labels2.get("lblFreeTrialVersionOver"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(4, WordsHost.prefs().getInt("target_language_id", 0));
        assertTrue("Danish".equalsIgnoreCase(WordsHost.prefs().getString("target_language_name", null)));
        assertFalse(WordsHost.prefs().getBoolean("vedio_watch_tril_for_traget_lang_over", true));
    }
}

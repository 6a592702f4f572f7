package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The first run's native and target language pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LanguageChoiceJobsTest {
    private SharedPreferences prefs;
    private Intent home;
    private com.sun.net.httpserver.HttpServer packageServer;

    @Before
    public void firstStart() {
        home = AppHost.launch();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
    }

    @org.junit.After
    public void stopServer() {
        if (packageServer != null) packageServer.stop(0);
        app.util2.AppUtil.serverBase = null;
    }

    private static void settle() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the row of the native-language dialog that shows name; returns the next screen's intent. */
    private Intent pickNative(String name) {
        Activity screen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        settle();
        AppHost.tapRow(HomePhoneActivity.languageListView, name);
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void nativeLanguagePickOpensTargetSelection() {
        Intent next = pickNative("Swedish");
        assertNotNull(next);
        assertEquals(TargetSelectionDialog.class.getName(), next.getComponent().getClassName());
        assertEquals(2, prefs.getInt("base_language_id", 0));
        assertEquals(2, prefs.getInt("default_language_id", 0));
        // English stays out of the native choices; its American and British variants are offered.
        assertEquals(5, HomePhoneActivity.languageListView.getAdapter().getCount());
        assertTrue(prefs.getBoolean("to_check_first_base_language_translation", false));
    }

    /** Guards: Submit without a target only asks for one; Back, confirmed, returns to the native list. */
    @Test
    public void targetScreenNeedsATargetAndBackReopensNativeChoice() {
        TargetSelectionDialog screen = Robolectric.buildActivity(TargetSelectionDialog.class, pickNative("Swedish")).setup().get();
        settle();
        AppHost.tap(screen.submitButton);
        assertEquals(screen.labels.get("lblSelectBothLangMsg"), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertFalse(prefs.getBoolean("to_check_language_selected", false));

        screen.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.labels.get("lblChangeBaseLangMsg"), Shadows.shadowOf(confirm).getMessage().toString());
        AppHost.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        assertTrue(HomePhoneActivity.languageListView.isEnabled());
    }

    /** Opens the target screen from next, picks name in its popup, taps Submit; returns the screen. */
    private TargetSelectionDialog pickTarget(Intent next, String name) {
        TargetSelectionDialog screen = Robolectric.buildActivity(TargetSelectionDialog.class, next).setup().get();
        settle();
        AppHost.tap(screen.targetButton);
        AppHost.tapRow((ListView) screen.targetPopupWindow.getContentView(), name);
        AppHost.tap(screen.submitButton);
        return screen;
    }

    @Test
    public void targetPickRestartsIntoTheChosenPair() throws Exception {
        // The user leaves the native picker unanswered and starts the app again.
        home = AppHost.launch();
        TargetSelectionDialog target = pickTarget(pickNative("Swedish"), "Danska");
        // The base button names the native language as the picker offered it.
        assertEquals("Swedish", target.baseButton.getText().toString());
        Intent restart = Shadows.shadowOf(target).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(prefs.getBoolean("to_check_language_selected", false));
        assertEquals(4, prefs.getInt("target_language_id", 0));
        // The word-of-the-day categories are seeded with the native names.
        try (android.database.Cursor seeded = app.database.UserDatabase.database.rawQuery("select name_cat from user_category order by id_cat", null)) {
            assertEquals(7, seeded.getCount());
            seeded.moveToFirst();
            assertEquals("Djur", seeded.getString(0));
        }

        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        AppHost.idle();
        Intent homeAgain = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePhoneActivity.class.getName(), homeAgain.getComponent().getClassName());
        Activity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, homeAgain).setup().get();
        settle();
        // The home list names the categories in the native language (Swedish)...
        ListView categories = homeScreen.findViewById(R.id.lv_categories);
        android.view.View animals = categories.getAdapter().getView(0, null, categories);
        assertEquals("Djur", ((TextView) animals.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(7, categories.getAdapter().getCount());
        // ...and a tap opens its words, Swedish beside Danish.
        AppHost.tapRow(categories, "Djur");
        Intent words = Shadows.shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(WordsActivity.class.getName(), words.getComponent().getClassName());
        // The user allows storage when the word list asks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        WordsActivity list = Robolectric.buildActivity(WordsActivity.class, words).setup().get();
        settle();
        WordsHost.tall(list.wordsRecycler);
        android.view.View cat = list.wordsRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("katt", ((TextView) cat.findViewById(R.id.tv_word)).getText().toString());
        assertEquals("kat", ((TextView) cat.findViewById(R.id.tv_rendring)).getText().toString());
        // The home row's badge counts the words the list shows.
        assertEquals(String.valueOf(list.wordsAdapter.getItemCount()),
                ((TextView) animals.findViewById(R.id.tv_number)).getText().toString());
    }

    /**
     * After an upgrade with English as a language the launcher asks for American or British
     * English; the choice becomes the native language, with its labels, and the launcher goes home,
     * whose update dialog fetches the variant's audio package from the stand-in server.
     */
    @Test
    public void upgradeAsksForTheEnglishVariant() throws Exception {
        packageServer = server.PackageServer.start(java.nio.file.Paths.get("data/server"), 0);
        app.util2.AppUtil.serverBase = "http://127.0.0.1:" + packageServer.getAddress().getPort();
        prefs.edit().putBoolean("to_check_language_selected", true).putBoolean("calling for base language", true)
                .putInt("base_language_id", 1).putString("base_language_name", "english")
                .putBoolean("calling_for_target_language", true).putInt("target_language_id", 2)
                .putString("target_language_name", "Swedish").putInt("appVersion", 0).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.alert);
        assertEquals(((SplashActivity) splash).labels.get("lblupdateTitleEnglishLang"), title.getText().toString());
        assertEquals("American English", ((TextView) dialog.findViewById(R.id.tv_lang1)).getText().toString());
        assertEquals("British English", ((TextView) dialog.findViewById(R.id.tv_lang2)).getText().toString());
        AppHost.tap(dialog.findViewById(R.id.checkbox2));
        AppHost.tap(dialog.findViewById(R.id.continue_btn));
        AppHost.idle();
        assertFalse(prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED", true));
        assertEquals(6, prefs.getInt("base_language_id", 0));
        assertEquals("british english", app.util2.AppUtil.currentDownloadUrl);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePhoneActivity.class.getName(), next.getComponent().getClassName());
        HomePhoneActivity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, next).setup().get();
        settle();
        // The home screen offers the audio of Swedish and the new native; the user keeps the native's.
        android.app.Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppHost.tapRow(update.findViewById(R.id.list_update_audio_lang), "Swedish");
        AppHost.tap(update.findViewById(R.id.btn_ok));
        Intent start = Shadows.shadowOf(homeScreen).getNextStartedService();
        assertEquals("British English", start.getStringExtra("productId"));
        Robolectric.buildService(DownloadPackageService.class, start).create().startCommand(0, 1);
        settle();
        // The system's DownloadManager fetches the package from the stand-in server and reports it done.
        DownloadManager.Request request = Shadows.shadowOf((DownloadManager) homeScreen.getSystemService(Context.DOWNLOAD_SERVICE))
                .getRequest(prefs.getLong("downloadId", 0));
        try (java.io.InputStream in = new java.net.URL(Shadows.shadowOf(request).getUri().toString()).openStream()) {
            java.nio.file.Files.copy(in, java.nio.file.Paths.get(Shadows.shadowOf(request).getDestination().getPath()));
        }
        Shadows.shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new DownLoadComplteReciever().onReceive(homeScreen, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();
        // A word's Listen finds the native's audio (the English names that the variants share).
        assertTrue(new java.io.File(prefs.getString("extractionPath", ""), "voice/en_101.mp3").length() > 0);
    }
}

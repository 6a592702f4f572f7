/*
 * Checks the gates that the game list puts before image and audio games. Image games look at the
 * "complete" preference and at image_dialog_counter in the shared preferences, and audio games
 * look at installed rows in installed_audio_package. Each test starts from the game list built
 * from the home screen's drawer, with the services started so far cleared. A started game is
 * identified by its selGame extra.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ExpandableListView;
import android.widget.TextView;
import app.database.UserDatabase;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Image games need the image package or prompt a download; audio games need the audio package. */
@RunWith(RobolectricTestRunner.class)
public class GameGatesJobsTest {
    private Context app;
    private SharedPreferences prefs;
    private Activity games;

    @Before
    public void setUp() throws Exception {
        Intent home = AppHost.returningUser();
        app = RuntimeEnvironment.getApplication();
        // The preferences file holding "complete" and image_dialog_counter, read and written by
        // the tests below.
        prefs = app.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // Cleared so that getLatestAlertDialog only sees dialogs raised by this test.
        ShadowAlertDialog.reset();
        // The game list, from the home screen's drawer.
        games = WordsHost.fromDrawer(home, R.id.game, GameActivity.class).setup().get();
        shadowOf(games).clearStartedServices(); // the home screen's own audio download is not looked at here
        AppHost.idle();
    }

    private void tapGame(int list, String game) {
        ExpandableListView view = games.findViewById(list);
        // Group 0 is expanded first so its rows exist and can be tapped by label.
        view.expandGroup(0);
        AppHost.tapRow(view, game);
        AppHost.idle();
    }

    private void press(int button) {
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
        AppHost.idle();
    }

    @Test
    public void imageGameWithoutImagePackageAsksToDownload() {
        tapGame(R.id.elv_image, "Image Match");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Without the image package the tap asks to download instead of starting a game.
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(ActionBarHomeActivity.loadLabels().get("lblDownloadImagesAlert"),
                message.getText().toString());
        assertNull(shadowOf(games).getNextStartedActivity());

        // offline, OK only says so
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ActionBarHomeActivity.loadLabels().get("msgInternetErrorAlert"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(games).getNextStartedActivity());
        assertFalse(prefs.getBoolean("image_dialog_counter", false));
    }

    @Test
    public void imageDownloadAcceptedStartsDownloadAndGameThenNoMorePrompt() {
        tapGame(R.id.elv_image, "Visual round");
        // Online, accepting starts the download service with isImage set and also starts the game,
        // selGame 10, and sets image_dialog_counter.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent service = shadowOf(games).getNextStartedService();
        assertEquals(DownloadPackageService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("isImage", false));
        assertEquals(10, shadowOf(games).getNextStartedActivity().getIntExtra("selGame", -1));
        assertTrue(prefs.getBoolean("image_dialog_counter", false));

        ShadowAlertDialog.reset();
        tapGame(R.id.elv_image, "Pick the picture for this word");
        // Once the counter is set, another image game starts at once (selGame 13) with no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(13, shadowOf(games).getNextStartedActivity().getIntExtra("selGame", -1));
    }

    @Test
    public void imageGameWithImagePackageStartsAtOnce() {
        // With "complete" set, no dialog appears and Image Match starts with selGame 11.
        prefs.edit().putBoolean("complete", true).commit(); // what the image extraction writes
        tapGame(R.id.elv_image, "Image Match");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(11, shadowOf(games).getNextStartedActivity().getIntExtra("selGame", -1));
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void audioGameNeedsInstalledAudioPackage() {
        // On the tablet layout, with no audio package installed, the tap shows the
        // multiple-download message, starts no game and finishes the game list.
        tapGame(R.id.elv_audio, "Sound Champ");
        assertEquals(ActionBarHomeActivity.loadLabels().get("msgStopMultipleDownloading"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(games).getNextStartedActivity());
        assertTrue(games.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void audioGameStartsWhenTargetAudioIsInstalled() {
        // what the audio package extraction writes for the target language
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("installed", 1);
        // Marks the danish package installed, matching by lowercased name.
        UserDatabase.database.update("installed_audio_package", v, "lower(name) like ?", new String[] {"danish"});
        // each row opens the game its label names (row 0 is the pronunciation game)
        ExpandableListView list = games.findViewById(R.id.elv_audio);
        // selGame values expected for the first three rows, paired by index with the label keys
        // below.
        int[] expected = {8, 5, 6};
        String[] names = {"lblPronounceGameText", "lblAudioGameSoundChamp", "lblAudioGameSoundDIce"};
        for (int row = 0; row < 3; row++) {
            // Each row's label is read from the adapter and compared with the loaded labels, so
            // the tap by text hits the intended row; a failure names the label key.
            Object label = list.getExpandableListAdapter().getChild(0, row);
            assertEquals(ActionBarHomeActivity.loadLabels().get(names[row]), label.toString());
            tapGame(R.id.elv_audio, label.toString());
            assertEquals(names[row], expected[row], shadowOf(games).getNextStartedActivity().getIntExtra("selGame", -1));
        }
    }
}

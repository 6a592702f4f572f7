/*
 * Drives the word detail screen under Robolectric. The shared setup walks from the home screen
 * through the toolbar search to the detail intent for one search hit, and open() builds a fresh
 * detail activity from that saved intent each time it is called. The listen test puts an audio
 * file into the voice folder under the stored extraction path, or deletes it, and so decides
 * whether playback starts or the download offer appears. The share test clears the shadow network
 * state to switch from the chooser to the offline warning.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import java.io.File;
import com.seltavik.ld.lang.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The word detail opened from a search hit (katt → kat), searched from the home screen's toolbar: listen and share. */
@RunWith(RobolectricTestRunner.class)
public class WordDialogJobsTest {
    /**
     * Intent the search screen started for the tapped hit; every open() reuses it, so each dialog
     * shows the same word.
     */
    private Intent detail;
    private File voice;

    @Before
    public void searchCat() {
        // The returning user has storage and microphone granted before the home screen is built.
        HomePhoneActivity home = WordsHost.home(WordsHost.returningUser());
        // The home screen starts the native language's audio download itself; only the dialog's is looked at here.
        Shadows.shadowOf(home).clearStartedServices();
        AppHost.tap(home.findViewById(com.ma.ldlang.scandinavian.R.id.action_search));
        SearchActivity search = WordsHost.started(home, SearchActivity.class).setup().get();
        Shadows.shadowOf(search).setCurrentFocus(search.searchEditText);
        search.searchEditText.setText("katt");
        // The row text joins the word, the native language and the category.
        AppHost.tapRow(search.searchListView, "katt [Swedish - Djur]");
        // getNextStartedActivity removes the intent from the shadow's queue, so it is kept here
        // for later use.
        detail = Shadows.shadowOf(search).getNextStartedActivity();
        voice = new File(WordsHost.prefs().getString("extractionPath", ""), "voice");
    }

    private WordDialog open() {
        // setup() runs the create, start and resume steps; settle() then drains the work those
        // steps posted.
        WordDialog dialog = Robolectric.buildActivity(WordDialog.class, detail).setup().get();
        AppHost.settle();
        return dialog;
    }

    /** The detail shows the translation; listen plays the voice file, or offers the audio download. */
    @Test
    public void listenPlaysAudioOrOffersDownload() throws Exception {
        voice.mkdirs();
        // Named after the Danish code and the id 101 of the katt/kat pair, which is the name the
        // dialog opens.
        File audio = new File(voice, "da_101.mp3");
        audio.createNewFile();
        // The file is empty, so the shadow player is given media info for its data source (10000
        // ms long, no preparation delay); without it the shadow player does not know what to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(audio)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        WordDialog dialog = open();
        assertEquals("kat", dialog.renderingView.getText().toString());
        assertEquals("kat", dialog.phoneticView.getText().toString());
        AppHost.tap(dialog.audioButton);
        // The player is created only by the tap, so the null check further down shows that no
        // playback was attempted.
        assertNotNull(dialog.mediaPlayer);
        assertEquals(DataSource.toDataSource(dialog, android.net.Uri.fromFile(audio)),
                Shadows.shadowOf(dialog.mediaPlayer).getDataSource());
        assertTrue(dialog.mediaPlayer.isPlaying());

        // Without the file: the missing-audio dialog, whose OK starts the Danish audio download.
        audio.delete();
        // A new activity is built so that the dialog checks for the file again after the deletion.
        dialog = open();
        AppHost.tap(dialog.audioButton);
        assertNull(dialog.mediaPlayer);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dialog.labels.get("msgAudioMissing"), Shadows.shadowOf(offer).getMessage().toString());
        AppHost.tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent service = Shadows.shadowOf(dialog).getNextStartedService();
        assertEquals(DownloadPackageService.class.getName(), service.getComponent().getClassName());
        assertEquals("Danish", service.getStringExtra("productId"));
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(service.getBooleanExtra("isPackageOrAudio", true));
        // Offering the download writes "0.0" as the received audio version for danish.
        assertEquals("0.0", dialog.getSharedPreferences("audio_version_received", Context.MODE_PRIVATE).getString("danish", null));
    }

    /** Share hands the store link to a chooser of ACTION_SEND apps; offline it only warns. */
    @Test
    public void shareBuildsSendIntent() {
        WordDialog dialog = open();
        AppHost.tap(dialog.shareButton);
        Intent chooser = Shadows.shadowOf(dialog).getNextStartedActivity();
        // The share tap wraps the send intent in a chooser, and the send intent travels as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian",
                send.getStringExtra(Intent.EXTRA_TEXT));

        ConnectivityManager connectivity = (ConnectivityManager) dialog.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see the device as offline.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.tap(dialog.shareButton);
        // Offline, no activity is started at all; the warning dialog is the only result.
        assertNull(Shadows.shadowOf(dialog).getNextStartedActivity());
        assertEquals(dialog.labels.get("msgInternetErrorAlert"),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

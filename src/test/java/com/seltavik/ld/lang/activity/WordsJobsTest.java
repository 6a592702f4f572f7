/*
 * Exercises the word list of one category under Robolectric. Most tests start from the returning
 * user's home screen, tap Djur, build WordsActivity from the intent that tap started, and lay the
 * recycler out tall so that later rows get bound. Rows are read by adapter position: 0 is katt, 1
 * is hund and 2 is the locked kanin, whose translation shows "..." until something unlocks it.
 * Unlocks come from preference keys the tests write directly, and each reopen builds a new
 * activity that reads them again. Audio and speech run through Robolectric's media-player and
 * speech-recognizer shadows, and Firestore writes are checked as JSON files under the app's files
 * directory.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import app.database.UserDatabase;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The word list of a category (Djur: katt and hund free, kanin… locked), with its licence checks:
 * locked rows, rewarded videos and their limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class WordsJobsTest {
    private Intent home;

    @Before
    public void launch() {
        // Besides the home intent, this grants storage and microphone access, which the mic tests
        // rely on.
        home = WordsHost.returningUser();
    }

    /** The home screen's category list; a tap on Djur (Animals) and the intent it starts. */
    private Intent tapFirstCategory() {
        Activity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        AppHost.settle();
        AppHost.tapRow(homeScreen.findViewById(R.id.lv_categories), "Djur");
        // Only the intent is returned, not a built screen, so a test can open the same list
        // several times.
        return Shadows.shadowOf(homeScreen).getNextStartedActivity();
    }

    private WordsActivity openWords(Intent intent) {
        // Each call builds a new activity, so preference changes made between calls are read
        // again.
        WordsActivity screen = Robolectric.buildActivity(WordsActivity.class, intent).setup().get();
        AppHost.settle();
        // Without the tall layout only the first row is bound, and
        // findViewHolderForAdapterPosition returns null for the others.
        WordsHost.tall(screen.wordsRecycler);
        return screen;
    }

    private static View row(WordsActivity screen, int position) {
        RecyclerView.ViewHolder holder = screen.wordsRecycler.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message, instead of a bare NullPointerException on the
        // next line.
        assertNotNull("row " + position + " laid out", holder);
        return holder.itemView;
    }

    private static String translation(WordsActivity screen, int position) {
        // tv_rendring holds the translation, which shows "..." on a locked row.
        return ((TextView) row(screen, position).findViewById(R.id.tv_rendring)).getText().toString();
    }

    /** The tapped category's words, free ones shown, locked ones masked while unpaid. */
    @Test
    public void categoryTapOpensWordList() throws Exception {
        Intent words = tapFirstCategory();
        assertEquals(WordsActivity.class.getName(), words.getComponent().getClassName());
        assertEquals("Djur", words.getStringExtra("categoryName"));
        WordsActivity screen = openWords(words);
        String shown = AppHost.dump(screen, null);
        assertTrue(shown, shown.contains("Djur"));
        // Djur has 13 words; only the first two are free while unpaid.
        assertEquals(13, screen.wordsAdapter.getItemCount());
        assertEquals("katt", ((TextView) row(screen, 0).findViewById(R.id.tv_word)).getText().toString());
        assertEquals("kat", translation(screen, 0));
        assertEquals("kat", ((TextView) row(screen, 0).findViewById(R.id.tv_phonetic)).getText().toString());
        assertEquals("kanin", ((TextView) row(screen, 2).findViewById(R.id.tv_word)).getText().toString());
        assertEquals("...", translation(screen, 2));
    }

    /** A tap on a word's picture shows it full screen in the pager. */
    @Test
    public void pictureTapOpensFullScreenPager() {
        Activity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        AppHost.settle();
        AppHost.tapRow(homeScreen.findViewById(R.id.lv_categories), "Djur");
        WordsActivity screen = openWords(Shadows.shadowOf(homeScreen).getNextStartedActivity());
        AppHost.tap(row(screen, 0).findViewById(R.id.profile_image));
        // The picture opens as a fragment tagged "image" in the support fragment manager.
        app.adapter.FullscreenImageDialog picture = (app.adapter.FullscreenImageDialog)
                screen.getSupportFragmentManager().findFragmentByTag("image");
        assertTrue(picture.viewPager.isShown());
        assertNotNull(picture.viewPager.getChildAt(0).findViewById(R.id.imgDisplay));
    }

    /** A locked row offers Be Pro / Watch; without watches left it goes to Be Pro; paid opens it. */
    @Test
    public void lockedRowsStayLockedUntilPaid() {
        Intent words = tapFirstCategory();
        WordsActivity screen = openWords(words);
        // On a locked row the audio button shows the lock dialog instead of playing.
        AppHost.tap(row(screen, 2).findViewById(R.id.btn_audio));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // A text on the negative button shows that the watch option is offered next to Be Pro.
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // The positive button is Be Pro and starts the upgrade screen.
        AppHost.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.settle();
        assertEquals(NewUpgradeActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Five rewarded videos seen, no "watch" offer any more: straight to Be Pro.
        WordsHost.prefs().edit().putInt("no_of_ads_view", 5).commit();
        // Cleared so that the null check below sees only dialogs raised after this point.
        ShadowAlertDialog.reset();
        // Reopened so that the new view count of 5 is read.
        screen = openWords(words);
        AppHost.tap(row(screen, 2).findViewById(R.id.btn_audio));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(NewUpgradeActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Going to Be Pro unlocks nothing, so the row stays masked.
        assertEquals("...", translation(screen, 2));

        // What a purchase of the target language writes opens every row.
        WordsHost.prefs().edit().putBoolean("isTargetPurchased", true).commit();
        // The flag alone is enough: the reopened list shows kanin's translation.
        assertEquals("kanin", translation(openWords(words), 2));
    }

    /** A rewarded video opens all rows for one hour; an older watch opens nothing. */
    @Test
    public void rewardedVideoOpensRowsForAnHour() {
        Intent words = tapFirstCategory();
        WordsActivity screen = openWords(words);
        // The reward callback is called directly with true, in place of a finished video.
        screen.onRewardEarned(true);
        AppHost.settle();
        // Laid out again because the unlock rebinds the rows.
        WordsHost.tall(screen.wordsRecycler);
        assertEquals("kanin", translation(screen, 2));
        // The view counter goes from 0 to 1, which counts toward the limit of 5 seen above.
        assertEquals(1, WordsHost.prefs().getInt("no_of_ads_view", 0));
        // A new screen is still unlocked, so the unlock is kept in the prefs and not only in the
        // activity.
        assertEquals("kanin", translation(openWords(words), 2));

        // 3600001 ms is one hour plus one millisecond, so the last watch is just outside the
        // one-hour window.
        WordsHost.prefs().edit().putLong("rewarded_video_watch_time", System.currentTimeMillis() - 3600001L).commit();
        assertEquals("...", translation(openWords(words), 2));
    }

    /** Turbo play plays each open word (base audio, then the target audio as often as the repeat picked) and skips locked ones. */
    @Test
    public void turboPlayPlaysOpenWordsInOrder() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets 100 ms of duration and no preparation delay, so each clip ends after
        // 100 ms of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The players are collected in the order they are created, which gives the play order
        // compared below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File voice = new File(WordsHost.prefs().getString("extractionPath", ""), "voice");
        voice.mkdirs();
        // sv_ is the Swedish base audio and da_ the Danish target audio, for the pair ids 101
        // (katt) and 102 (hund).
        for (String name : new String[] {"sv_101.mp3", "da_101.mp3", "sv_102.mp3", "da_102.mp3"}) {
            new File(voice, name).createNewFile();
        }
        WordsActivity screen = openWords(tapFirstCategory());
        // The repeat choices must be opened before the choice "two" can be tapped.
        AppHost.tap(screen.findViewById(R.id.rl_turbo_repeat)); // opens the repeat choices
        AppHost.tap(screen.findViewById(R.id.repeat_time_two));
        AppHost.tap(screen.findViewById(R.id.tbtn_play));
        assertTrue(screen.audioController.turboPlayActive);
        // After 50 ms the first clip (100 ms long) is still playing, so row 0 is highlighted.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The row being played is highlighted.
        assertEquals(screen.getColor(R.color.highlight_words),
                ((android.graphics.drawable.ColorDrawable) row(screen, 0).getBackground()).getColor());
        // Ten seconds is far more than the six clips of 100 ms need.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<DataSource> played = new ArrayList<>();
        List<DataSource> expected = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            played.add(p.getDataSource());
        }
        // With repeat two each word gives one base clip and two target clips: 2 words × 3 = 6
        // players.
        for (String name : new String[] {"sv_101.mp3", "da_101.mp3", "da_101.mp3", "sv_102.mp3", "da_102.mp3", "da_102.mp3"}) {
            expected.add(DataSource.toDataSource(screen, android.net.Uri.fromFile(new File(voice, name))));
        }
        assertEquals(expected, played);
        // Turbo play switches itself off after the last open word.
        assertFalse(screen.audioController.turboPlayActive);
    }

    /** The row mic listens in the target language and tells right from wrong. */
    @Test
    public void pronunciationPracticeJudgesTheWord() {
        WordsActivity screen = openWords(tapFirstCategory());
        // outside_imageview is the row's mic button.
        AppHost.tap(row(screen, 0).findViewById(R.id.outside_imageview));
        AppHost.settle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The recognizer is asked for da-DK, the target language, not the Swedish base.
        assertEquals("da-DK", Shadows.shadowOf(recognizer).getLastRecognizerIntent()
                .getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE));
        // "Kat" is heard for the translation kat and judged right, so the capital letter does not
        // fail the match.
        Shadows.shadowOf(recognizer).triggerOnResults(results("Kat"));
        assertEquals(screen.labels32.get("lblAudioGameRightAnswer"), ShadowToast.getTextOfLatestToast());

        AppHost.tap(row(screen, 0).findViewById(R.id.outside_imageview));
        AppHost.settle();
        // A different word heard gives the try-again toast.
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results("hund"));
        assertEquals(screen.labels32.get("lblTryAgain"), ShadowToast.getTextOfLatestToast());
    }

    private static Bundle results(String heard) {
        Bundle bundle = new Bundle();
        // The result list is built in the form the recognizer's onResults receives.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        return bundle;
    }

    /** The star keeps a word in key_tag and in the user's Firestore collection; Edubank lists them. */
    @Test
    public void starredWordsAreKeptAndListed() throws Exception {
        FirebaseAuth.getInstance().e();
        // The uid must exist after the call above, since it names the user's Firestore folder in
        // the path checked below.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        WordsActivity screen = openWords(tapFirstCategory());
        AppHost.tap(row(screen, 0).findViewById(R.id.btn_rating));
        // Laid out again because the star tap rebinds the rows.
        WordsHost.tall(screen.wordsRecycler);
        AppHost.tap(row(screen, 1).findViewById(R.id.btn_rating));
        AppHost.settle();
        // Both pair ids, 101 (katt) and 102 (hund), are now key-tagged.
        assertTrue(UserDatabase.getInstance(screen).hasKeyTagForPair(101));
        assertTrue(UserDatabase.getInstance(screen).hasKeyTagForPair(102));
        File doc = new File(screen.getFilesDir(),
                "firestore/user_contribution/language/user_collection/" + uid + "/favourite_collection/language_101.json");
        assertTrue(doc.getPath(), doc.exists());
        assertTrue(new String(java.nio.file.Files.readAllBytes(doc.toPath())).contains("katt"));

        FavouriteActivity edubank = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        AppHost.settle();
        WordsHost.tall(edubank.wordsList);
        String shown = AppHost.dump(edubank, null);
        // The "kat\n" check finds the translation as its own line of the dump.
        assertTrue(shown, shown.contains("katt") && shown.contains("hund") && shown.contains("kat\n"));

        // A second tap takes the word out again, here and in Firestore.
        WordsHost.tall(screen.wordsRecycler);
        AppHost.tap(row(screen, 0).findViewById(R.id.btn_rating));
        AppHost.settle();
        assertFalse(UserDatabase.getInstance(screen).hasKeyTagForPair(101));
        // Taking the star off also deletes the Firestore document.
        assertFalse(doc.exists());

        // In Edubank the star removes the word after a confirmation.
        WordsHost.tall(edubank.wordsList);
        // With katt unstarred, hund is the first row in Edubank.
        RecyclerView.ViewHolder dog = edubank.wordsList.findViewHolderForAdapterPosition(0);
        assertEquals("hund", ((TextView) dog.itemView.findViewById(R.id.tv_word)).getText().toString());
        AppHost.tap(dog.itemView.findViewById(R.id.btn_rating));
        // The Edubank star asks first; only the positive button removes the word.
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.settle();
        assertFalse(UserDatabase.getInstance(screen).hasKeyTagForPair(102));
        assertEquals(1, edubank.wordAdapter.getItemCount());
    }

    /** With the audio not yet downloaded, turbo play stops and offers the language's audio download. */
    @Test
    public void turboPlayWithoutAudioOffersDownload() {
        WordsActivity screen = openWords(tapFirstCategory());
        // No audio files are put in place here, so turbo play finds nothing to play.
        AppHost.tap(screen.findViewById(R.id.tbtn_play));
        AppHost.settle();
        assertFalse(screen.audioController.turboPlayActive);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.labels32.get("msgAudioMissing"), Shadows.shadowOf(offer).getMessage().toString());
        AppHost.tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.settle();
        // This service is read from the application's shadow, which is where this screen's start
        // shows up.
        Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadPackageService.class.getName(), download.getComponent().getClassName());
        // The id is compared ignoring case, and the message shows the actual value if it fails.
        assertTrue(download.getStringExtra("productId"), download.getStringExtra("productId").equalsIgnoreCase("swedish"));
    }

    /** Offline the mic does not listen; a network error ends listening with the Voice Match hint. */
    @Test
    public void pronunciationNeedsNetworkAndEndsOnError() {
        WordsActivity screen = openWords(tapFirstCategory());
        android.net.ConnectivityManager network = screen.getSystemService(android.net.ConnectivityManager.class);
        // Kept so the network can be brought back below.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        AppHost.tap(row(screen, 0).findViewById(R.id.outside_imageview));
        assertEquals(screen.labels32.get("msgInternetErrorAlert"), ShadowToast.getTextOfLatestToast());
        // Offline, the recognizer never receives an intent, so it never starts listening.
        assertNull(Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        AppHost.tap(row(screen, 0).findViewById(R.id.outside_imageview));
        AppHost.settle();
        // is_listener_on is true while the mic is listening.
        assertTrue(WordsHost.prefs().getBoolean("is_listener_on", false));
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        // The default is true here, so this passes only if the key was written as false.
        assertFalse(WordsHost.prefs().getBoolean("is_listener_on", true));
        String hint = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(hint, hint.contains("Voice Match"));
    }

    /**
     * Signed out, a star keeps the word locally (unsynced) and asks once to sign in; after
     * sign-in Edubank uploads it. A locked word's star is refused.
     */
    @Test
    public void signedOutStarIsKeptLocallyThenUploaded() throws Exception {
        WordsActivity screen = openWords(tapFirstCategory());
        // No user is signed in yet in this test.
        AppHost.tap(row(screen, 0).findViewById(R.id.btn_rating));
        AppHost.settle();
        // The word is kept locally under pair 101 and marked as unsynced.
        assertTrue(UserDatabase.getInstance(screen).getUnsyncedKeyIds().contains(101));
        // The default is true, so false means the one-time sign-in prompt has been recorded as
        // shown.
        assertFalse(WordsHost.prefs().getBoolean("first_time_click_edubank", true));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // While signed out nothing is written under the Firestore folder.
        assertFalse(new File(screen.getFilesDir(), "firestore/user_contribution").exists());

        // Once signed in, opening Edubank uploads the word kept offline and marks it synced.
        FirebaseAuth.getInstance().e();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Only creating Edubank and letting it settle is needed; the upload happens in that time.
        Robolectric.buildActivity(FavouriteActivity.class).setup();
        AppHost.settle();
        File doc = new File(screen.getFilesDir(),
                "firestore/user_contribution/language/user_collection/" + uid + "/favourite_collection/language_101.json");
        assertTrue(doc.getPath(), doc.exists());
        assertTrue(new String(java.nio.file.Files.readAllBytes(doc.toPath())).contains("katt"));
        // After the upload no unsynced ids remain.
        assertTrue(UserDatabase.getInstance(screen).getUnsyncedKeyIds().isEmpty());

        // Reset so that the dialog read below is the one the locked row raises.
        ShadowAlertDialog.reset();
        WordsHost.tall(screen.wordsRecycler);
        AppHost.tap(row(screen, 2).findViewById(R.id.btn_rating));
        // The locked row's pair 103 is not key-tagged; a locked-content dialog is shown instead.
        assertFalse(UserDatabase.getInstance(screen).hasKeyTagForPair(103));
        assertEquals(screen.labels32.get("lblLockedContent"),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}

package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import app.database.UserDatabase;
import app.util2.AppUtil;
import com.ma.ldlang.scandinavian.R;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import com.seltavik.ld.lang.AppHost;
import org.junit.After;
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

/**
 * Audio packages (missing on the home screen, or for a word) and the image package are
 * fetched from the stand-in package server (stubs/server/PackageServer) and unpacked where the
 * players look for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DownloadJobsTest {
    private HttpServer packageServer;
    private Context context;
    private Intent homeIntent;

    @Before
    public void setUp() throws Exception {
        packageServer = server.PackageServer.start(Paths.get("data/server"), 0);
        AppUtil.serverBase = "http://127.0.0.1:" + packageServer.getAddress().getPort();
        homeIntent = AppHost.returningUser();
        context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        packageServer.stop(0);
        AppUtil.serverBase = null;
    }

    /** The word list of Animals, as the home screen's first row opens it. */
    private WordsActivity animals() {
        HomePhoneActivity home = WordsHost.home(homeIntent);
        AppHost.tapRow(home.findViewById(R.id.lv_categories), "Djur");
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.settle();
        WordsHost.tall(words.wordsRecycler);
        return words;
    }

    private static void tapAudio(WordsActivity words, int position) {
        RecyclerView.ViewHolder row = words.wordsRecycler.findViewHolderForAdapterPosition(position);
        AppHost.tap(row.itemView.findViewById(R.id.btn_audio));
    }

    /** The stored download, which the system's DownloadManager is running. */
    private DownloadManager.Request runningDownload() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = Shadows.shadowOf(manager).getRequest(WordsHost.prefs().getLong("downloadId", 0));
        assertNotNull(request);
        Shadows.shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        return request;
    }

    /** What the system's DownloadManager does with the stored download, and the broadcast it sends. */
    private DownloadManager.Request completeDownload() throws Exception {
        DownloadManager.Request request = runningDownload();
        try (InputStream in = new URL(Shadows.shadowOf(request).getUri().toString()).openStream()) {
            return completeDownload(request, in.readAllBytes());
        }
    }

    /** The same, with the given bytes arriving in place of the server's file. */
    private DownloadManager.Request completeDownload(DownloadManager.Request request, byte[] content) throws Exception {
        Files.write(Paths.get(Shadows.shadowOf(request).getDestination().getPath()), content);
        Shadows.shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new DownLoadComplteReciever().onReceive(context, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppHost.settle();
        return request;
    }

    /** The service start for productId that the app asked for, run as the system would. */
    private void runDownloadService(android.content.ContextWrapper from, String productId) {
        Intent start;
        do {
            start = Shadows.shadowOf(from).getNextStartedService();
            assertNotNull("no download of " + productId + " was started", start);
        } while (!productId.equalsIgnoreCase(start.getStringExtra("productId")));
        assertEquals(DownloadPackageService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadPackageService.class, start).create().startCommand(0, 1);
        AppHost.settle();
    }

    private static boolean installed(String language) {
        try (Cursor row = UserDatabase.database.rawQuery("select installed from installed_audio_package where lower(name) = ?",
                new String[] {language})) {
            return row.moveToFirst() && row.getInt(0) == 1;
        }
    }

    private static String label(Context context, String key) {
        return UserDatabase.getInstance(context).getStringValues(null).get(key);
    }

    /** The home screen fetches the first audio package not yet installed; its unpacking starts the next one. */
    @Test
    public void homeFetchesMissingAudioPackagesOneAfterAnother() throws Exception {
        HomePhoneActivity home = WordsHost.home(homeIntent);
        File voice = new File(WordsHost.prefs().getString("extractionPath", ""), "voice");
        runDownloadService(home, "swedish");
        DownloadManager.Request request = completeDownload();
        assertTrue(Shadows.shadowOf(request).getUri().toString().startsWith(AppUtil.serverBase + "/packages.example/packagedownloads?act=download"));
        assertTrue(new File(voice, "sv_101.mp3").length() > 0);
        assertFalse(new File(WordsHost.prefs().getString("extractionPath", ""), "swedish.zip").exists());
        assertTrue(installed("swedish"));
        // The extraction went on with the target's package.
        completeDownload();
        assertTrue(new File(voice, "da_101.mp3").length() > 0);
        assertTrue(installed("danish"));
    }

    /** A word whose audio is missing offers the download of its language's package. */
    @Test
    public void missingAudioOfAWordIsDownloaded() throws Exception {
        WordsActivity words = animals();
        File voice = new File(WordsHost.prefs().getString("extractionPath", ""), "voice");
        tapAudio(words, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(label(words, "msgAudioMissing"), Shadows.shadowOf(ask).getMessage().toString());
        AppHost.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        runDownloadService(words, "danish");

        // Only one download at a time: another word's tap meanwhile is refused with a message.
        runningDownload();
        ShadowAlertDialog.reset();
        tapAudio(words, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(label(words, "msgStopMultipleDownloading"), ShadowToast.getTextOfLatestToast());

        completeDownload();
        assertTrue(new File(voice, "da_101.mp3").length() > 0);
        assertTrue(installed("danish"));
    }

    /** Settings' "download images", accepted, and the download service that it starts. */
    private static void startImageDownload(SettingsActivity settings) {
        AppHost.tap(settings.download_image);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(label(settings, "msgDownloadImage"), Shadows.shadowOf(ask).getMessage().toString());
        AppHost.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent start;
        do {
            start = Shadows.shadowOf(settings).getNextStartedService();
        } while (!start.getBooleanExtra("isImage", false));
        Robolectric.buildService(DownloadPackageService.class, start).create().startCommand(0, 1);
        AppHost.settle();
    }

    /**
     * Settings' "download images": the image zip is fetched and unpacked where the image games
     * look. A zip that arrives damaged (an entry failing its check) is reported as failed first.
     */
    @Test
    public void settingsDownloadsTheImages() throws Exception {
        HomePhoneActivity home = WordsHost.home(homeIntent);
        AppHost.tapDrawer(home, R.id.setting);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.settle();
        startImageDownload(settings);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("voice/img_cat.png");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            entry.setMethod(java.util.zip.ZipEntry.STORED);
            entry.setSize(4);
            entry.setCrc(0x46f88a4aL); // CRC-32 of "cat!"
            zip.putNextEntry(entry);
            zip.write("cat!".getBytes());
        }
        byte[] zipped = bytes.toByteArray();
        zipped[30 + entry.getName().length()] ^= 1; // the stored entry's first byte
        completeDownload(runningDownload(), zipped);
        assertFalse(WordsHost.prefs().getBoolean("complete", false));

        startImageDownload(settings);
        DownloadManager.Request request = completeDownload();
        assertEquals(AppUtil.serverBase + "/storage.example/content_bucket/language_word.zip", Shadows.shadowOf(request).getUri().toString());
        assertTrue(new File(WordsHost.prefs().getString("extractionPath", ""), "voice/img_cat.png").length() > 0);
        assertTrue(WordsHost.prefs().getBoolean("complete", false));
    }
}

/*
 * Runs the app's language-pack download code end to end against a local HTTP package server under
 * Robolectric. setUp seeds the files directory with the user database and the base package,
 * records the paths in prefs, and points the app at the server. It also runs AsyncTask work inline
 * and collects uncaught exceptions. completeDownload plays the system's part: it fetches the
 * request that the app queued to its destination and sends the completion broadcast. The test must
 * queue each download first, because completeDownload looks the request up by the id stored in
 * prefs.
 */
package app.database;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.ui.listeners.LanguageWordsDownloadTask;
import app.util2.AppUtil;
import com.seltavik.ld.lang.activity.DownLoadComplteReciever;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's own download code, pointed at the stand-in package server
 * (stubs/server/PackageServer), fetches an audio package and the image zip and unpacks them.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageServerDownloadTest {
    /**
     * Started on port 0 so the system picks a free port; setUp reads the port back to build the
     * server base.
     */
    HttpServer srv;
    Context ctx;
    SharedPreferences prefs;
    String ext;
    /** Exceptions that ended a thread of the app (on a device, the process would die). */
    final java.util.List<Throwable> died = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Saved in setUp and restored in tearDown so that other tests get the normal handler back.
     */
    Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        srv = server.PackageServer.start(Paths.get("data/server"), 0);
        AppUtil.serverBase = "http://127.0.0.1:" + srv.getAddress().getPort();
        String files = ctx.getFilesDir().getPath() + "/";
        // The download code runs against the databases the app would already have; the prefs
        // written below tell it where they are.
        try (InputStream in = ctx.getAssets().open("userDB.db")) {
            Files.copy(in, Paths.get(files + "userDB.db"), StandardCopyOption.REPLACE_EXISTING);
        }
        try (InputStream in = ctx.getAssets().open("pkg_iLP_ldprodlangpkg.zip")) {
            new ZipExtractor(in, files, "pkg_iLP_ldprodlangpkg.zip").extract();
        }
        ext = ctx.getExternalFilesDir(null).getPath() + "/";
        prefs = ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // commit writes synchronously, so the paths are stored before any task reads them.
        prefs.edit().putString("mainDBextractionPath", files).putString("extractionPath", ext).commit();
        // Running AsyncTask work on the calling thread makes execute() finish its background part
        // before returning.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions that end a thread are collected instead of passed on; the test asserts the
        // list is empty at its end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
    }

    @After
    public void tearDown() {
        srv.stop(0);
        AppUtil.serverBase = null;
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /** What the system's DownloadManager and its broadcast do for the stored download. */
    void completeDownload() throws Exception {
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        // Looked up by the id the app stored under downloadId; a missing id reads as 0, the lookup
        // yields null and the assertion fails.
        DownloadManager.Request req = shadowOf(dm).getRequest(prefs.getLong("downloadId", 0));
        assertNotNull(req);
        File dest = new File(shadowOf(req).getDestination().getPath());
        System.out.println("fetching " + shadowOf(req).getUri() + " -> " + dest);
        // Real bytes come over HTTP from the local server into the path the app requested.
        try (InputStream in = new URL(shadowOf(req).getUri().toString()).openStream()) {
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Marked successful before the receiver runs, so its status query sees a finished
        // download.
        shadowOf(req).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new DownLoadComplteReciever().onReceive(ctx, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Runs whatever the receiver posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchesAPackageAndTheImages() throws Exception {
        LanguagePackDownloadTask task = new LanguagePackDownloadTask(ctx, "Swedish", false);
        // Called directly on the test thread; it must set finalUrl and queue the request that
        // completeDownload reads.
        task.doInBackground();
        assertNotNull(task.finalUrl);
        completeDownload();
        assertTrue(new File(ext + "voice/sv_101.mp3").exists());
        assertFalse(new File(ext + "swedish.zip").exists());

        // The background part runs inline; idling the main looper then runs its main-thread
        // completion, which is expected to queue the image download.
        new LanguageWordsDownloadTask(ctx).execute();
        shadowOf(Looper.getMainLooper()).idle();
        completeDownload();
        assertTrue(new File(ext + "voice/img_cat.png").exists());
        assertTrue(prefs.getBoolean("complete", false));
        // No screen ran in this process (the download ended after the app was closed); the
        // extraction's progress notification must do without one.
        Thread.sleep(300);
        assertTrue(died.toString(), died.isEmpty());
    }
}

package com.seltavik.ld.lang;

import android.content.Context;
import android.os.Looper;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import com.squareup.picasso.PicassoProvider;
import java.util.concurrent.Executor;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the Android host does for the app before and around its screens, for tests: starts the
 * libraries' providers, runs WorkManager and AsyncTasks on the calling thread, and drains the main
 * looper.
 */
public final class AppHost {
    private AppHost() {}

    public static void start(Context context) {
        // A new process: no database handle is left open on the previous test's files.
        app.database.UserDatabase.database = null;
        app.database.WordQueries.database = null;
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        Executor direct = Runnable::run;
        Configuration config = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new TaskExecutor() {
            final androidx.work.impl.utils.SerialExecutor serial = new androidx.work.impl.utils.SerialExecutor(direct);
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public Executor getMainThreadExecutor() { return direct; }
            @Override public void executeOnBackgroundThread(Runnable runnable) { runnable.run(); }
            @Override public androidx.work.impl.utils.SerialExecutor getBackgroundExecutor() { return serial; }
        }, true));
        ShadowPausedAsyncTask.overrideExecutor(direct);
    }

    /**
     * Starts the host and opens the launcher, which unpacks the bundled databases and sets the
     * language preferences; returns the intent of the screen it opens next (the home screen).
     */
    public static android.content.Intent launch() {
        start(org.robolectric.RuntimeEnvironment.getApplication());
        android.app.Activity splash = Robolectric.buildActivity(com.seltavik.ld.lang.activity.SplashActivity.class).setup().get();
        idle();
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    /**
     * A returning user: the launcher ran once, the first-run pickers chose English as native and
     * Swedish as target language, and the launcher ran again; returns the home intent it builds.
     */
    public static android.content.Intent returningUser() {
        launch();
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit()
                .putBoolean("to_check_language_selected", true)
                .putBoolean("calling for base language", true).putInt("base_language_id", 1)
                .putBoolean("calling_for_target_language", true).putInt("target_language_id", 2)
                .putString("target_language_name", "Swedish").commit();
        android.app.Activity splash = Robolectric.buildActivity(com.seltavik.ld.lang.activity.SplashActivity.class).setup().get();
        idle();
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    public static void idle() {
        for (int i = 0; i < 20; i++) Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the activity's window shows, one per line, and a picture of it in pngPath. */
    public static String dump(android.app.Activity activity, String pngPath) throws java.io.IOException {
        return dump(activity.getWindow(), pngPath);
    }

    /** The same for any window, such as a dialog's. */
    public static String dump(android.view.Window window, String pngPath) throws java.io.IOException {
        android.view.View root = window.getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        if (pngPath != null && root.getWidth() > 0) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(pngPath)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return text.toString();
    }

    private static void collect(android.view.View view, StringBuilder text) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) view).getText();
            if (t != null && t.length() > 0) text.append(t).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }
}

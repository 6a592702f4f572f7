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
        app.util2.AppUtil.currentDownloadUrl = null;
        com.seltavik.ld.lang.activity.ActionBarHomeActivity.rewardedAdsManager = null;
        app.database.AudioPlayerManager.instance = null;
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
     * A returning user, as a new user becomes one: the launcher runs, the home screen's native
     * picker is tapped on nativeName, the target screen's picker on targetName and Submit, and the
     * launcher runs again; returns the home intent it builds.
     */
    public static android.content.Intent returningUser(String nativeName, String targetName) {
        android.content.Intent homeIntent = launch();
        android.app.Activity home = Robolectric.buildActivity(com.seltavik.ld.lang.activity.HomePhoneActivity.class, homeIntent).setup().get();
        settle();
        tapRow(com.seltavik.ld.lang.activity.HomePhoneActivity.languageListView, nativeName);
        com.seltavik.ld.lang.activity.TargetSelectionDialog target = Robolectric.buildActivity(
                com.seltavik.ld.lang.activity.TargetSelectionDialog.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        tap(target.targetButton);
        tapRow((android.widget.ListView) target.targetPopupWindow.getContentView(), targetName);
        tap(target.submitButton);
        android.app.Activity splash = Robolectric.buildActivity(com.seltavik.ld.lang.activity.SplashActivity.class,
                Shadows.shadowOf(target).getNextStartedActivity()).setup().get();
        idle();
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    /** The returning user of most job tests: Swedish native, Danish target. */
    public static android.content.Intent returningUser() {
        return returningUser("Swedish", "Danska");
    }

    /**
     * Taps the row of a list that shows name (its tv_name, or another text of the row), scrolled
     * into view as the user scrolls: the row's own click handler where it has one, else the list's
     * item click.
     */
    public static void tapRow(android.widget.ListView list, String name) {
        if (!list.isShown() || !list.isEnabled()) throw new AssertionError("list not shown and enabled");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder texts = new StringBuilder("\n");
            collect(list.getAdapter().getView(i, null, list), texts);
            if (texts.indexOf("\n" + name + "\n") < 0) continue;
            android.view.View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row == null && list.getChildCount() > 0) {
                list.setSelection(i);
                settle();
                row = list.getChildAt(i - list.getFirstVisiblePosition());
            }
            if (row == null) row = list.getAdapter().getView(i, null, list);
            if (row.hasOnClickListeners()) {
                tap(row);
            } else {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                settle();
            }
            return;
        }
        throw new AssertionError(name + " not offered");
    }

    /** Opens the screen's navigation drawer, scrolls to its item itemId and taps it, which must be shown. */
    public static void tapDrawer(android.app.Activity activity, int itemId) {
        ((androidx.drawerlayout.widget.DrawerLayout) activity.findViewById(com.ma.ldlang.scandinavian.R.id.drawer_layout))
                .openDrawer(androidx.core.view.GravityCompat.START, false);
        settle();
        android.view.View nav = activity.findViewById(com.ma.ldlang.scandinavian.R.id.nav_view);
        android.view.View menu = nav.findViewById(com.ma.ldlang.scandinavian.R.id.design_navigation_view);
        android.view.View item;
        while ((item = drawerItem(nav, itemId)) == null && menu.canScrollVertically(1)) {
            menu.scrollBy(0, menu.getHeight() / 2);
            settle();
        }
        if (item == null) throw new AssertionError("no drawer item " + activity.getResources().getResourceEntryName(itemId));
        tap(item);
    }

    private static android.view.View drawerItem(android.view.View view, int itemId) {
        if (view instanceof com.google.android.material.internal.NavigationMenuItemView
                && ((com.google.android.material.internal.NavigationMenuItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = drawerItem(((android.view.ViewGroup) view).getChildAt(i), itemId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps a view as a user can: fails unless it is shown (it and its parents) and enabled, and, laid
     * out and scrolled to as the user scrolls, has room for its content inside its window.
     */
    public static void tap(android.view.View view) {
        if (!view.isShown()) throw new AssertionError("not shown: " + view);
        if (!view.isEnabled()) throw new AssertionError("not enabled: " + view);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        android.graphics.Rect shown = new android.graphics.Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.getGlobalVisibleRect(shown) || !shown.intersect(at[0] + view.getPaddingLeft(), at[1] + view.getPaddingTop(),
                at[0] + view.getWidth() - view.getPaddingRight(), at[1] + view.getHeight() - view.getPaddingBottom()) || shown.isEmpty()) {
            throw new AssertionError("no room inside its window: " + view);
        }
        view.performClick();
        settle();
    }

    /** Drains the main looper and lets pending frames and short delays run. */
    public static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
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

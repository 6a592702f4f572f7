package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.seltavik.ld.lang.AppHost;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the job tests: the word screens' returning user (AppHost.returningUser(), Swedish
 * native, Danish target, who has allowed storage and microphone), the home screen, the prefs.
 */
public final class WordsHost {
    static final String PREFS = "com.seltavik.ld.lang.portuguese.myPref";

    private WordsHost() {}

    static Intent returningUser() {
        // The user allowed storage and microphone when the system asked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        return AppHost.returningUser();
    }

    /** Opens the home screen of the given intent and lets it settle. */
    static HomePhoneActivity home(Intent intent) {
        HomePhoneActivity home = Robolectric.buildActivity(HomePhoneActivity.class, intent).setup().get();
        AppHost.settle();
        return home;
    }

    /**
     * The home screen that the intent names (phone or tablet), its drawer item tapped; the screen
     * the item starts, built from the app's intent (not yet created).
     */
    public static <T extends Activity> ActivityController<T> fromDrawer(Intent homeIntent, int item, Class<T> screen) throws Exception {
        Activity home = Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName())
                .asSubclass(Activity.class), homeIntent).setup().get();
        AppHost.settle();
        AppHost.tapDrawer(home, item);
        return started(home, screen);
    }

    /** The screen that the activity started last, which must be of class screen (not yet created). */
    static <T extends Activity> ActivityController<T> started(Activity activity, Class<T> screen) {
        return started(Shadows.shadowOf(activity).getNextStartedActivity(), screen);
    }

    /** The screen that the app's intent starts, which must be of class screen (not yet created). */
    static <T extends Activity> ActivityController<T> started(Intent next, Class<T> screen) {
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError(screen.getSimpleName() + " not started: " + next);
        }
        return Robolectric.buildActivity(screen, next);
    }

    /** Lays the list out tall enough for all its rows (the test screen shows only one). */
    static void tall(android.view.View list) {
        int width = android.view.View.MeasureSpec.makeMeasureSpec(list.getWidth(), android.view.View.MeasureSpec.EXACTLY);
        int height = android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, list.getWidth(), 6000);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.seltavik.ld.lang.AppHost;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Helpers of the c4a-core job tests, whose returning user is AppHost.returningUser().
 */
final class CoreHost {
    static final String PREFS = "com.seltavik.ld.lang.portuguese.myPref";

    private CoreHost() {}

    static HomePhoneActivity home(Intent intent) {
        HomePhoneActivity home = Robolectric.buildActivity(HomePhoneActivity.class, intent).setup().get();
        settle();
        return home;
    }

    static void settle() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Lays a list out tall enough for its rows (the test screen shows only a few). */
    static void tall(android.view.View list) {
        int width = android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY);
        int height = android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 720, 6000);
    }
}

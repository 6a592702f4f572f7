package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** Jobs 2 and 3: the first run's native and target language pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LanguageChoiceJobsTest {
    private SharedPreferences prefs;
    private Intent home;

    @Before
    public void firstStart() {
        app.database.UserDatabase.database = null;
        app.database.WordQueries.database = null;
        home = AppHost.launch();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
    }

    private static void settle() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the row of the native-language dialog that shows name; returns the next screen's intent. */
    private Intent pickNative(String name) {
        Activity screen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        settle();
        ListView list = HomePhoneActivity.languageListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                list.performItemClick(row, i, i);
                settle();
                return Shadows.shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void nativeLanguagePickOpensTargetSelection() {
        Intent next = pickNative("Swedish");
        assertNotNull(next);
        assertEquals(TargetSelectionDialog.class.getName(), next.getComponent().getClassName());
        assertEquals(2, prefs.getInt("base_language_id", 0));
        assertEquals(2, prefs.getInt("default_language_id", 0));
    }

    /** Opens the target screen from next, picks name in its popup, taps Submit; returns the screen. */
    private TargetSelectionDialog pickTarget(Intent next, String name) {
        TargetSelectionDialog screen = Robolectric.buildActivity(TargetSelectionDialog.class, next).setup().get();
        settle();
        screen.targetButton.performClick();
        ListView list = (ListView) screen.targetPopupWindow.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                list.performItemClick(row, i, i);
                screen.submitButton.performClick();
                settle();
                return screen;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void targetPickRestartsIntoTheChosenPair() throws Exception {
        TargetSelectionDialog target = pickTarget(pickNative("Swedish"), "Danska");
        Intent restart = Shadows.shadowOf(target).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(prefs.getBoolean("to_check_language_selected", false));
        assertEquals(4, prefs.getInt("target_language_id", 0));

        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        AppHost.idle();
        Intent homeAgain = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePhoneActivity.class.getName(), homeAgain.getComponent().getClassName());
        Activity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, homeAgain).setup().get();
        settle();
        String shown = AppHost.dump(homeScreen, null);
        System.out.println("HOME<<" + shown + ">>");
    }
}

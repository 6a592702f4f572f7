package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.database.WordQueries;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Switch the native (base) or the learned (target) language later, from the drawer's
 * SwitchLingo, with the target's and the base's licence checks. Swedish native, Danish target.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchLingoJobsTest {
    private Intent home;

    @Before
    public void launch() {
        home = WordsHost.returningUser();
    }

    /** The home screen's drawer item SwitchLingo: the screen it starts. */
    private SwitchLingo open() throws Exception {
        SwitchLingo screen = WordsHost.fromDrawer(home, R.id.switch_lingo, SwitchLingo.class).setup().get();
        AppHost.settle();
        return screen;
    }

    /** Opens a language picker (base or target button) and taps the language of that name. */
    static void pick(SwitchLingo screen, TextView button, String name) {
        AppHost.tap(button);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = picker.findViewById(R.id.Base_list1);
        WordsHost.tall(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.append(((TextView) row.findViewById(R.id.tv_base_name)).getText()).append('/').append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(';');
            if (name.equalsIgnoreCase(((TextView) row.findViewById(R.id.tv_base_name)).getText().toString())) {
                AppHost.tap(row);
                return;
            }
        }
        throw new AssertionError(name + " not offered: " + names);
    }

    /** What the purchase of a target language writes; name as the purchase records it (NORWEGIAN). */
    static void buyTarget(String name) {
        WordsHost.prefs().edit().putBoolean("isTargetPurchased", true).commit();
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("to_check_record_of_target_languages", Context.MODE_PRIVATE)
                .edit().putString(name, name).commit();
    }

    private static String started(SwitchLingo screen) {
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** An unbought target leads to the upgrade screen; once bought, Submit switches to it. */
    @Test
    public void targetSwitchNeedsPurchase() throws Exception {
        SwitchLingo screen = open();
        pick(screen, screen.targetButton, "Norwegian");
        assertEquals(NewUpgradeSwitchLingoActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        // What the purchase of the Norwegian target writes.
        buyTarget("NORWEGIAN");
        screen = open();
        pick(screen, screen.targetButton, "Norwegian");
        assertNull(started(screen));
        AppHost.tap(screen.submitButton);
        assertEquals(SplashActivity.class.getName(), started(screen));
        assertEquals(3, WordsHost.prefs().getInt("target_language_id", 0));
        assertEquals("Norwegian", WordsHost.prefs().getString("target_language_name", null));
        assertEquals("Norwegian", WordQueries.getInstance(screen).keyTypeName(activeTarget()));
    }

    /** Skip after a (paid) pick drops it: the target stays Danish in the prefs and in the word database. */
    @Test
    public void skipDropsThePick() throws Exception {
        buyTarget("NORWEGIAN");
        SwitchLingo screen = open();
        pick(screen, screen.targetButton, "Norwegian");
        assertEquals(3, WordsHost.prefs().getInt("target_language_id", 0));
        AppHost.tap(screen.skipButton);
        assertTrue(screen.isFinishing());
        assertEquals(4, WordsHost.prefs().getInt("target_language_id", 0));
        assertEquals(4, activeTarget());
    }

    /** Leaving the screen with a pick pending parks it (target back to Danish); coming back restores it for Submit. */
    @Test
    public void pendingPickSurvivesLeaving() throws Exception {
        buyTarget("NORWEGIAN");
        org.robolectric.android.controller.ActivityController<SwitchLingo> controller =
                WordsHost.fromDrawer(home, R.id.switch_lingo, SwitchLingo.class).setup();
        SwitchLingo screen = controller.get();
        pick(screen, screen.targetButton, "Norwegian");
        controller.pause().stop();
        assertEquals(4, WordsHost.prefs().getInt("target_language_id", 0));
        assertEquals(4, activeTarget());
        controller.restart().start().resume();
        assertEquals(3, WordsHost.prefs().getInt("target_language_id", 0));
        AppHost.tap(screen.submitButton);
        assertEquals(SplashActivity.class.getName(), started(screen));
        assertEquals(3, WordsHost.prefs().getInt("target_language_id", 0));
        assertEquals(3, activeTarget());
    }

    private static int activeTarget() {
        try (android.database.Cursor c = WordQueries.database.rawQuery("select key_type_id from ctrl_language where fm_active = 1", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** A new native language asks for a video while unpaid; after the base purchase it is switched on Submit. */
    @Test
    public void baseSwitchNeedsPurchase() throws Exception {
        SwitchLingo screen = open();
        pick(screen, screen.baseButton, "Norska");
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.labelMap.get("lblSettingMsgUnlockBaseLang"), Shadows.shadowOf(unlock).getMessage().toString());
        assertFalse(WordsHost.prefs().getBoolean("IS_CHANGE_BASE_LANG", false));
        AppHost.tap(screen.submitButton);
        assertEquals(2, WordsHost.prefs().getInt("base_language_id", 0));

        // What the purchase of the native-language switch writes.
        WordsHost.prefs().edit().putBoolean("isBasePurchased", true).putBoolean("base_convertion_purchased", true).commit();
        screen = open();
        pick(screen, screen.baseButton, "Norska");
        assertTrue(WordsHost.prefs().getBoolean("IS_CHANGE_BASE_LANG", false));
        AppHost.tap(screen.submitButton);
        assertEquals(SplashActivity.class.getName(), started(screen));
        assertEquals(3, WordsHost.prefs().getInt("base_language_id", 0));
        assertTrue("Norwegian".equalsIgnoreCase(WordsHost.prefs().getString("base_language_name", null)));
        assertEquals("norwegian", app.util2.AppUtil.currentDownloadUrl);
    }

    /** Both at once (both bought): Submit switches native and target, relabels in the new native language, and fetches the target's audio. */
    @Test
    public void baseAndTargetTogether() throws Exception {
        WordsHost.prefs().edit().putBoolean("isBasePurchased", true).commit();
        buyTarget("SWEDISH");
        SwitchLingo screen = open();
        pick(screen, screen.baseButton, "Norska");
        pick(screen, screen.targetButton, "Swedish");
        AppHost.tap(screen.submitButton);
        assertEquals(SplashActivity.class.getName(), started(screen));
        assertEquals(3, WordsHost.prefs().getInt("base_language_id", 0));
        assertEquals(2, WordsHost.prefs().getInt("target_language_id", 0));
        assertEquals(2, activeTarget());
        Intent download = Shadows.shadowOf(screen).getNextStartedService();
        assertEquals(DownloadPackageService.class.getName(), download.getComponent().getClassName());
        assertTrue("Swedish".equalsIgnoreCase(download.getStringExtra("productId")));
        assertEquals(screen.labelMap.get("lblSearch"),
                app.database.UserDatabase.getInstance(screen).getStringValues(new java.util.ArrayList<>(java.util.Arrays.asList("lblSearch"))).get("lblSearch"));
    }
}

package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import app.model.Category2;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Potpourri languages → categories → grid of words across languages. */
@RunWith(RobolectricTestRunner.class)
public class PotpourriJobsTest {
    private Intent home;

    @Before
    public void launch() {
        home = WordsHost.returningUser();
    }

    /** The home screen's drawer item Potpourri: the screen it starts. */
    private <T extends Activity> T fromDrawer(Class<T> screen) throws Exception {
        T opened = WordsHost.fromDrawer(home, R.id.potpourri, screen).setup().get();
        AppHost.settle();
        return opened;
    }

    /** The language choice's locks, Danish kept and saved; the categories screen it opens. */
    private static Activity chooseDanish(PotpurriLanguageSelection choose) {
        ListView languages = choose.findViewById(R.id.lv_list);
        int danish = -1;
        for (int i = 0; i < choose.languages.size(); i++) {
            Category2 language = choose.languages.get(i);
            if (language.englishName.equalsIgnoreCase("danish")) {
                danish = i;
                assertFalse(language.locked);
            } else {
                // Unpaid, only the target language is open.
                assertTrue(language.englishName, language.locked);
            }
        }
        if (!choose.languages.get(danish).selected) {
            AppHost.tapRow(languages, "Danska");
        }
        AppHost.tap(choose.findViewById(R.id.btn_save));
        Activity potpourri = WordsHost.started(choose, PotpurriActivity.class).setup().get();
        AppHost.settle();
        return potpourri;
    }

    /** The grid of the category tapped on the categories screen; its shown text. */
    private static String grid(Activity potpourri) throws Exception {
        AppHost.tapRow(potpourri.findViewById(R.id.lv_categories), "Djur");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent grid = Shadows.shadowOf(potpourri).getNextStartedActivity();
        assertEquals(PotpurriTableActivity.class.getName(), grid.getComponent().getClassName());
        Activity table = Robolectric.buildActivity(PotpurriTableActivity.class, grid).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Every word of the bundled grid is there, so no cell offers "Contribute".
        assertEquals(0, contributeCells(table.findViewById(R.id.table)));
        return AppHost.dump(table, null);
    }

    /** The grid cells whose "Contribute" line is shown. */
    private static int contributeCells(android.view.View view) {
        if (view.getId() == R.id.contribute_txt) return view.isShown() ? 1 : 0;
        int shown = 0;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) shown += contributeCells(((android.view.ViewGroup) view).getChildAt(i));
        return shown;
    }

    /** Unpaid, the grid holds the free words only; what a purchase writes opens all. */
    @Test
    public void chosenLanguagesShowCategoryGrid() throws Exception {
        String shown = grid(chooseDanish(fromDrawer(PotpurriLanguageSelection.class)));
        assertTrue(shown, shown.contains("\nkat\n") && shown.contains("\nkatt\n"));
        assertFalse(shown, shown.contains("kanin"));

        WordsHost.prefs().edit().putBoolean("isPremium", true).commit();
        // The languages are saved now, so the drawer opens the categories at once.
        shown = grid(fromDrawer(PotpurriActivity.class));
        assertTrue(shown, shown.contains("kanin"));
    }

    /** Unpaid, a tap on a locked language opens the upgrade screen and keeps the old target to return to. */
    @Test
    public void lockedLanguageLeadsToUpgrade() throws Exception {
        PotpurriLanguageSelection choose = fromDrawer(PotpurriLanguageSelection.class);
        ListView languages = choose.findViewById(R.id.lv_list);
        int norwegian = 0;
        while (!choose.languages.get(norwegian).englishName.equalsIgnoreCase("norwegian")) {
            norwegian++;
        }
        String target = WordsHost.prefs().getString("target_language_name", null);
        AppHost.tapRow(languages, "Norska");
        Intent upgrade = Shadows.shadowOf(choose).getNextStartedActivity();
        assertEquals(NewUpgradeSwitchLingoActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(target, WordsHost.prefs().getString("previous_selected_target_language", ""));
        assertFalse(WordsHost.prefs().getBoolean("isTargetPurchased", false));
    }
}

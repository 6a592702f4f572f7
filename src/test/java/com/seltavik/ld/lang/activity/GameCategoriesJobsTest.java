/*
 * Opens Scramble's level screen from the drawer's game list, then its category dialog, and checks
 * how ticking rows is written to game_cat_activies on the super-category rows. active() reads that
 * column in cat_order and joins the values into one digit string. With all seven rows active it
 * reads "1111111"; unticking Mat, Siffror and Väder gives "1010101", so those sit second, fourth
 * and sixth in cat_order. A dialog save below three categories is refused and leaves the table
 * unchanged. A level screen rebuilt from the kept intent still starts the game.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import app.database.WordQueries;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The category dialog of GameLevelActivity (Scramble's, from the game list) writes category.game_cat_activies. */
@RunWith(RobolectricTestRunner.class)
public class GameCategoriesJobsTest {
    private Intent scramble;
    private GameLevelActivity level;
    private Dialog dialog;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // The level screen of Scramble, tapped in the game list that the home screen's drawer opens.
        GameActivity games = WordsHost.fromDrawer(AppHost.returningUser(), R.id.game, GameActivity.class).setup().get();
        AppHost.idle();
        ExpandableListView text = games.findViewById(R.id.elv_text);
        text.expandGroup(0);
        AppHost.tapRow(text, "Scramble");
        org.robolectric.android.controller.ActivityController<GameLevelActivity> opened = WordsHost.started(games, GameLevelActivity.class);
        // The level screen's intent is kept so a second screen can be built later to read the
        // saved choice.
        scramble = opened.getIntent();
        level = opened.setup().get();
        AppHost.idle();
        AppHost.tap(level.selectCategoryLayout);
        // Tapping the category layout shows the dialog, taken as the latest dialog; its list holds
        // one row per super category.
        dialog = ShadowDialog.getLatestDialog();
        list = dialog.findViewById(R.id.lv_list);
    }

    private void tap(String row) {
        AppHost.tapRow(list, row);
    }

    /**
     * Worked example: active values 1,0,1,0,1,0,1 in cat_order give "1010101".
     */
    private String active() {
        StringBuilder s = new StringBuilder();
        Cursor c = WordQueries.database.rawQuery(
                "select game_cat_activies from category where type = 'super category' order by cat_order", null);
        while (c.moveToNext()) s.append(c.getInt(0));
        c.close();
        return s.toString();
    }

    @Test
    public void dialogShowsSavedTicksAndSavesUntickedCategories() {
        // all seven super categories are active in the bundled data, so every row starts ticked
        assertEquals(7, list.getAdapter().getCount());
        assertTrue(((CheckBox) dialog.findViewById(R.id.select_all)).isChecked());
        tap("Mat");
        tap("Siffror");
        tap("Väder");
        // Only the save button writes the table; ticks alone change nothing stored.
        AppHost.tap(dialog.findViewById(R.id.btn_save));
        assertEquals("1010101", active());
        // A partial choice shows the personalised label on the level screen, and the dialog
        // closes.
        assertEquals(level.labels.get("lblPersonalized"), level.chosenCategoryText.getText().toString());
        assertFalse(dialog.isShowing());

        // With the personalised pick, the level screen still shows Start, and it starts the game.
        GameLevelActivity again = Robolectric.buildActivity(GameLevelActivity.class, scramble).setup().get();
        AppHost.idle();
        AppHost.tap(again.startButton);
        assertEquals(ScrambleActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fewerThanThreeIsRefusedAndSelectAllRestoresAll() {
        CheckBox all = dialog.findViewById(R.id.select_all);
        // Unticking all and then ticking two leaves two chosen, below the minimum of three.
        AppHost.tap(all); // untick all
        tap("Djur");
        tap("Mat");
        AppHost.tap(dialog.findViewById(R.id.btn_save));
        // The toast comes from the level screen's labels, the dialog stays open, and the table
        // keeps its earlier all-active state.
        assertEquals(level.labels.get("msgOnSelectAtLeastThreeCategory"), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("1111111", active());

        AppHost.tap(all); // tick all
        AppHost.tap(dialog.findViewById(R.id.btn_save));
        assertEquals("1111111", active());
        // Ticking all again and saving keeps all seven active and shows the "all" label.
        assertEquals(level.labels.get("lblNotificationButtonAll"), level.chosenCategoryText.getText().toString());
    }
}

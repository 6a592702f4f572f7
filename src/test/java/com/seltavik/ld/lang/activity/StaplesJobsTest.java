/*
 * Robolectric tests for quick lists, driven through the drawer's Quick list screen and its word
 * picker. `createList` runs the full creation path: tap "+", expand the first category, pick
 * `katt` and `hund`, save, then type the name in the dialog and submit. The tests then check the
 * staple ids stored in `UserDatabase`, the names the screen renders, and the intent that opens a
 * list's words. Renaming and deleting call `PhoneDialog.onSwiped` directly with a view holder and
 * a direction instead of a touch gesture. The last test opens a list that is present without any
 * being created and checks its words and the hidden "+".
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import app.database.UserDatabase;
import app.scramble.PhoneDialog;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Quick lists — create from picked words, list, open, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class StaplesJobsTest {
    /**
     * Set anew before each test; every test reaches the quick lists through the home screen's
     * drawer from it.
     */
    private Intent home;

    @Before
    public void launch() {
        home = WordsHost.returningUser();
    }

    /** The home screen's drawer item Quick list: the screen it starts. */
    private StaplesActivity openStaples() throws Exception {
        StaplesActivity staples = WordsHost.fromDrawer(home, R.id.quick_list, StaplesActivity.class).setup().get();
        AppHost.settle();
        return staples;
    }

    /**
     * `findViewHolderForAdapterPosition` only finds rows that are laid out, so callers take rows
     * by position only from the list this returns.
     */
    private static RecyclerView lists(StaplesActivity staples) {
        RecyclerView list = staples.findViewById(R.id.lv_categories);
        WordsHost.tall(list);
        return list;
    }

    /** "+" on the quick lists, two words of the first category picked, saved under the name. */
    private WordsSelectionActivity createList(String listName) throws Exception {
        StaplesActivity staples = openStaples();
        // The "+" button starts the picker; its intent is read from the shadow and built by hand
        // below.
        AppHost.tap(staples.findViewById(R.id.fab_btn));
        Intent pick = Shadows.shadowOf(staples).getNextStartedActivity();
        assertEquals(WordsSelectionActivity.class.getName(), pick.getComponent().getClassName());

        WordsSelectionActivity picker = Robolectric.buildActivity(WordsSelectionActivity.class, pick).setup().get();
        AppHost.settle();
        // Expanding group 0 comes before the row taps, since `katt` and `hund` are child rows of
        // that first category.
        picker.categoriesList.expandGroup(0);
        AppHost.tapRow(picker.categoriesList, "katt");
        AppHost.tapRow(picker.categoriesList, "hund");
        AppHost.tap(picker.findViewById(R.id.btn_save));
        // Save shows the naming dialog; the name is typed into its input and submitted.
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.text_input_cat)).setText(listName);
        AppHost.tap(name.findViewById(R.id.submit_btn));
        AppHost.settle();
        // The picker is returned so callers can check that it finished and use it as the database
        // context.
        return picker;
    }

    /** The "+" opens the word picker; two picked words saved under a name make a list that opens. */
    @Test
    public void pickedWordsBecomeAQuickList() throws Exception {
        WordsSelectionActivity picker = createList("My words");
        assertTrue(picker.isFinishing());
        // One id is stored per picked word, so two picks give two ids.
        assertEquals(2, UserDatabase.getInstance(picker).getStapleSetIds("My words").size());

        // Reopened so the list is read again after the save.
        StaplesActivity staples = openStaples();
        String shown = AppHost.dump(staples, null);
        assertTrue(shown, shown.contains("My words"));
        RecyclerView list = lists(staples);
        // The new list is at position 0, and the extra below confirms it is `My words`.
        AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_main_layout));
        AppHost.settle();
        Intent words = Shadows.shadowOf(staples).getNextStartedActivity();
        assertEquals(WordsActivity.class.getName(), words.getComponent().getClassName());
        assertEquals("My words", words.getStringExtra("categoryName"));
        WordsActivity screen = Robolectric.buildActivity(WordsActivity.class, words).setup().get();
        AppHost.settle();
        assertEquals(2, screen.wordItems.size());
    }

    /** Swiping a list right renames it (its words move along), left deletes it after a confirmation. */
    @Test
    public void quickListsAreRenamedAndDeleted() throws Exception {
        createList("My words");
        StaplesActivity staples = openStaples();
        StaplesPhoneFragment fragment = (StaplesPhoneFragment) staples.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_staples);
        // Built over the screen's fragment so swipes can be sent with an explicit direction.
        PhoneDialog swipe = new PhoneDialog(fragment, staples);
        RecyclerView list = lists(staples);
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.text_input_cat)).setText("Pets to learn");
        AppHost.tap(rename.findViewById(R.id.submit_btn));
        AppHost.settle();
        // The same two word ids, 101 and 102, are now filed under the new name, so the words moved
        // with the rename.
        assertEquals(Arrays.asList(101, 102), UserDatabase.getInstance(staples).getStapleSetIds("Pets to learn"));
        String shown = AppHost.dump(staples, null);
        assertTrue(shown, shown.contains("Pets to learn") && !shown.contains("My words"));

        // The holder is looked up again from the list as it stands after the rename.
        swipe.onSwiped(lists(staples).findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        AppHost.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.settle();
        // The positive button confirmed the delete, so no quick list remains in the database.
        assertTrue(UserDatabase.getInstance(staples).getStapleCategories().isEmpty());
        shown = AppHost.dump(staples, null);
        assertFalse(shown, shown.contains("Pets to learn"));
    }

    /** A built-in quick list (a user category of the word pack) opens its words, without the "+" to edit it. */
    @Test
    public void builtInQuickListOpensItsWords() throws Exception {
        StaplesActivity staples = openStaples();
        AppHost.tap(lists(staples).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_main_layout));
        AppHost.settle();
        Intent words = Shadows.shadowOf(staples).getNextStartedActivity();
        // The list's name is the failure message; an `isExistingCategory` value of 1 marks a list
        // the app ships with, and a missing extra reads as 0.
        assertEquals(words.getStringExtra("categoryName"), 1, words.getIntExtra("isExistingCategory", 0));
        WordsActivity screen = Robolectric.buildActivity(WordsActivity.class, words).setup().get();
        AppHost.settle();
        assertEquals("Husdjur", words.getStringExtra("categoryName"));
        // The shipped list holds five words, with `katt` first.
        assertEquals(5, screen.wordItems.size());
        assertEquals("katt", screen.wordItems.get(0).baseWord);
        // This screen's "+" is hidden for a shipped list, so its words cannot be edited from here.
        assertEquals(android.view.View.GONE, screen.fabButton.getVisibility());
    }
}

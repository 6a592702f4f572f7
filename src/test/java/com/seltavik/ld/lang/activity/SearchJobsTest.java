package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Search a word (text query), with its licence check; a miss leads to a contribution. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private SearchActivity search;
    private Intent home;

    @Before
    public void returningUser() {
        home = WordsHost.returningUser();
        openSearch();
    }

    private void openSearch() {
        HomePhoneActivity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        AppHost.settle();
        AppHost.tap(homeScreen.findViewById(R.id.action_search));
        Intent intent = Shadows.shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        AppHost.settle();
    }

    /** Types the query and taps the first hit; returns the screen that the tap starts. */
    private Intent searchAndTap(String query) {
        // The user types into the search field, which holds the focus (Robolectric tracks it apart).
        Shadows.shadowOf(search).setCurrentFocus(search.searchEditText);
        search.searchEditText.setText(query);
        AppHost.tapRow(search.searchListView, query + " [Swedish - Djur]");
        return Shadows.shadowOf(search).getNextStartedActivity();
    }

    /** A free word's hit is listed with the native language's name and the category and opens the word detail. */
    @Test
    public void queryListsHitsAndOpensFreeWord() {
        search.searchEditText.setText("kat");
        ListView list = search.searchListView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        String row = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_game_name)).getText().toString();
        assertEquals("katt [Swedish - Djur]", row);

        Intent detail = searchAndTap("katt");
        assertEquals(WordDialog.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("wordId", -1));
        assertEquals(" katt [Swedish - Djur]", detail.getStringExtra("wordName"));
        assertEquals("ANIMALS", detail.getStringExtra("wordCategoryName"));
    }

    /** A locked word leads to the upgrade screen while unpaid; a fresh rewarded video or the bought target opens it. */
    @Test
    public void lockedHitNeedsPurchase() {
        Intent upgrade = searchAndTap("kanin");
        assertEquals(NewUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("Locked Word", upgrade.getStringExtra("fromPage"));

        // A rewarded video opens locked hits for one hour only.
        WordsHost.prefs().edit().putLong("rewarded_video_watch_time", System.currentTimeMillis() - 3_600_002L).commit();
        openSearch();
        assertEquals(NewUpgradeActivity.class.getName(), searchAndTap("kanin").getComponent().getClassName());
        WordsHost.prefs().edit().putLong("rewarded_video_watch_time", System.currentTimeMillis()).commit();
        openSearch();
        assertEquals(WordDialog.class.getName(), searchAndTap("kanin").getComponent().getClassName());

        WordsHost.prefs().edit().putLong("rewarded_video_watch_time", 0).putBoolean("isTargetPurchased", true).commit();
        openSearch();
        Intent detail = searchAndTap("kanin");
        assertEquals(WordDialog.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("wordId", -1));
    }

    /** No hit: the contribute prompt shows, and its button opens the contribution with the query. */
    @Test
    public void missOffersContribution() {
        search.searchEditText.setText("zebra");
        assertEquals(View.VISIBLE, search.contributeLayout.getVisibility());
        assertEquals(View.GONE, search.searchListView.getVisibility());
        assertTrue(search.noResultsText.getText().length() > 0);
        AppHost.tap(search.contributeButton);
        ShadowActivity.IntentForResult contribute = Shadows.shadowOf(search).getNextStartedActivityForResult();
        assertEquals(815, contribute.requestCode);
        assertEquals(ContributeDialog.class.getName(), contribute.intent.getComponent().getClassName());
        assertEquals("zebra", contribute.intent.getStringExtra("searchword"));

        // A query with hits hides the prompt again: only the list shows.
        search.searchEditText.setText("katt");
        assertTrue(search.searchListView.isShown());
        assertFalse(search.noResultsText.isShown());
        assertFalse(search.contributeButton.isShown());
    }
}

/*
 * Makes the local favourites stored under one package key match the list passed in. In the
 * background it reads the local keys, deletes those missing from the given list, then adds the
 * given entries missing locally, looking up each word's category first. Afterwards it refreshes
 * the screen if the context is a FavouriteActivity and records in preferences that the sync has
 * run.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.FavouriteActivity;

import app.model.WordItem2;

import java.util.ArrayList;
import java.util.Iterator;

public class FavouriteSyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * The list that is treated as correct; local favourites are changed to match it.
     */
    private ArrayList<WordItem2> favourites;

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefsEditor;

    private Context context;

    public FavouriteSyncTask(ArrayList<WordItem2> favourites, Context context) {
        this.favourites = favourites;
        this.context = context;
        prefs = this.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Called before the task runs; the labels it loads are not read in this class.
        ActionBarHomeActivity.loadLabels();
    }

    /** Returns the entries of list2 whose word id does not occur in list. */
    public final ArrayList<WordItem2> difference(ArrayList<WordItem2> list, ArrayList<WordItem2> list2) {

        // Each entry of list2 is compared with all of list, so the cost is the product of the two
        // sizes; duplicates in list2 give duplicates in the result, and each result holds only the
        // word id.
        ArrayList<WordItem2> arrayList = new ArrayList<>();
        for (WordItem2 next : list2) {

            boolean z = false;
            Iterator<WordItem2> it2 = list.iterator();
            while (it2.hasNext()) {
                WordItem2 next2 = it2.next();

                if (next.wordId == next2.wordId) {
                    z = true;
                }
            }
            if (!z) {
                arrayList.add(new WordItem2(next.wordId));
            }
        }
        return arrayList;
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        ArrayList<WordItem2> userFavourites = UserDatabase.getInstance(context).getFavouriteKeys("pkg_iLP_ldprodlangpkg");

        for (int i2 = 0; i2 < favourites.size(); i2++) {
            System.out.println("edu favEntityListFromFirebseDb:" + favourites.size() + " wordid :"
                    + favourites.get(i2).wordId + " favEntityListFromUserDb:" + userFavourites.size());
        }

        // Example: given [5, 7] and local [7, 9], toAdd is [5] and toDelete is [9].
        ArrayList<WordItem2> toAdd = difference(userFavourites, favourites);
        ArrayList<WordItem2> toDelete = difference(favourites, userFavourites);
        System.out.println("edu favEntityListToAdd:" + toAdd.size() + " favEntityListToDelete:" + toDelete.size());

        // Deletions run before additions and are not skipped when there is nothing to add.
        if (toDelete.size() > 0) {
            for (int i3 = 0; i3 < toDelete.size(); i3++)
                UserDatabase.getInstance(this.context).deleteKeyTag((toDelete.get(i3)).wordId);
        }

        if (toAdd.size() <= 0) {
            return null;
        }

        for (int i4 = 0; i4 < toAdd.size(); i4++) {
            int wordId = (toAdd.get(i4)).wordId;
            int catId = WordQueries.getInstance(context).getCategoryId(wordId);
            System.out.println("word_id :" + wordId + "cat_id :" + catId);
            // An id of 0 for either word or category is skipped, so words without a found category
            // are never added.
            if (!(wordId == 0 || catId == 0)) {
                UserDatabase.getInstance(this.context).addKeyTag(catId, wordId, "pkg_iLP_ldprodlangpkg", 1);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void r3) {

        super.onPostExecute(r3);
        // The refresh happens only for a FavouriteActivity; its onResume is called directly to
        // reload the list.
        if (this.context instanceof FavouriteActivity) {
            System.out.println("CentralizedActivity: edubank onRefreshComplete RecipeListActivity : getListLiveDataAndObserve() called");
            FavouriteActivity favouriteActivity = (FavouriteActivity) this.context;
            favouriteActivity.syncProgressLayout.setVisibility(View.VISIBLE);
            favouriteActivity.onResume();
        }
        // Set after every run, whatever the context type.
        this.prefsEditor.putBoolean("EDUBANK_SYNC_AT_TIME_OF_LOGIN", true).apply();
    }
}

/*
 * Callback for a Void task: when task.t() is true it prints "Data saved", sets sync flag 1 for
 * every id in favouriteIds on a background AsyncTask, clears state.wordItems and builds a query
 * chain keyed by state.userId whose last call gets the activity and a FavouriteFetchListener
 * sharing the same state; otherwise it prints the task's o() value.
 */
package app.ui.listeners;

import android.app.Activity;
import android.os.AsyncTask;

import com.seltavik.ld.lang.activity.FavouriteActivity;

import app.database.UserDatabase;
import app.util.TextUtils2;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.t.l_2;

import java.util.ArrayList;

public class FavouriteSaveListener implements d_2<Void> {
    public final ArrayList favouriteIds ;
    public final FavouriteActivity.UploadFavouritesTask state ;

    @Override
    public void b(i_2<Void> task) {
        if (task.t()) {
            System.out.println("Data saved");
            // The flag writes run off the calling thread, so they and the reload below proceed
            // with no ordering between them.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    // Each element is cast to Integer, so the raw list must hold only Integers; an
                    // empty list writes nothing.
                    for (int i = 0; i <favouriteIds.size() ; i++) {
                        UserDatabase.getInstance(state.context).setKeyTagSyncFlag((Integer)favouriteIds.get(i), 1);
                    }
                    return null;
                }
            }.execute();

            // reload the user's favourite collection after the save
            state.wordItems = new ArrayList<>();
            // The document key is the string form of state.userId, so a user id of 42 becomes
            // "42".
            String userDocument = TextUtils2.newBuilderWith("").append(state.userId).toString();
            l_2.d().b("user_contribution").c("language").a("user_collection").c(userDocument).a("favourite_collection").a()
                    .c((Activity) state.context, new FavouriteFetchListener(state));

        } else {
            System.out.println(TextUtils2.newBuilderWith("Data not saved :")
                    .append(task.o())
                    .toString());
        }
    }
    public FavouriteSaveListener(FavouriteActivity.UploadFavouritesTask state, ArrayList favouriteIds) {
        this.state = state;
        this.favouriteIds = favouriteIds;
    }
}

/*
 * Handles the result of a favourites fetch for an UploadFavouritesTask. When t() is true it walks
 * p(), builds a WordItem2 from each entry's entity_id, appends it to owner.wordItems and then
 * starts one MergeFavouritesTask with that list. Otherwise it hides the activity's sync progress
 * layout and logs o().
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.seltavik.ld.lang.activity.FavouriteActivity;

import app.model.WordItem2;
import app.util.TextUtils2;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.t.x;
import e.f.e.t.y;

/**
 * Reads favourite documents into owner.wordItems, then starts one merge task with the whole list.
 */
public class FavouriteFetchListener implements d_2<y>{
    public final FavouriteActivity.UploadFavouritesTask owner;

    public FavouriteFetchListener(FavouriteActivity.UploadFavouritesTask owner) {
        this.owner = owner;
    }

    @Override
    public void b(i_2<y> task) {
        if (task.t()) {
            for (x doc : task.p()) {
                Log.d("Firestore", doc.d());
                try {
                    // The (long) cast unboxes a Long, so a missing value or one of another type
                    // throws; the catch below logs it, and only that document is skipped.
                    long entityIdLong = (long) doc.b().get("entity_id");
                    // intValue keeps the low 32 bits, so 4294967297 becomes 1.
                    int entityIdInt = Long.valueOf(entityIdLong).intValue();
                    WordItem2 entity = new WordItem2(entityIdInt);
                    System.out.println("entity : " + entity);
                    System.out.println("entity id :" + ((Long) doc.b().get("entity_id")).intValue());
                    owner.wordItems.add(entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs even when no document added an item, and wordItems is only appended to
            // here, never cleared.
            owner.new MergeFavouritesTask(owner.wordItems, owner.context)
                    .execute();
        } else {
            ((FavouriteActivity) owner.context).syncProgressLayout.setVisibility(View.GONE);
            Log.d("Firestore", "Error getting documents: ", task.o());
            System.out.println(TextUtils2.newBuilderWith("Firestore :")
                    .append(task.o()).toString());
        }
    }
}

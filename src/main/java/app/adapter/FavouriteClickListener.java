/*
 * Toggles whether a word is in the user's Edubank when the heart button on a word row is tapped.
 * On a screen opened from the category list, the tap asks for confirmation, then removes the word
 * from the adapter's list and finishes the screen once the list is empty. For sample words it
 * flips the word's isFavourite flag and adds or deletes its key tag in UserDatabase. When a word
 * is added and a uid is found, it also writes a record to the remote database. Other words open
 * the locked-word dialog, and every path ends by refreshing the adapter.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.FavouriteActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import app.database.UserDatabase;
import app.model.WordItem2;
import e.f.b.b.n.i_2;
import e.f.e.m.i0.c0;
import e.f.e.t.l_2;

import java.util.HashMap;

public class FavouriteClickListener implements View.OnClickListener{
    public final WordListAdapter2 screen;
    public final WordItem2 item;
    public final int position;
    public final WordListAdapter2.WordViewHolder holder;

    public FavouriteClickListener(WordListAdapter2 screen, WordItem2 item, int position, WordListAdapter2.WordViewHolder holder) {
        this.screen = screen;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        if (screen.isFromCategoryList) {
            new AlertDialog.Builder(screen.context)
                    .setMessage(screen.translations.get("msgDeleteWordFromEduBank"))
                    .setPositiveButton(screen.translations.get("lblYesAlert"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The stored favourite and the key tag are updated while the in-memory
                            // list still holds the word.
                            WordListAdapter2.saveWordFavourite(screen, screen.categoryId, item.id, item.baseWord, item.imageName);
                            UserDatabase.getInstance(screen.context).deleteKeyTag(item.id);
                            if (screen.words.get(position).isFavourite) {
                                screen.words.get(position).isFavourite = false;
                                holder.ratingButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.favourite_off));
                            }
                            // position is the index captured when this listener was made; after
                            // the removal, the count is refreshed through countSource.
                            screen.words.remove(position);
                            new HashMap<>();
                            screen.notifyDataSetChanged();
                            screen.countSource.refreshFavouriteCount();
                            screen.countSource.showEdubankMessage(screen.translations.get("lblRemoveFromEdubank"), true);

                            // Emptying the list closes the screen; this cast requires the
                            // adapter's context to be a FavouriteActivity.
                            if (screen.words.size() == 0)
                                ((FavouriteActivity) screen.context).finish();
                        }
                    })
                    .setNegativeButton(screen.translations.get("lblNoAlert"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else if (item.isSample == 1) {
            // When f is null and first_time_click_edubank is still true, the preference is cleared
            // and the user-name view is clicked, so this happens at most once per stored
            // preference.
            if (FirebaseAuth.getInstance().f == null && screen.myPref.getBoolean("first_time_click_edubank", true)) {
                screen.prefsEditor.putBoolean("first_time_click_edubank", false).apply();
                ActionBarWithNavigationActivity.userNameView.performClick();
            }

            // The two addKeyTag calls are the same except for the last argument, which is 1 when f
            // is set and 0 otherwise.
            if (screen.words.get(position).isFavourite)
                UserDatabase.getInstance(screen.context).deleteKeyTag(item.id);
            else if (FirebaseAuth.getInstance().f != null)
                UserDatabase.getInstance(screen.context).addKeyTag(screen.categoryId, item.id, screen.myPref.getString("dbName", "pkg_iLP_ldprodlangpkg"), 1);
            else
                UserDatabase.getInstance(screen.context).addKeyTag(screen.categoryId, item.id, screen.myPref.getString("dbName", "pkg_iLP_ldprodlangpkg"), 0);
            // The flag is read again after the UserDatabase step, so the key tag, flag and icon
            // all move in the same direction on one tap.
            if (screen.words.get(position).isFavourite) {
                screen.words.get(position).isFavourite = false;
                holder.ratingButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.favourite_off));
                WordListAdapter2.saveWordFavourite(screen, screen.categoryId, item.id, item.baseWord, item.imageName);
                screen.countSource.showEdubankMessage("Removed from Edubank", true);
            } else {
                screen.words.get(position).isFavourite = true;
                holder.ratingButton.setImageDrawable(AppCompatResources.getDrawable(screen.context, R.drawable.favourite_on));
                // store the favourite in the signed-in user's collection
                String uid = null;
                if (FirebaseAuth.getInstance().f != null) {
                    uid = ((c0) FirebaseAuth.getInstance().f).d_5.c;
                }
                // With no uid the remote write is skipped, but the local flag and icon are still
                // set.
                if (uid != null) {
                    // The database handle is created on first use and kept on the adapter for
                    // later taps.
                    if (screen.database == null) {
                        screen.database = l_2.d();
                    }
                    String userKey = "" + uid;
                    // A word id of 57 gives "language_57", the last key segment in the chain
                    // below, after "user_contribution", "language", "user_collection", the uid and
                    // "favourite_collection".
                    String entityKey = "language_" + item.id;
                    int isAnonymous = FirebaseAuth.getInstance().f.P0() ? 1 : 0;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("entity_id", item.id);
                    map.put("entity_name", item.baseWord);
                    map.put("entity_table_name", "language");
                    map.put("entity_image", item.imageName);
                    map.put("app_id", "26");
                    map.put("app_name", "Learn Scandinavian Languages");
                    map.put("is_anonymous", isAnonymous);
                    i_2<Void> task = screen.database.b("user_contribution").c("language").a("user_collection").c(userKey)
                            .a("favourite_collection").c(entityKey).e(map);
                    // FavouriteSuccessListener and FavouriteFailureListener each receive the word
                    // id and are passed the context cast to Activity.
                    task.c((Activity) screen.context, new FavouriteSuccessListener(screen, item.id));
                    task.e((Activity) screen.context, new FavouriteFailureListener(screen, item.id));
                }
                // selectedIndex is reloaded from the counter_for_fav preference, defaulting to 0.
                screen.selectedIndex = screen.myPref.getInt("counter_for_fav", 0);
                screen.prefsEditor.apply();
                screen.countSource.showEdubankMessage("Removed from Edubank", false);
            }
        } else {
            WordListAdapter2.showLockedWordDialog(screen);
        }
        // This refresh runs on every path, including the locked-word case; the confirmed delete
        // also refreshes inside its dialog callback.
        screen.notifyDataSetChanged();
    }
}

package app.adapter;

import android.util.Log;

import e.f.b.b.n.d_2;
import e.f.b.b.n.f_2;
import e.f.b.b.n.i_2;

import app.database.UserDatabase;

/**
 * Completion listener of a favourite save (owner and row position), and success listener of a
 * favourite removal (owner only, position -1).
 */
public class FavouriteSuccessListener implements d_2<Void>, f_2 {

    public final WordListAdapter2 owner;
    public final int             position;

    public FavouriteSuccessListener(WordListAdapter2 owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    public FavouriteSuccessListener(WordListAdapter2 owner) {
        this(owner, -1);
    }

    @Override
    public void a(Object result) {
        Log.d("Firestore", "Removed from edubank");
    }

    @Override
    public void b(i_2<Void> task) {
        // The sync flag becomes 1 only when task.t() is true. Otherwise nothing is logged or
        // written.
        if (task.t()) {
            Log.d("Firestore", "Added in edubank");
            UserDatabase.getInstance(owner.context).setKeyTagSyncFlag(position, 1);
        }
    }

}

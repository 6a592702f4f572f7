package app.adapter;

import android.util.Log;

import e.f.b.b.n.e_2;

import app.database.UserDatabase;

public class FavouriteFailureListener implements e_2 {

    public final WordListAdapter2 owner;
    public final int             position;

    public FavouriteFailureListener(WordListAdapter2 owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    /** For a favourite removal: no row position, so the sync-state update below matches no row. */
    public FavouriteFailureListener(WordListAdapter2 owner) {
        this(owner, -1);
    }

    /**
     * Logs the exception and resets this position's key-tag sync state to 0.
     */
    @Override
    public void c(Exception e) {
        Log.d("Firestore", "Added in edubank" + e);
        UserDatabase.getInstance(owner.context).setKeyTagSyncState(position, 0);
    }

}

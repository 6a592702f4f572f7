package app.adapter;

import android.util.Log;

import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;

import app.database.UserDatabase;

public class SaveCompleteListener implements d_2<Void> {

    public final WordListAdapter2 owner;
    public final int             position;

    public SaveCompleteListener(WordListAdapter2 owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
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

package app.database;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Sets the sync flag to 1 in the user database for each word id that ContributionSyncTask has just
 * written to Firestore.
 */
public class InstalledFlagTask extends AsyncTask<Void, Integer, Void> {
    public final ContributionSyncTask syncTask;
    public final ArrayList entityRefs;

    public InstalledFlagTask(ContributionSyncTask syncTask, ArrayList entityRefs) {
        this.syncTask = syncTask;
        this.entityRefs = entityRefs;
    }

    @Override
    public Void doInBackground(Void[] voids) {
        for (int i = 0; i < entityRefs.size(); i++) {

            // Uses the sync task's context for the database, and each element must be an Integer.
            UserDatabase.getInstance(syncTask.context).setKeyTagSyncFlag((Integer) entityRefs.get(i), 1);
        }
        return null;
    }
}

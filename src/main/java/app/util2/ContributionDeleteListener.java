/*
 * On a(Object), logs, then removes from the local firebase_contribution table every row whose c_id
 * matches one of the ids given at construction. A null or empty id list deletes nothing.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import app.database.UserDatabase;
import e.f.b.b.n.f_2;

import java.util.ArrayList;

public class ContributionDeleteListener implements f_2 {
    public final ArrayList contributionIds;
    public final Context context;

    public ContributionDeleteListener(ArrayList ids, Context context) {
        this.contributionIds = ids;
        this.context = context;
    }

    @Override
    // success
    public void a(Object o) {
        System.out.println("Split check : Added contribution");
        Log.d("Split check", "Added contribution");
        if (contributionIds != null && contributionIds.size() > 0) {
            for (int i = 0; i < contributionIds.size(); i++) {
                // Fetched again on every pass, before the static database field is used.
                UserDatabase.getInstance(context);
                // Each element must be an Integer, or this cast throws ClassCastException.
                int contributionId = (Integer) contributionIds.get(i);
                UserDatabase.database.delete("firebase_contribution", "c_id like '" + contributionId + "'", null);
                System.out.println("delete all contribute data.");
            }
        }
    }
}

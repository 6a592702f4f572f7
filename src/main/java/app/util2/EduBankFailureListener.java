/*
 * When c(Exception) is called, logs the exception and sets the key tag sync state of the stored
 * record id to 0 in UserDatabase, opened with HomeActivity.appContext3.
 */
package app.util2;

import android.util.Log;

import com.seltavik.ld.lang.activity.HomeActivity;

import app.database.UserDatabase;
import e.f.b.b.n.e_2;

public class EduBankFailureListener implements e_2 {
    public final int recordId;

    public EduBankFailureListener(int id) {
        recordId = id;
    }

    @Override
    public void c(Exception e) {
        Log.d("Firestore", "Added in edubank" + e);
        UserDatabase.getInstance(HomeActivity.appContext3).setKeyTagSyncState(this.recordId, 0);
    }
}

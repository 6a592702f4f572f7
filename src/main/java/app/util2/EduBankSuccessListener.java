/*
 * In b, only when task.t() returns true, logs and sets the key tag sync flag of the stored record
 * id to 1 in UserDatabase, opened with HomeActivity.appContext3; otherwise it does nothing.
 */
package app.util2;

import android.util.Log;

import com.seltavik.ld.lang.activity.HomeActivity;

import app.database.UserDatabase;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;

public class EduBankSuccessListener implements d_2<Void> {
    public final int recordId;

    public EduBankSuccessListener(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public void b(i_2<Void> task) {
        if (task.t()) {
            Log.d("Firestore", "Added in edubank");
            UserDatabase.getInstance(HomeActivity.appContext3).setKeyTagSyncFlag(this.recordId, 1);
        }
    }
}

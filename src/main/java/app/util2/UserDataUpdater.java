/*
 * Handles the result of a query task. It first calls b() on two documents under
 * user_detail/<userId>, profile/login_info and app_collection/26, attaching LoginInfoListener and
 * AppCollectionListener, on every outcome. When task.t() holds and the result is non-empty, each
 * result document becomes an EntityRecord. Unless cancelled, all records are then put into one
 * batch under userCollection, and the matching languageCollection references go with the callback
 * to BatchWriteListener. An empty result calls onComplete at once, and a task where t() is false
 * passes task.o() to onError.
 */
package app.util2;

import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.CompletionCallback;
import app.model.EntityRecord;
import app.util.TextUtils2;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i0;
import e.f.b.b.n.i_2;
import e.f.b.b.n.k_2;
import e.f.e.t.b;
import e.f.e.t.f_2;
import e.f.e.t.g0;
import e.f.e.t.g_2;
import e.f.e.t.l_2;
import e.f.e.t.y;

import java.util.ArrayList;
import java.util.Map;

public class UserDataUpdater implements d_2<y> {
    public final l_2 database;
    public final String userId;
    public final boolean cancelled;
    public final b userCollection;
    public final b languageCollection;
    public final String appName;
    public final CompletionCallback callback;

    public UserDataUpdater(l_2 database, String userId, boolean cancelled,
                           b userCollection, b languageCollection, String appName,
                           CompletionCallback callback)
    {
        this.database = database;
        this.userId = userId;
        this.cancelled = cancelled;
        this.userCollection = userCollection;
        this.languageCollection = languageCollection;
        this.appName = appName;
        this.callback = callback;
    }

    @Override
    public void b(i_2<y> task) {
        b collectionUser =
                this.database.b("user_detail");
        f_2 loginInfo =
                collectionUser.c(this.userId).a("profile").c("login_info");
        f_2 userCollectionDocs =
                collectionUser.c(this.userId).a("app_collection").c("26");
        ((i0<Void>) loginInfo.b())
                .j(k_2.a, new LoginInfoListener(loginInfo));

        ((i0<Void>) userCollectionDocs.b())
                .j(k_2.a, new AppCollectionListener(userCollectionDocs));

        if(task.t()) {
            if(task.p().d.b.size() > 0) {
                ArrayList <EntityRecord> entityRecords = new ArrayList();
                for (g_2 document:task.p()) {
                    try {
                        EntityRecord entityRecord =
                                new EntityRecord();

                        // A missing entity_id becomes 0. A non-numeric one throws
                        // NumberFormatException, caught below, so that document is skipped and the
                        // rest are still read.
                        entityRecord.entityId = document.a("entity_id") == null ? 0 :
                                Integer.parseInt(document.a("entity_id").toString());
                        // String concatenation turns a missing field into the text "null" rather
                        // than a null field.
                        entityRecord.appId = document.a("app_id")+"";
                        entityRecord.appName = document.a("app_name")+"";
                        entityRecord.entityImage = document.a("entity_image")+"";
                        entityRecord.entityName = document.a("entity_name")+"";
                        entityRecord.entityTableName = document.a("entity_table_name")+"";
                        // 1 when that FirebaseAuth check holds, else 0, read once per document.
                        entityRecord.authFlag = FirebaseAuth.getInstance().f.P0() ? 1 : 0;

                        entityRecords.add(entityRecord);
                    }
                    catch (NumberFormatException nfe)
                    {
                        nfe.printStackTrace();
                    }
                }
                // Checked only after all documents are read; when set, nothing is batched and the
                // callback is never called.
                if(cancelled) {
                    return;
                }

                l_2 db = database;
                b colUser = this.userCollection;
                b colLang = this.languageCollection;
                CompletionCallback processComplete = callback;
                ArrayList<f_2> tasks = new ArrayList<>();
                g0 batch = db.a();

                for(EntityRecord r : entityRecords)
                {
                    // Example: entityId 7 gives "language_7", and a record whose id defaulted to 0
                    // gives "language_0"; records with the same id share one document name.
                    String entityName = TextUtils2.newBuilderWith("language_").append(r.entityId).toString();
                    Map<String,Object> entityRecordData = r.toMap();
                    batch.b(colUser.c(entityName), entityRecordData);
                    // tasks holds languageCollection references named like the batched
                    // userCollection documents, in the same order as the records.
                    tasks.add(colLang.c(entityName));
                }

                // Write all entity records in one batch and report when it completes.
                ((i0<Void>) batch.a()).d(k_2.a, new BatchWriteListener(tasks,processComplete));
            }
            else
            {
                System.out.println("No data to update to new user");
                // An empty result is still reported to the caller as completion, not as an error.
                callback.onComplete();
            }
        }
        else
        {
            System.out.println("Get Data to update new user :: FAILED");
            callback.onError(task.o());
        }
    }
}

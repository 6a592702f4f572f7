package app.util2;

import app.callbacks.CompletionCallback;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.t.f_2;

import java.util.ArrayList;

/**
 * End of the batch that copied a user's entity records (UserDataUpdater): on success the old
 * language-collection documents are deleted and the callback completes; on failure the callback
 * gets the task's exception.
 */
public class BatchWriteListener implements d_2<Void> {
    public final ArrayList<f_2> documents;
    public final CompletionCallback callback;

    public BatchWriteListener(ArrayList<f_2> documents, CompletionCallback callback) {
        this.documents = documents;
        this.callback = callback;
    }

    @Override
    public void b(i_2<Void> task) {
        if (task.t()) {
            for (f_2 document : documents) {
                document.b();
            }
            callback.onComplete();
        } else {
            callback.onError(task.o());
        }
    }
}

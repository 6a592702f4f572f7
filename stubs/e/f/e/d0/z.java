// Stand-in for com.google.firebase.storage.StorageTask under its minified name (Firebase Storage is
// not served): the state of a transfer and its success, failure and progress listeners, which are
// called on the main thread (or the given executor), also when they are added after the fact.
package e.f.e.d0;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class z {

    public static final int NOT_STARTED = 1;
    public static final int QUEUED = 2;
    public static final int IN_PROGRESS = 4;
    public static final int FAILURE = 64;
    public static final int SUCCESS = 128;

    protected int state = NOT_STARTED;
    protected Exception error;

    /** success listeners */
    public final a b = new a(SUCCESS);
    /** failure listeners */
    public final a c = new a(FAILURE);
    /** progress listeners */
    public final a f = new a(IN_PROGRESS);

    /** tryChangeState: only a task that has not started can be queued. */
    public synchronized boolean M(int newState, boolean userInitiated) {
        if (newState == QUEUED && state == NOT_STARTED) {
            state = QUEUED;
            return true;
        }
        return false;
    }

    /** runs the queued task */
    public static void C(z task) {
        synchronized (task) {
            if (task.state != QUEUED) {
                return;
            }
            task.state = IN_PROGRESS;
        }
        try {
            task.run();
            task.finish(null);
        } catch (Exception e) {
            task.finish(e);
        }
    }

    /** does the transfer; calls progress() as it goes */
    protected abstract void run() throws Exception;

    /** the snapshot that listeners get */
    protected abstract Object snapshot();

    protected void progress() {
        f.fireAll();
    }

    private void finish(Exception e) {
        synchronized (this) {
            error = e;
            state = e == null ? SUCCESS : FAILURE;
        }
        (e == null ? b : c).fireAll();
    }

    /** the listeners of one kind */
    public final class a {
        private final int kind;
        private final List<Object> listeners = new ArrayList<>();

        a(int kind) {
            this.kind = kind;
        }

        /** addListener(activity, executor, listener); activity and executor may be null */
        public void a(Activity activity, Executor executor, Object listener) {
            boolean now;
            synchronized (z.this) {
                listeners.add(executor == null ? listener : new Object[]{listener, executor});
                now = state == kind;
            }
            if (now) {
                fire(listener, executor);
            }
        }

        void fireAll() {
            List<Object> copy;
            synchronized (z.this) {
                copy = new ArrayList<>(listeners);
            }
            for (Object entry : copy) {
                if (entry instanceof Object[]) {
                    fire(((Object[]) entry)[0], (Executor) ((Object[]) entry)[1]);
                } else {
                    fire(entry, null);
                }
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void fire(Object listener, Executor executor) {
            Object snapshot = snapshot();
            Exception e = error;
            (executor != null ? executor : TaskExecutors.MAIN_THREAD).execute(() -> {
                if (kind == FAILURE) {
                    if (listener instanceof e.f.b.b.n.e_2) {
                        ((e.f.b.b.n.e_2) listener).c(e);
                    } else {
                        ((OnFailureListener) listener).onFailure(e);
                    }
                } else if (kind == SUCCESS && listener instanceof e.f.b.b.n.f_2) {
                    ((e.f.b.b.n.f_2) listener).a(snapshot);
                } else if (kind == SUCCESS) {
                    ((OnSuccessListener) listener).onSuccess(snapshot);
                } else {
                    ((e_2) listener).a(snapshot);
                }
            });
        }
    }
}

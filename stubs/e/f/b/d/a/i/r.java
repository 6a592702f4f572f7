// Stand-in for Play Core 1.x's Task (minified e.f.b.d.a.i.r): the result of an asynchronous call, with
// listeners that run on their executor once it completes. Completed through n (TaskCompletionSource).
package e.f.b.d.a.i;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class r<T> {
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** addOnCompleteListener */
    public r<T> a(Executor executor, final a<T> listener) {
        return whenComplete(executor, () -> listener.a(this));
    }

    /** addOnFailureListener */
    public r<T> b(Executor executor, final b listener) {
        return whenComplete(executor, () -> {
            if (exception != null) {
                listener.a(exception);
            }
        });
    }

    /** addOnSuccessListener */
    public r<T> c(Executor executor, final c_2<? super T> listener) {
        return whenComplete(executor, () -> {
            if (exception == null) {
                listener.a(result);
            }
        });
    }

    /** getException */
    public Exception f() {
        synchronized (lock) {
            return exception;
        }
    }

    /** isSuccessful */
    public boolean h() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    private r<T> whenComplete(final Executor executor, final Runnable call) {
        Runnable dispatch = () -> executor.execute(call);
        synchronized (lock) {
            if (!complete) {
                waiting.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }

    boolean complete(T result, Exception exception) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable dispatch : toRun) {
            dispatch.run();
        }
        return true;
    }
}

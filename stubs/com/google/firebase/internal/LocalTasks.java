// Part of the Firebase stand-ins (not a Firebase class): turns the results of the local Firebase
// stand-ins into the app's task type, a real gms Task under the minified name e.f.b.b.n.i0.
package com.google.firebase.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import e.f.b.b.n.i0;

public final class LocalTasks {

    private LocalTasks() {
    }

    public static <T> i0<T> of(Task<T> task) {
        return new i0<>(task);
    }

    public static <T> i0<T> done(T result) {
        return of(Tasks.forResult(result));
    }

    public static <T> i0<T> failed(Exception e) {
        return of(Tasks.<T>forException(e));
    }

    /** Runs the work now and gives its result, or its exception, as a finished task. */
    public static <T> i0<T> run(java.util.concurrent.Callable<T> work) {
        try {
            return done(work.call());
        } catch (Exception e) {
            return failed(e);
        }
    }
}

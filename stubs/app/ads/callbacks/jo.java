// Stand-in for app.ads.callbacks.jo, a holder into which R8 merged static helpers of several
// libraries (argument checks, Tasks.whenAll, Play Core's failed task and component checks,
// Firebase's email credential, the cached app-update component). Only the called members are
// here, each doing what its callers need.
package app.ads.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collection;

import e.f.b.b.n.i_2;

public final class jo {
    /** The app-update component, built once under the jo class lock by its caller. */
    public static e.f.b.d.a.a.r f;

    private jo() {
    }

    /** checkNotNull with a message */
    public static <T> T D(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Tasks.whenAll */
    public static i_2<Void> R0(Collection<? extends Task<?>> tasks) {
        return new i_2<>(Tasks.whenAll(tasks));
    }

    /** checkNotNull with a message */
    public static <T> T V1(T reference, Object message) {
        return D(reference, message);
    }

    /** A Play Core task that has already failed with the exception. */
    public static <T> e.f.b.d.a.i.r<T> d(Exception exception) {
        e.f.b.d.a.i.n<T> source = new e.f.b.d.a.i.n<>();
        source.setException(exception);
        return source.a;
    }

    /** EmailAuthProvider.getCredential */
    public static e.f.e.m.d_2 i0(String email, String password) {
        return new e.f.e.m.d_2(email, password);
    }

    /** Checks that a required component module is set. */
    public static <T> T t0(T reference, Class<T> type) {
        if (reference == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
        return reference;
    }
}

// Stand-in for the minified name of com.google.android.gms.tasks.TaskExecutors
// (play-services-tasks 18.0.2).
package e.f.b.b.n;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class k_2 {
    /** MAIN_THREAD */
    public static final Executor a = TaskExecutors.MAIN_THREAD;

    private k_2() {
    }
}

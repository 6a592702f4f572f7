// Stand-in for Play Core 1.x's TaskExecutors (minified e.f.b.d.a.i.e_2).
package e.f.b.d.a.i;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 {
    /** MAIN_THREAD */
    public static final Executor a = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private e_2() {
    }
}

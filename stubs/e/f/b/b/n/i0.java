// Stand-in for the minified name of the library's own Task implementation
// (com.google.android.gms.tasks, play-services-tasks 18.0.2), which the app casts tasks to.
package e.f.b.b.n;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class i0<T> extends i_2<T> {
    public i0(Task<T> real) {
        super(real);
    }

    /** addOnCompleteListener(executor, listener) */
    public i0<T> d(Executor executor, final d_2<T> listener) {
        real.addOnCompleteListener(executor, task -> listener.b(this));
        return this;
    }

    /** addOnSuccessListener(executor, listener) */
    @Override
    public i0<T> j(Executor executor, OnSuccessListener<? super T> listener) {
        super.j(executor, listener);
        return this;
    }
}

// Stand-in for the minified name of com.google.android.gms.tasks.OnCompleteListener
// (play-services-tasks 18.0.2): b(task) is onComplete; a real task hands itself on wrapped.
package e.f.b.b.n;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public interface d_2<T> extends OnCompleteListener<T> {
    void b(i_2<T> task);

    @Override
    default void onComplete(Task<T> task) {
        b(i_2.of(task));
    }
}

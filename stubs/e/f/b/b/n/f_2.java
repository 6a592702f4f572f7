// Stand-in for the minified name of com.google.android.gms.tasks.OnSuccessListener
// (play-services-tasks 18.0.2): a(result) is onSuccess.
package e.f.b.b.n;

import com.google.android.gms.tasks.OnSuccessListener;

public interface f_2<T> extends OnSuccessListener<T> {
    void a(T result);

    @Override
    default void onSuccess(T result) {
        a(result);
    }
}

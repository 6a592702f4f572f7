// Stand-in for the minified name of com.google.android.gms.tasks.OnFailureListener
// (play-services-tasks 18.0.2): c(e) is onFailure.
package e.f.b.b.n;

import com.google.android.gms.tasks.OnFailureListener;

public interface e_2 extends OnFailureListener {
    void c(Exception e);

    @Override
    default void onFailure(Exception e) {
        c(e);
    }
}

// Stand-in for the minified name of com.squareup.picasso.Callback (picasso 2.8): the real Picasso
// calls a() on success and b(e) on error.
package e.g.b;

import com.squareup.picasso.Callback;

public interface e_2 extends Callback {
    void a();

    void b(Exception e);

    @Override
    default void onSuccess() {
        a();
    }

    @Override
    default void onError(Exception e) {
        b(e);
    }
}

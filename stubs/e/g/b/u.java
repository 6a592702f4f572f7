// Stand-in for the minified name of com.squareup.picasso.Picasso (picasso 2.8): wraps the real
// singleton and hands each called member on to it.
package e.g.b;

import com.squareup.picasso.Picasso;

import java.io.File;

public class u {
    public final Picasso real;

    private u(Picasso real) {
        this.real = real;
    }

    /** get */
    public static u e() {
        return new u(Picasso.get());
    }

    /** cancelTag */
    public void b(Object tag) {
        real.cancelTag(tag);
    }

    /** load(File) */
    public y f(File file) {
        return new y(real.load(file));
    }

    /** load(String) */
    public y g(String path) {
        return new y(real.load(path));
    }
}

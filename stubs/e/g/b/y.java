// Stand-in for the minified name of com.squareup.picasso.RequestCreator (picasso 2.8): wraps the
// real request and hands each called member on to it.
package e.g.b;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class y {
    public final RequestCreator real;

    y(RequestCreator real) {
        this.real = real;
    }

    /** into(target, callback) */
    public void b(ImageView target, Callback callback) {
        real.into(target, callback);
    }

    /** tag */
    public y c(Object tag) {
        real.tag(tag);
        return this;
    }

    /** transform */
    public y d(Transformation transformation) {
        real.transform(transformation);
        return this;
    }
}

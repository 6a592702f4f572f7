// Stand-in for the minified name of com.squareup.picasso.Transformation (picasso 2.8): the real
// Picasso calls a(source) as transform.
package e.g.b;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public interface d0 extends Transformation {
    Bitmap a(Bitmap source);

    @Override
    default Bitmap transform(Bitmap source) {
        return a(source);
    }
}

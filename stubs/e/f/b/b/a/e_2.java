// Stand-in for Mobile Ads' AdSize (minified e.f.b.b.a.e_2): a width and height in dp.
package e.f.b.b.a;

import android.content.Context;

public class e_2 {
    /** SMART_BANNER: full width (-1), automatic height (-2). */
    public static final e_2 k = new e_2(-1, -2);

    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize: a banner of the given width, 50 dp high. */
    public static e_2 a(Context context, int width) {
        return new e_2(width, 50);
    }
}

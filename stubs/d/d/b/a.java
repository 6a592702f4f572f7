// Stand-in for the minified name of androidx.browser.customtabs.CustomTabsIntent (browser 1.3.0,
// a final class): wraps the real intent; a_5 and b are its intent and start-animation bundle.
package d.d.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

public class a {
    public final CustomTabsIntent real;
    public final Intent a_5;
    public final Bundle b;

    a(CustomTabsIntent real) {
        this.real = real;
        this.a_5 = real.intent;
        this.b = real.startAnimationBundle;
    }

    /** launchUrl */
    public void a(Context context, Uri url) {
        real.launchUrl(context, url);
    }

    /** CustomTabsIntent.Builder */
    public static class a_2 {
        private final CustomTabsIntent.Builder real = new CustomTabsIntent.Builder();

        /** build */
        public a a() {
            return new a(real.build());
        }

        /** setSecondaryToolbarColor */
        public a_2 b(int color) {
            real.setSecondaryToolbarColor(color);
            return this;
        }

        /** setShowTitle */
        public a_2 c(boolean showTitle) {
            real.setShowTitle(showTitle);
            return this;
        }

        /** setToolbarColor */
        public a_2 d(int color) {
            real.setToolbarColor(color);
            return this;
        }
    }
}

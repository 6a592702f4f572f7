// Stand-in for Mobile Ads' AdRequest (minified e.f.b.b.a.d_2) and its Builder (d_2.a): holds the
// network extras given to it; there is no ad server to send it to.
package e.f.b.b.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    /** ERROR_CODE_NO_FILL: the request was fine but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Map<Class<?>, Bundle> networkExtras;

    d_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class a {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /** addNetworkExtrasBundle */
        public a a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        /** build */
        public d_2 b() {
            return new d_2(new HashMap<>(networkExtras));
        }
    }
}

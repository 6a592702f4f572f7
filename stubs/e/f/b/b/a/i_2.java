// Stand-in for Mobile Ads' InterstitialAd (minified e.f.b.b.a.i_2). There is no ad server: a load
// never fills (the listener gets a no-fill error), so the ad is never loaded and show does nothing.
package e.f.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private b adListener;

    public i_2(Context context) {
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** loadAd */
    public void b(d_2 adRequest) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.b(d_2.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** setAdListener */
    public void c(b listener) {
        this.adListener = listener;
    }

    /** setAdUnitId */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** show: nothing is loaded, so nothing is shown. */
    public void f() {
    }
}

// Stand-in for Mobile Ads' AdView (banner). There is no ad server: a load never fills, the listener
// gets a no-fill error and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import e.f.b.b.a.b;
import e.f.b.b.a.d_2;
import e.f.b.b.a.e_2;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private e_2 adSize;
    private b adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(b adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** loadAd: the answer, no fill, reaches the listener set by then. */
    public void a(d_2 adRequest) {
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.b(d_2.ERROR_CODE_NO_FILL);
            }
        });
    }
}

// Stand-in for Mobile Ads' AdListener (minified e.f.b.b.a.b): every event is a no-op until overridden.
package e.f.b.b.a;

public abstract class b {
    /** onAdClosed */
    public void a() {
    }

    /** onAdFailedToLoad */
    public void b(int errorCode) {
    }

    /** onAdLeftApplication */
    public void d() {
    }

    /** onAdLoaded */
    public void e() {
    }

    /** onAdOpened */
    public void f() {
    }
}

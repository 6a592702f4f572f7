// Stand-in for Play Core 1.x's app-update component (minified e.f.b.d.a.a.r, as built by
// AppUpdateManagerFactory): field f gives the one update manager.
package e.f.b.d.a.a;

public class r {
    public final ManagerProvider f;

    public r(g_2 module) {
        this.f = new ManagerProvider();
    }

    public static final class ManagerProvider {
        private b manager;

        public synchronized b a() {
            if (manager == null) {
                manager = new b();
            }
            return manager;
        }
    }
}

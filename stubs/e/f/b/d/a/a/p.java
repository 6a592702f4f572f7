// Stand-in for Play Core 1.x's AppUpdateInfo implementation (minified e.f.b.d.a.a.p).
package e.f.b.d.a.a;

public class p extends a {
    /** updateAvailability: 1 UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE. */
    public final int c;
    /** installStatus: 0 UNKNOWN, 11 DOWNLOADED. */
    public final int d;

    public p(int updateAvailability, int installStatus) {
        this.c = updateAvailability;
        this.d = installStatus;
    }

    @Override
    public String toString() {
        return "AppUpdateInfo{updateAvailability=" + c + ", installStatus=" + d + "}";
    }
}

// Stand-in for Play Core 1.x's InstallState implementation (minified e.f.b.d.a.d.d_2).
package e.f.b.d.a.d;

public class d_2 extends b {
    /** installStatus */
    public final int a_5;

    public d_2(int installStatus) {
        this.a_5 = installStatus;
    }
}

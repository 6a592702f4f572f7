// Stand-in for Play Core 1.x's review exception (minified e.f.b.d.a.g.e_2): the review request could
// not be made (no Play Store).
package e.f.b.d.a.g;

public class e_2 extends RuntimeException {
    public e_2() {
        super("Play Store app is either not installed or not the official version.");
    }
}

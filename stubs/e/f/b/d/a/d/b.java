// Stand-in for Play Core 1.x's InstallState (minified e.f.b.d.a.d.b); its value is in d_2.
package e.f.b.d.a.d;

public abstract class b {
}

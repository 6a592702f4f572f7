// Stand-in for Play Core 1.x's AppUpdateInfo (minified e.f.b.d.a.a.a); its values are in p.
package e.f.b.d.a.a;

public abstract class a {
}

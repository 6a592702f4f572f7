// Stand-in for Play Core 1.x's OnFailureListener (minified e.f.b.d.a.i.b).
package e.f.b.d.a.i;

public interface b {
    void a(Exception e);
}

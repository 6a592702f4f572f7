// Stand-in for Play Core 1.x's OnCompleteListener (minified e.f.b.d.a.i.a).
package e.f.b.d.a.i;

public interface a<T> {
    void a(r<T> task);
}

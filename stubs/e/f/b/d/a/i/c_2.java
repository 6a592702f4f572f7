// Stand-in for Play Core 1.x's OnSuccessListener (minified e.f.b.d.a.i.c_2).
package e.f.b.d.a.i;

public interface c_2<T> {
    void a(T result);
}

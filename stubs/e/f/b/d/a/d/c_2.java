// Stand-in for Play Core 1.x's InstallStateUpdatedListener (minified e.f.b.d.a.d.c_2).
package e.f.b.d.a.d;

public interface c_2 {
    void a(b state);
}

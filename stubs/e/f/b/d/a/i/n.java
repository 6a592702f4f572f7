// Stand-in for Play Core 1.x's TaskCompletionSource (minified e.f.b.d.a.i.n): makes a Task (field a)
// and completes it.
package e.f.b.d.a.i;

public class n<T> {
    public final r<T> a = new r<>();

    public boolean setResult(T result) {
        return a.complete(result, null);
    }

    public boolean setException(Exception exception) {
        return a.complete(null, exception);
    }
}

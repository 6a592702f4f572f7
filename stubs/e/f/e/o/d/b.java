// Stand-in for a Firebase (Crashlytics) log sink under its minified name (Firebase is not served):
// whatever takes the messages implements it.
package e.f.e.o.d;

public interface b {

    /** log */
    void b(String message);
}

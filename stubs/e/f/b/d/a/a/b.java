// Stand-in for Play Core 1.x's AppUpdateManager (minified e.f.b.d.a.a.b). There is no store here: no
// update is ever available, so no update flow starts and no install state changes.
package e.f.b.d.a.a;

import android.app.Activity;
import android.content.IntentSender;

import java.util.ArrayList;
import java.util.List;

import e.f.b.d.a.i.n;
import e.f.b.d.a.i.r;

public class b {
    private final List<e.f.b.d.a.d.c_2> listeners = new ArrayList<>();

    /** getAppUpdateInfo */
    public r<a> a() {
        n<a> source = new n<>();
        source.setResult(new p(1, 0));
        return source.a;
    }

    /** registerListener */
    public synchronized void b(e.f.b.d.a.d.c_2 listener) {
        listeners.add(listener);
    }

    /** startUpdateFlowForResult: true only when an update was started, which never happens here. */
    public boolean c(a appUpdateInfo, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}

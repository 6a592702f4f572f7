// Stand-in for the minified name of androidx.core.app.JobIntentService (core 1.6.0): the real
// service calls the app's override d(Intent) for each piece of work.
package d.i.e;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public abstract class f_2 extends JobIntentService {
    /** enqueueWork */
    public static void a(Context context, Class<?> cls, int jobId, Intent work) {
        JobIntentService.enqueueWork(context, cls, jobId, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        d(intent);
    }

    /** onHandleWork */
    public abstract void d(Intent intent);
}

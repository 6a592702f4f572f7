// Stand-in for com.google.firebase.storage.StorageTaskScheduler under its minified name (Firebase
// Storage is not served): the executor that uploads run on.
package e.f.e.d0;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class b0 {

    /** the scheduler */
    public static final b0 a_5 = new b0();
    /** upload executor */
    public static final Executor e_4 = Executors.newSingleThreadExecutor();
}

// Stand-in for the minified name of com.google.android.gms.dynamic.IObjectWrapper
// (play-services-basement): a.a_2.U(binder) is IObjectWrapper.Stub.asInterface, wrapped under the
// minified name.
package e.f.b.b.f;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface a extends IObjectWrapper {
    /** IObjectWrapper.Stub */
    abstract class a_2 {
        private a_2() {
        }

        /** asInterface; null for a null binder */
        public static a U(IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IObjectWrapper real = IObjectWrapper.Stub.asInterface(binder);
            return real::asBinder;
        }
    }
}

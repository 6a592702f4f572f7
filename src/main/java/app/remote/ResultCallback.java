/*
 * Defines a one-method binder interface for passing a result code and an optional bundle between
 * processes. Stub is the receiving side: it registers under DESCRIPTOR and unpacks incoming
 * transactions into onResult. asInterface gives callers either the local Stub or a Proxy that
 * writes the same call into a parcel and sends it one-way. Both sides must agree on DESCRIPTOR,
 * the transaction code and the field order.
 */
package app.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A result (code and bundle) sent back across processes through a binder.
 */
public interface ResultCallback extends IInterface {

    void onResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ResultCallback {
        private static final String DESCRIPTOR = "app.remote.ResultCallback";
        static final int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when the binder lives in this process, so no parceling
         * happens; otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static ResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ResultCallback) {
                return (ResultCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_RESULT) {
                data.enforceInterface(DESCRIPTOR);
                // Reads in the order the Proxy writes: a presence flag, the bundle only if the
                // flag is nonzero, then the result code.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onResult(data.readInt(), bundle);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ResultCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(resultCode);
                    // FLAG_ONEWAY returns without waiting for the receiver, so there is no reply
                    // parcel and an exception thrown in onResult does not come back here.
                    remote.transact(TRANSACTION_ON_RESULT, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Lets a result callback travel inside a Parcel as a strong binder. writeToParcel sends the binder
 * of callback, first creating a local CallbackStub when none is set, and the Parcel constructor
 * rebuilds callback from the received binder. A call to onResult on the stub reaches
 * deliverResult, either directly or through a DeliverTask posted to handler when handler is
 * non-null.
 */
package app.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCallback implements Parcelable {
    public ResultCallback callback;
    public final Handler handler = null;
    public static final Creator<ParcelableCallback> CREATOR = new Creator() {
        public ParcelableCallback createFromParcel(Parcel parcel) {
            return new ParcelableCallback(parcel);
        }

        public ParcelableCallback[] newArray(int size) {
            return new ParcelableCallback[size];
        }
    };

    public ParcelableCallback(Parcel parcel) {
        // asInterface returns the local stub when the binder belongs to this process and a proxy
        // when it comes from another.
        ResultCallback callbackInterface = ResultCallback.Stub.asInterface(parcel.readStrongBinder());
        callback = callbackInterface;
    }

    public int describeContents() {
        return 0;
    }

    public void deliverResult(int resultCode, Bundle resultData) {
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The lock keeps concurrent writes from each creating their own stub, so repeated writes
        // send the same binder.
        synchronized (this) {
            if (callback == null)
                callback = new CallbackStub();
            parcel.writeStrongBinder(callback.asBinder());
            return;
        }
    }

    public class CallbackStub extends ResultCallback.Stub {
        @Override
        public void onResult(final int resultCode, final Bundle resultData) {
            if (ParcelableCallback.this.handler != null) {
                ParcelableCallback.this.handler.post(new DeliverTask(resultCode, resultData));
            } else {
                ParcelableCallback.this.deliverResult(resultCode, resultData);
            }
        }
    }

    public class DeliverTask implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public DeliverTask(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            deliverResult(this.resultCode, this.resultData);
        }
    }
}

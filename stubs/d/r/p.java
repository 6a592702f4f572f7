// Stand-in for the minified name of androidx.lifecycle.MutableLiveData (lifecycle 2.3.1).
package d.r;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class p<T> extends MutableLiveData<T> {
    /** getValue */
    public T d() {
        return getValue();
    }

    /** setValue on the main thread, postValue from any other. */
    public void j(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}

package app.subscription;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import d.r.p;

/**
 * LiveData for one-off events (a purchase flow to launch, purchases to handle): each value set is
 * delivered once, to one observer, and not again when an observer re-subscribes after a
 * configuration change.
 */
public class LiveEvent<T> extends p<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}

// Stand-in for the minified name of androidx.lifecycle.LifecycleObserver (lifecycle-common 2.3.1).
// The real lifecycle looks only for its own annotation, so each event is handed on here to the
// observer's public no-argument methods annotated with @d.r.r for that event.
package d.r;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public interface i_2 extends LifecycleEventObserver {
    @Override
    default void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        for (Method method : getClass().getMethods()) {
            r annotation = method.getAnnotation(r.class);
            if (annotation != null && annotation.value().real() == event && method.getParameterCount() == 0) {
                try {
                    method.invoke(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
    }
}

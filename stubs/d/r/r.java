// Stand-in for the minified name of androidx.lifecycle.OnLifecycleEvent (lifecycle-common 2.3.1);
// d.r.i_2 calls the methods that carry it.
package d.r;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface r {
    f_2.a value();
}

// Stand-in for the minified name of androidx.databinding.DataBindingUtil (databinding-runtime
// 9.0.0): a(component, view, layoutId) binds a view inflated from a known layout, as
// DataBindingUtil.bind does, through the same generated mapper.
package d.l;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class e_2 {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    /** The default binding component; the app sets none. */
    public static DataBindingComponent b;

    private e_2() {
    }

    /** bind(component, view, layoutId) */
    public static ViewDataBinding a(DataBindingComponent bindingComponent, View root, int layoutId) {
        return MAPPER.getDataBinder(bindingComponent, root, layoutId);
    }
}

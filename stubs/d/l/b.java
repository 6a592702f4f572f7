// Stand-in for the minified name of androidx.databinding.DataBinderMapper (databinding-runtime
// 9.0.0): the real library calls the app's mapper through a() (collectDependencies) and
// b/c (getDataBinder for one view / for several views).
package d.l;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class b extends DataBinderMapper {
    /** collectDependencies */
    public List<b> a() {
        return new ArrayList<>();
    }

    /** getDataBinder(component, view, layoutId) */
    public abstract ViewDataBinding b(d_2 bindingComponent, View view, int layoutId);

    /** getDataBinder(component, views, layoutId) */
    public abstract ViewDataBinding c(d_2 bindingComponent, View[] views, int layoutId);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<DataBinderMapper>(a());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return b((d_2) bindingComponent, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return c((d_2) bindingComponent, views, layoutId);
    }

    /** The app's mappers look layouts up by id only. */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

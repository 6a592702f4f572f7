// Stand-in for the minified name of androidx.databinding.library.baseAdapters.DataBinderMapperImpl
// (databinding-adapters 9.0.0): hands each lookup on to the real base adapters' mapper.
package d.l.g.b;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import d.l.d_2;

public class a extends d.l.b {
    private final DataBinderMapperImpl real = new DataBinderMapperImpl();

    @Override
    public ViewDataBinding b(d_2 bindingComponent, View view, int layoutId) {
        return real.getDataBinder(bindingComponent, view, layoutId);
    }

    @Override
    public ViewDataBinding c(d_2 bindingComponent, View[] views, int layoutId) {
        return real.getDataBinder(bindingComponent, views, layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return real.getLayoutId(tag);
    }

    @Override
    public String convertBrIdToString(int id) {
        return real.convertBrIdToString(id);
    }
}

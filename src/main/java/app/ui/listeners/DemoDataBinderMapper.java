/*
 * Maps two upgrade-screen layouts to their generated bindings. LAYOUT_IDS turns a layout resource
 * id into 1 or 2, and b checks the view's tag before building PurchaseItemBinding or
 * RestoreBinding. a returns a one-element list holding a new a.
 */
package app.ui.listeners;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ma.ldlang.scandinavian.R;

import d.l.b;
import d.l.d_2;
import d.l.g.b.a;

import app.ui.binding.PurchaseItemBinding;
import app.ui.binding.RestoreBinding;

import java.util.ArrayList;
import java.util.List;

public class DemoDataBinderMapper extends b {
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

    public List<b> a() {
        ArrayList<b> arrayList = new ArrayList<>(1);
        arrayList.add(new a());
        return arrayList;
    }

    static {
        LAYOUT_IDS.put(R.layout.demo_activity_upgrade_cardview, 1);
        LAYOUT_IDS.put(R.layout.demo_activity_upgrade_language, 2);
    }

    public ViewDataBinding b(d_2 bindingComponent, View view, int i) {
        // SparseIntArray.get yields 0 for an unknown key, so any layout outside the table returns
        // null.
        int layoutId = LAYOUT_IDS.get(i);
        if (layoutId <= 0) {
            return null;
        }
        // A tagged view must carry the exact tag for its layout, and an untagged view throws a
        // RuntimeException.
        Object tag = view.getTag();
        if (tag != null) {
            switch (layoutId) {
                case 1:
                    // Example: layout id 1 accepts only the tag
                    // layout/demo_activity_upgrade_cardview_0; any other tag throws
                    // IllegalArgumentException.
                    if ("layout/demo_activity_upgrade_cardview_0".equals(tag)) {
                        return new PurchaseItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for demo_activity_upgrade_cardview is invalid. Received: " + tag);
                case 2:
                    if ("layout/demo_activity_upgrade_language_0".equals(tag)) {
                        return new RestoreBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for demo_activity_upgrade_language is invalid. Received: " + tag);
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public ViewDataBinding c(d_2 bindingComponent, View[] viewArr, int i) {
        // The multi-view form never builds a binding. It returns null for empty input, an unmapped
        // layout or a tagged first view, and throws only when that first view is untagged.
        if (viewArr == null || viewArr.length == 0 || LAYOUT_IDS.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}

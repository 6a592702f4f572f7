// Stand-in for the minified name of androidx.viewpager.widget.PagerAdapter (viewpager 1.0.0): the
// real pager calls the app's overrides e (getCount), h (isViewFromObject), g (instantiateItem) and
// b (destroyItem).
package d.d0.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a extends PagerAdapter {
    /** getCount */
    public abstract int e();

    /** isViewFromObject */
    public abstract boolean h(View view, Object object);

    /** instantiateItem */
    public Object g(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /** destroyItem */
    public void b(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return e();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return h(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return g(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        b(container, position, object);
    }
}

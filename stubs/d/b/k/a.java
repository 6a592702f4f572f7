// Stand-in for the minified name of androidx.appcompat.app.ActionBar (appcompat 1.3.1): wraps the
// real action bar and hands each called member on to it.
package d.b.k;

import androidx.appcompat.app.ActionBar;

public class a {
    public final ActionBar real;

    public a(ActionBar real) {
        this.real = real;
    }

    /** addTab */
    public void a(c_2 tab) {
        real.addTab(tab.real);
    }

    /** hide */
    public void g() {
        real.hide();
    }

    /** newTab */
    public c_2 i() {
        return new c_2(real.newTab());
    }

    /** setDisplayHomeAsUpEnabled */
    public void p(boolean enabled) {
        real.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setDisplayShowTitleEnabled */
    public void s(boolean enabled) {
        real.setDisplayShowTitleEnabled(enabled);
    }

    /** setNavigationMode */
    public void t(int mode) {
        real.setNavigationMode(mode);
    }

    /** setSelectedNavigationItem */
    public void u(int position) {
        real.setSelectedNavigationItem(position);
    }

    /** setSubtitle */
    public void w(CharSequence subtitle) {
        real.setSubtitle(subtitle);
    }

    /** setTitle */
    public void x(CharSequence title) {
        real.setTitle(title);
    }

    /** ActionBar.Tab */
    public static class c_2 {
        public final ActionBar.Tab real;

        public c_2(ActionBar.Tab real) {
            this.real = real;
        }

        public c_2 setText(CharSequence text) {
            real.setText(text);
            return this;
        }

        public int getPosition() {
            return real.getPosition();
        }

        /** Hands the real tab callbacks on to the app's listener under its minified names. */
        public c_2 setTabListener(final d_2 listener) {
            real.setTabListener(new ActionBar.TabListener() {
                @Override
                public void onTabSelected(ActionBar.Tab tab, androidx.fragment.app.FragmentTransaction ft) {
                    listener.G(c_2.this, new d.o.a.s(ft));
                }

                @Override
                public void onTabUnselected(ActionBar.Tab tab, androidx.fragment.app.FragmentTransaction ft) {
                    listener.t(c_2.this, new d.o.a.s(ft));
                }

                @Override
                public void onTabReselected(ActionBar.Tab tab, androidx.fragment.app.FragmentTransaction ft) {
                    listener.C(c_2.this, new d.o.a.s(ft));
                }
            });
            return this;
        }
    }

    /** ActionBar.TabListener: C = reselected, G = selected, t = unselected. */
    public interface d_2 {
        void C(c_2 tab, d.o.a.s ft);

        void G(c_2 tab, d.o.a.s ft);

        void t(c_2 tab, d.o.a.s ft);
    }
}

// Stand-in for the minified name of androidx.appcompat.app.ActionBarDrawerToggle (appcompat 1.3.1):
// the real toggle calls the app's overrides c(View) (opened) and d(View) (closed).
package d.b.k;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 extends ActionBarDrawerToggle {
    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        c(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        d(drawerView);
    }

    /** onDrawerOpened */
    public void c(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    /** onDrawerClosed */
    public void d(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}

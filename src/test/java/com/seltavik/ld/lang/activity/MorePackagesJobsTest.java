/*
 * Checks the more-packages screen against packs saved straight into the user database. Setup
 * stores two packs, marks only the food pack installed at version 1.0, then opens the screen from
 * the home drawer and lets it settle. row() searches every ViewPager page for the pack, brings
 * that page to the front, forces a layout and returns the bound row. The tests read text and
 * visibility from those rows, click its buttons and check the intents they start. The second test
 * also starts the splash screen twice and checks that both runs reach the home screen.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.adapter.PackageListAdapter;
import app.database.UserDatabase;
import app.model.PackageInfo;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The more-packages screen, opened from the home screen's drawer, lists the all_package rows of type 'p' that the app saved: available ones with price and Buy, installed
 * ones with Open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MorePackagesJobsTest {
    /**
     * Built fresh in setup for each test; row() reads its pager.
     */
    private MorePackagesActivity screen;

    /**
     * The packs must be in the database before the screen is built, because the screen lists them
     * when it opens.
     */
    @Before
    public void openWithTwoPacks() throws Exception {
        Intent home = AppHost.returningUser();
        UserDatabase db = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.savePackage(pack("com.example.pack.travel", "Travel Pack", "Words for the road. Airports and hotels."));
        db.savePackage(pack("com.example.pack.food", "Food Pack", "Words for the kitchen"));
        // Only the food pack is installed, so the travel pack must show Buy and the food pack
        // Open.
        db.updateProductInstalled("com.example.pack.food", "1.0", true);
        screen = WordsHost.fromDrawer(home, R.id.more_packages, MorePackagesActivity.class).setup().get();
        UpgradeJobsTest.settle(1);
    }

    /**
     * The static flag outlives a test in the same JVM; clearing it lets the next test start as a
     * fresh process would.
     */
    @After
    public void newProcess() {
        ActionBarHomeActivity.isUpdateChecked = false;
    }

    private static PackageInfo pack(String id, String name, String description) {
        // Every pack is of type "p", the only type the screen lists; the icon path points nowhere
        // and the last two arguments are fixed for all packs.
        PackageInfo info = new PackageInfo(id, "p", name, description, "/none/icon.png", null, false);
        // Matches the "1.0" version passed to updateProductInstalled in setup.
        info.latestVersion = "1.0";
        info.zipName = id + ".zip";
        return info;
    }

    /** The row of the page that lists the pack, laid out. */
    private View row(String productId) {
        ViewPager pager = screen.pager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.rv_products);
            PackageListAdapter adapter = (PackageListAdapter) list.getAdapter();
            for (int p = 0; p < adapter.getItemCount(); p++) {
                if (!adapter.packages.get(p).productId.equals(productId)) continue;
                // ViewPager child order need not match page order, so the page comes from the
                // child's offset: left 720 on a 360-wide pager is page 2.
                pager.setCurrentItem(pager.getChildAt(i).getLeft() / pager.getWidth(), false); // its page, as the user swipes
                AppHost.settle();
                // A RecyclerView binds only rows that fit its height. Laying it out 3000 pixels
                // tall makes row p bound, so the view-holder lookup below does not return null.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, list.getWidth(), 3000);
                return list.findViewHolderForAdapterPosition(p).itemView;
            }
        }
        // Reached only when no page's adapter holds the product id.
        throw new AssertionError(productId + " is not listed");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAvailablePacksToBuyAndInstalledPacksToOpen() {
        Application app = RuntimeEnvironment.getApplication();
        View available = row("com.example.pack.travel");
        assertEquals("Travel Pack", text(available, R.id.tv_pkg_name));
        // The screen shows only the description's first sentence: "Words for the road. Airports
        // and hotels." appears as "Words for the road."
        assertEquals("Words for the road.", text(available, R.id.tv_pkg_description));
        assertEquals("0.99 $", text(available, R.id.tv_pkg_price));
        // The button's label comes from the labels map, so the test reads the expected text from
        // the same key.
        assertEquals(ActionBarHomeActivity.labels.get("lblBuyBtn"), text(available, R.id.btn_buy));
        assertEquals(View.GONE, available.findViewById(R.id.btn_open_package).getVisibility());
        available.findViewById(R.id.btn_buy).performClick();
        // Clicking Buy starts the upgrade screen through the application, so the started intent is
        // taken from the application's shadow.
        Intent buy = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(buy);
        assertEquals(NewUpgradeActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("com.example.pack.travel", buy.getStringExtra("productId"));

        View installed = row("com.example.pack.food");
        assertEquals("Food Pack", text(installed, R.id.tv_pkg_name));
        assertEquals("Words for the kitchen", text(installed, R.id.tv_pkg_description));
        assertEquals(View.GONE, installed.findViewById(R.id.tv_pkg_price).getVisibility());
        // Buy is INVISIBLE rather than GONE, so it still takes up its space in the row, while the
        // price is removed entirely.
        assertEquals(View.INVISIBLE, installed.findViewById(R.id.btn_buy).getVisibility());
        assertEquals(View.VISIBLE, installed.findViewById(R.id.btn_open_package).getVisibility());
    }

    /** The bundled pack is listed as installed; Open starts it, and so does the next start of the app. */
    @Test
    public void openingTheBundledPackAndStartingAgain() {
        // Setup never saved this pack, yet it is listed as installed.
        View bundled = row("com.ma.ldlang.scandinavian");
        assertEquals("Scandinavian words", text(bundled, R.id.tv_pkg_name));
        AppHost.tap(bundled.findViewById(R.id.btn_open_package));
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // Open writes the database name to preferences before the splash screen runs.
        assertEquals("pkg_iLP_ldprodlangpkg", UpgradeJobsTest.prefs().getString("dbName", null));
        // The first run uses the intent that Open started. The null intent stands for the next
        // launch of the app. Both runs must reach the home screen with the same target language.
        for (Intent start : new Intent[] {open, null}) {
            android.app.Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
            AppHost.idle();
            assertEquals(HomePhoneActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertEquals(4, UpgradeJobsTest.prefs().getInt("target_language_id", 0));
        }
    }
}

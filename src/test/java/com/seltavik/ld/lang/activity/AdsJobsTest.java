package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdView;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Ads and their licence check. The ad stand-ins never fill: the banner space collapses, the
 * exit screen and the upgrade screen with its interstitial keep working. Remove-ads is bought only
 * by the prefs that a purchase writes, set here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AdsJobsTest {
    private Intent home;

    @Before
    public void launch() {
        home = AppHost.returningUser();
    }

    private static void buyRemoveAds() {
        UpgradeJobsTest.prefs().edit().putBoolean("to_check_remove_ads_inapp", true)
                .putBoolean("ads_free_purchased", true).commit();
    }

    private HomePhoneActivity openHome() {
        HomePhoneActivity screen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        UpgradeJobsTest.settle(1);
        return screen;
    }

    private static boolean holdsAd(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AdView) return true;
        }
        return false;
    }

    @Test
    public void bannerWithoutFillCollapsesAndRemoveAdsLeavesNoBannerSpace() throws Exception {
        HomePhoneActivity screen = openHome();
        ViewGroup banner = screen.findViewById(R.id.adViewLayout);
        assertTrue(holdsAd(banner));
        assertEquals(0, banner.getLayoutParams().height);
        String shown = AppHost.dump(screen, null);
        assertTrue(shown, shown.contains("Categories"));

        // Back on home opens the exit screen; its banner gets no fill and "No" still closes it.
        screen.onBackPressed();
        Intent exitIntent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AppExitActivity.class.getName(), exitIntent.getComponent().getClassName());
        AppExitActivity exit = Robolectric.buildActivity(AppExitActivity.class, exitIntent).setup().get();
        UpgradeJobsTest.settle(1);
        assertTrue(holdsAd(exit.adContainer));
        assertEquals(0, exit.adContainer.getLayoutParams().height);
        AppHost.tap(exit.findViewById(R.id.exitLater));
        assertTrue(exit.isFinishing());

        buyRemoveAds();
        screen = openHome();
        banner = screen.findViewById(R.id.adViewLayout);
        assertFalse(holdsAd(banner));
        assertEquals(0, banner.getLayoutParams().height);
        exit = Robolectric.buildActivity(AppExitActivity.class, exitIntent).setup().get();
        assertFalse(holdsAd(exit.adContainer));
        assertEquals(0, exit.adContainer.getLayoutParams().height);
    }

    @Test
    public void interstitialWithoutFillLetsTheUpgradeScreenClose() {
        // The third visit of the upgrade screen asks for an interstitial; none fills, so back just
        // closes the screen and counts the visit.
        UpgradeJobsTest.prefs().edit().putInt("for_inapp_interstitial_counter", 2).commit();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewUpgradeActivity.class).putExtra("fromPage", "Settings");
        NewUpgradeActivity upgrade = Robolectric.buildActivity(NewUpgradeActivity.class, intent).setup().get();
        UpgradeJobsTest.settle(4);
        assertEquals(3, upgrade.interstitialCounter);
        upgrade.onBackPressed();
        assertTrue(upgrade.isFinishing());
        assertEquals(4, UpgradeJobsTest.prefs().getInt("for_inapp_interstitial_counter", 0));

        // With remove-ads bought, back closes the screen without asking for the ad.
        buyRemoveAds();
        upgrade = Robolectric.buildActivity(NewUpgradeActivity.class, intent).setup().get();
        UpgradeJobsTest.settle(4);
        upgrade.onBackPressed();
        assertTrue(upgrade.isFinishing());
        assertEquals(5, UpgradeJobsTest.prefs().getInt("for_inapp_interstitial_counter", 0));
    }
}

package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import e.a.a.a.h_2;
import e.a.a.a.i_2;
import java.time.Duration;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The upgrade screen (drawer "Be Pro") and the single-language upgrade, against the billing
 * stand-in, which answers unpaid. Paid is set only here, by a purchase built in the test and handed
 * to the screen's own purchase listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class UpgradeJobsTest {
    private Intent home;

    @Before
    public void launch() {
        home = AppHost.returningUser();
    }

    /** The drawer's "Be Pro" leaves the process-wide upgrade flag set; the next test starts a new process. */
    @After
    public void newProcess() {
        ActionBarHomeActivity.isUpdateChecked = false;
        ActionBarHomeActivity.isBannerShown = false;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
    }

    static void settle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Home screen, drawer item "Be Pro": the upgrade screen after its products arrived. */
    private NewUpgradeActivity openUpgrade() {
        ActionBarWithNavigationActivity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        AppHost.idle();
        AppHost.tapDrawer(homeScreen, R.id.bepro);
        Intent next = Shadows.shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(NewUpgradeActivity.class.getName(), next.getComponent().getClassName());
        NewUpgradeActivity upgrade = Robolectric.buildActivity(NewUpgradeActivity.class, next).setup().get();
        settle(4);
        RecyclerView list = upgrade.inappRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 6000);
        return upgrade;
    }

    /** A purchase as the store would report it; built only here. */
    static i_2 purchase(String productId, int state) throws Exception {
        return new i_2("{\"productIds\":[\"" + productId + "\"],\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + productId + "\",\"acknowledged\":false}");
    }

    private static boolean paidAnything(SharedPreferences p) {
        return p.getBoolean("isPremium", false) || p.getBoolean("isTargetPurchased", false)
                || p.getBoolean("to_check_remove_ads_inapp", false) || p.getBoolean("to_check_inapp_for_global_package", false)
                || p.getBoolean("isBasePurchased", false) || p.getBoolean("inapp_purchase", false);
    }

    @Test
    public void upgradeShowsStandInProductsAndPurchaseOrRestoreLeavesItUnpaid() throws Exception {
        NewUpgradeActivity upgrade = openUpgrade();
        String shown = AppHost.dump(upgrade, null);
        assertTrue(shown, shown.contains("Full app") && shown.contains("Unlock language") && shown.contains("All words"));
        assertEquals(3, upgrade.inappRecyclerView.getAdapter().getItemCount());
        assertEquals("$0.99", upgrade.skuDetailsList.get(0).price);
        assertEquals("com.seltavik.ld.lang.global_premium", upgrade.skuDetailsList.get(0).packageName);

        // Tap "Be Pro" on the Full app card: the store flow runs and ends without a purchase.
        View card = upgrade.inappRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        AppHost.tap(card.findViewById(R.id.img_download));
        settle(1);
        assertTrue(upgrade.isGlobalTest);
        assertFalse(paidAnything(prefs()));
        assertNull(Shadows.shadowOf(upgrade).getNextStartedActivity());
        assertFalse(upgrade.isFinishing());

        // Restore finds nothing.
        AppHost.tap(upgrade.restoreLayout);
        settle(1);
        assertEquals(ActionBarHomeActivity.labels.get("lblAlertRestoreUnpurchased"), ShadowToast.getTextOfLatestToast());
        assertFalse(upgrade.isRestoreInProgress);
        assertFalse(paidAnything(prefs()));
    }

    @Test
    public void purchaseHandedToTheListenerIsAcknowledgedUnlocksAndRestarts() throws Exception {
        NewUpgradeActivity upgrade = openUpgrade();
        // A pending purchase unlocks nothing.
        upgrade.m(new h_2(0, ""), Collections.singletonList(purchase("com.seltavik.ld.lang.global_premium", 2)));
        settle(1);
        assertEquals(ActionBarHomeActivity.labels.get("msgInAppProblem"), ShadowToast.getTextOfLatestToast());
        assertFalse(paidAnything(prefs()));
        assertNull(Shadows.shadowOf(upgrade).getNextStartedActivity());

        upgrade.m(new h_2(0, ""), Collections.singletonList(purchase("com.seltavik.ld.lang.global_premium", 1)));
        settle(1);
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("isPremium", false));
        assertTrue(p.getBoolean("to_check_inapp_for_global_package", false));
        assertTrue(p.getBoolean("to_check_remove_ads_inapp", false));
        assertTrue(p.getBoolean("inapp_for_full_target_package", false));
        assertTrue(p.getBoolean("inapp_purchase", false));
        // The acknowledgement was sent, and its answer reached the screen's listener.
        assertEquals(ActionBarHomeActivity.labels.get("KAlertPurchaseSuccessful"), ShadowToast.getTextOfLatestToast());
        // Every language is recorded as bought for target and base.
        int languages = upgrade.allLanguageIds.size();
        assertTrue(languages > 1);
        assertEquals(languages, RuntimeEnvironment.getApplication().getSharedPreferences("to_check_record_of_target_languages", 0).getAll().size());
        Intent next = Shadows.shadowOf(upgrade).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(upgrade.isFinishing());

        // After the restart the drawer no longer offers "Be Pro".
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        AppHost.idle();
        ActionBarWithNavigationActivity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        AppHost.idle();
        NavigationView drawer = homeScreen.findViewById(R.id.nav_view);
        assertFalse(drawer.getMenu().findItem(R.id.bepro).isVisible());
    }

    @Test
    public void restoreOfAPurchaseHandedToTheRestoreListenerUnlocksWhatWasBought() throws Exception {
        NewUpgradeActivity upgrade = openUpgrade();
        AppHost.tap(upgrade.restoreLayout);
        settle(1);
        // The store held an ad-free purchase of this user (handed in here).
        new app.ui.listeners.RestorePurchasesListener(upgrade).a(new h_2(0, ""),
                Collections.singletonList(purchase("com.seltavik.ld.lang.removeads", 1)));
        settle(1);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ActionBarHomeActivity.labels.get("lblWordsInappMsg"),
                ((android.widget.TextView) dialog.findViewById(R.id.tv_firstPackage)).getText().toString());
        assertFalse(paidAnything(prefs()));

        AppHost.tap(dialog.findViewById(R.id.restore_btn));
        settle(1);
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("isPremium", false));
        assertTrue(p.getBoolean("to_check_remove_ads_inapp", false));
        assertTrue(p.getBoolean("ads_words_free_purchased", false));
        // Only what was bought: no global package, no target or base language.
        assertFalse(p.getBoolean("to_check_inapp_for_global_package", false));
        assertFalse(p.getBoolean("isTargetPurchased", false));
        assertFalse(p.getBoolean("isBasePurchased", false));
        assertEquals(SplashActivity.class.getName(), Shadows.shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
    }

    /** An app update (a new version code) after a real first run keeps the languages that the user chose. */
    @Test
    public void appUpdateKeepsTheChosenLanguages() {
        prefs().edit().putInt("appVersion", 0).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idle();
        assertEquals(HomePhoneActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, prefs().getInt("base_language_id", 0));
        assertEquals(4, prefs().getInt("target_language_id", 0));
        assertEquals("danish", app.util2.AppUtil.targetLanguage.toLowerCase());
    }
}

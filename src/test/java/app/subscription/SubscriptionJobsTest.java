package app.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;
import app.database.UserDatabase;
import app.subscription.model.PurchaseDetail;
import app.ui.binding.AbstractPurchaseItemBinding;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import com.seltavik.ld.lang.activity.WordsHost;
import com.seltavik.ld.lang.subscirption.billing.BillingClientLifecycle;
import com.seltavik.ld.lang.subscirption.ui.SubscriptionActivity;
import java.time.Duration;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The weekly subscription screen, opened from the home screen's drawer, with the expiry
 * check. The billing stand-in finds no purchase; a past subscription is written here as
 * the app writes one (its subscription_detail row and the benefit prefs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SubscriptionJobsTest {
    private Intent home;

    @Before
    public void launch() {
        UserDatabase.database = null;
        app.database.WordQueries.database = null;
        BillingClientLifecycle.INSTANCE = null;
        home = AppHost.returningUser();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
    }

    /** The screen, from the drawer's weekly plan entry, after the store answered and its status check ran. */
    private SubscriptionActivity open() throws Exception {
        SubscriptionActivity screen = WordsHost.fromDrawer(home, R.id.weekly_plan, SubscriptionActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return screen;
    }

    /** Card i as the list binds it. */
    private static AbstractPurchaseItemBinding card(SubscriptionActivity screen, int i) {
        SubscriptionAdapter adapter = screen.viewModel.cardAdapter;
        SubscriptionAdapter.PlanViewHolder holder = (SubscriptionAdapter.PlanViewHolder)
                adapter.onCreateViewHolder(new FrameLayout(screen), adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        return holder.binding;
    }

    private static boolean premium() {
        SharedPreferences p = prefs();
        return p.getBoolean("isPremium", false) || p.getBoolean("to_check_inapp_for_global_package", false)
                || p.getBoolean("to_check_remove_ads_inapp", false) || p.getBoolean("isTargetPurchased", false);
    }

    @Test
    public void withoutAPurchaseTheScreenOffersPlansAndBuyingEndsUnpaid() throws Exception {
        SubscriptionActivity screen = open();
        assertTrue(screen.inAppRecyclerView.getAdapter() == screen.viewModel.cardAdapter);
        assertEquals(2, screen.viewModel.cardAdapter.getItemCount());
        AbstractPurchaseItemBinding global = card(screen, 0);
        assertEquals("$3.49", global.price.getText().toString());
        AbstractPurchaseItemBinding weekly = card(screen, 1);
        assertEquals("Get complete app unlock and ads free for one month.", weekly.entityName.getText().toString());
        // Unpaid: the weekly card says neither "Purchased" nor offers a restore.
        assertEquals(android.view.View.GONE, weekly.tvPurchased.getVisibility());
        assertEquals(android.view.View.GONE, weekly.restoreLayout.getVisibility());
        assertEquals("purchaseState", screen.viewModel.subscriptionState);
        assertFalse(premium());
        String shown = AppHost.dump(screen, null);
        assertTrue(shown, shown.contains("$3.49") && shown.contains("Get complete app unlock and ads free for one month."));

        // "Be Pro" on the full-app card: the store flow runs and is cancelled; nothing unlocks.
        global.cardView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.viewModel.selectedSkuDetails != null);
        assertFalse(premium());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    /** A weekly subscription bought two weeks ago and the benefits it gave, as the app stores them. */
    private static void storeSubscription(boolean autoRenewing) {
        long now = System.currentTimeMillis();
        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).insertSubscriptions(Collections.singletonList(
                new PurchaseDetail("GPA.1", "token-1", "com.seltavik.ld.lang.one_week_sub", 1,
                        now - 14 * 86_400_000L, now - 7 * 86_400_000L, autoRenewing)));
        prefs().edit().putBoolean("to_check_inapp_for_global_package", true).putBoolean("isPremium", true)
                .putBoolean("to_check_remove_ads_inapp", true).putBoolean("isTargetPurchased", true)
                .putBoolean("inapp_for_full_target_package", true).commit();
    }

    @Test
    public void anExpiredSubscriptionWithoutAValidPurchaseLocksTheBenefits() throws Exception {
        // Not renewed: the expired row is dropped and the screen offers the plan again.
        storeSubscription(false);
        SubscriptionActivity screen = open();
        assertFalse(premium());
        assertTrue(UserDatabase.getInstance(screen).hasNoSubscription());
        assertEquals("purchaseState", screen.viewModel.subscriptionState);

        // Renewing but past its expiry with no purchase in the store (payment on hold): locked too.
        storeSubscription(true);
        screen = open();
        assertFalse(premium());
        assertEquals("accountHoldState", screen.viewModel.subscriptionState);
        assertTrue(prefs().getBoolean("subscription_in_accounthold_state", false));
    }

    /** Reopened after the process was restored, before the launcher ran: the screen hands over to the launcher. */
    @Test
    public void reopenedBeforeTheLauncherRanItHandsOverToTheLauncher() throws Exception {
        org.robolectric.android.controller.ActivityController<SubscriptionActivity> restored =
                WordsHost.fromDrawer(home, R.id.weekly_plan, SubscriptionActivity.class);
        app.util2.AppUtil.splashState = 0;
        SubscriptionActivity screen = restored.create().get();
        assertTrue(screen.isFinishing());
        assertEquals(com.seltavik.ld.lang.activity.SplashActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAStorePurchaseTheStoredSubscriptionStillDecides() throws Exception {
        // The store reports this user's weekly subscription (handed in here, as the store's query
        // would), but the stored one ran out a week ago and does not renew: locked.
        storeSubscription(false);
        SubscriptionActivity screen = WordsHost.fromDrawer(home, R.id.weekly_plan, SubscriptionActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BillingClientLifecycle.INSTANCE.updatePurchaseLiveData(Collections.singletonList(new e.a.a.a.i_2(
                "{\"productIds\":[\"com.seltavik.ld.lang.one_week_sub\"],\"purchaseState\":1,\"purchaseToken\":\"token-1\"}")), "subs");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(premium());
        assertTrue(UserDatabase.getInstance(screen).hasNoSubscription());
        assertEquals("purchaseState", screen.viewModel.subscriptionState);
    }
}

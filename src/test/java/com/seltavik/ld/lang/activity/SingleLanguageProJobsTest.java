package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.callbacks.RewardedAdCallbackImpl;
import app.database.AudioPlayerManager;
import app.database.UserDatabase;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
import e.a.a.a.h_2;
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
 * The single-language upgrade screen, reached from the upgrade screen's language
 * card by picking a locked target language: buying that language and unlocking it for two days
 * by a rewarded video. The billing and ad stand-ins answer unpaid and no reward; a purchase or a
 * reward is handed in only by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SingleLanguageProJobsTest {
    private SingleLanguageBePro pro;

    @Before
    public void openFromTargetPicker() throws Exception {
        // The drawer's Be Pro, then Be Pro on the upgrade screen's language card: the target picker.
        NewUpgradeActivity upgrade = WordsHost.fromDrawer(AppHost.returningUser(), R.id.bepro, NewUpgradeActivity.class).setup().get();
        settle(4);
        WordsHost.tall(upgrade.inappRecyclerView);
        int card = 0;
        while (!upgrade.skuDetailsList.get(card).packageName.startsWith("com.seltavik.ld.lang.convert_target_language_")) card++;
        AppHost.tap(upgrade.inappRecyclerView.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.img_download));
        TargetLanguageSelectionDialogs picker = WordsHost.started(upgrade, TargetLanguageSelectionDialogs.class).setup().get();
        AppHost.idle();
        RecyclerView list = picker.findViewById(R.id.Base_list1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 6000);
        // The first locked language: its row shows the "watch a video" icon.
        Intent next = null;
        for (int i = 0; next == null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.img_watch_vedio).getVisibility() == View.VISIBLE) {
                AppHost.tap(row.findViewById(R.id.rl_list_items));
                next = Shadows.shadowOf(picker).getNextStartedActivity();
            }
        }
        assertNotNull(next);
        assertEquals(SingleLanguageBePro.class.getName(), next.getComponent().getClassName());
        pro = Robolectric.buildActivity(SingleLanguageBePro.class, next).setup().get();
        settle(2);
    }

    /** The drawer's "Be Pro" leaves the process-wide upgrade flag set; the next test starts a new process. */
    @After
    public void newProcess() {
        ActionBarHomeActivity.isUpdateChecked = false;
    }

    private static SharedPreferences prefs() {
        return UpgradeJobsTest.prefs();
    }

    private static void settle(int seconds) {
        UpgradeJobsTest.settle(seconds);
    }

    private static boolean unlocked(SharedPreferences p) {
        return p.getBoolean("isTargetPurchased", false) || p.getBoolean("inapp_purchase", false)
                || p.getBoolean("job_schedule_change_target_lang", false) || p.getInt("vedio_watch_target_language_id", 0) != 0;
    }

    @Test
    public void languagePurchaseEndsUnpaidUntilAPurchaseIsHandedIn() throws Exception {
        // The price comes from the store's product details.
        assertEquals("$0.99", pro.priceText.getText().toString());
        assertEquals("com.seltavik.ld.lang.convert_target_language_"
                + prefs().getString("target_language_name", "").toLowerCase().replace(' ', '_'), pro.targetPackageName);

        AppHost.tap(pro.beProLayout);
        settle(1);
        assertFalse(unlocked(prefs()));
        assertNull(Shadows.shadowOf(pro).getNextStartedActivity());
        assertFalse(pro.isFinishing());

        pro.m(new h_2(0, ""), Collections.singletonList(UpgradeJobsTest.purchase(pro.targetPackageName, 1)));
        settle(1);
        assertTrue(prefs().getBoolean("isTargetPurchased", false));
        assertTrue(prefs().getBoolean("inapp_purchase", false));
        assertEquals(ActionBarHomeActivity.labels.get("KAlertPurchaseSuccessful"), ShadowToast.getTextOfLatestToast());
        Intent next = Shadows.shadowOf(pro).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rewardedVideoGivesNoTrialUntilARewardIsHandedIn() {
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // No video loads, so a tap on "Watch now" only says so; the language stays locked.
        assertEquals(View.VISIBLE, pro.watchVideoLayout.getVisibility());
        AppHost.tap(pro.watchVideoButton);
        settle(1);
        assertEquals(ActionBarHomeActivity.labels.get("lblMsgVedioNotLoadedTryAgainLater"), ShadowToast.getTextOfLatestToast());
        assertFalse(unlocked(prefs()));
        assertNull(jobs.getPendingJob(1005));
        assertNull(Shadows.shadowOf(pro).getNextStartedActivity());
        String language = prefs().getString("target_language_name", null);
        assertFalse(UserDatabase.getInstance(pro).isAlertAudio(language));

        // The video was watched to the end (the reward is handed in here) and then closed.
        long before = System.currentTimeMillis();
        RewardedAdCallbackImpl events = new RewardedAdCallbackImpl(
                new AudioPlayerManager.RewardCallback(ActionBarHomeActivity.rewardedAdsManager, pro, pro));
        events.G0(null);
        events.h2();
        settle(1);
        SharedPreferences p = prefs();
        assertTrue(p.getInt("target_language_id", 0) != 2);
        assertEquals(p.getInt("target_language_id", 0), p.getInt("vedio_watch_target_language_id", 0));
        assertTrue(p.getLong("last_date_vedio_watch_target_language_id", 0) >= before);
        assertTrue(p.getLong("lat_day_video_seen", 0) > 0);
        assertTrue(p.getBoolean("job_schedule_change_target_lang", false));
        assertFalse(p.getBoolean("isTargetPurchased", false));
        JobInfo job = jobs.getPendingJob(1005);
        assertNotNull(job);
        assertEquals(WatchVideoRewardJobService.class.getName(), job.getService().getClassName());
        assertEquals(172_800_000L, job.getMinLatencyMillis());
        Intent next = Shadows.shadowOf(pro).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The restart records the trial, which the language pickers accept in place of a purchase.
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        AppHost.idle();
        assertTrue(UserDatabase.getInstance(pro).isAlertAudio(language));
        assertFalse(prefs().getBoolean("from_switch_lingo_alert", true));
    }
}

/*
 * Robolectric tests of the word-of-the-day chain. The chain starts with work tagged
 * notification_wod, which, when run, posts notification 100 and queues the next day's work.
 * Tapping it leads through the launcher and the home screen to the word's detail. The tests also
 * cover the boot receiver that re-queues the work, and the settings that cancel, re-time or
 * restrict it to categories. launch prepares a returning user through AppHost, after which the
 * first test expects exactly one queued work. pending() and assertQueuedAt inspect the queue
 * through the WorkSpec rows, whose initialDelay holds the scheduled time.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.notificationWod.GetBootEventBroadcastReceiver;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The word-of-the-day work, its notification, and its settings. */
@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayJobsTest {
    private Application context;

    @Before
    public void launch() {
        context = RuntimeEnvironment.getApplication();
        AppHost.returningUser();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
    }

    /**
     * Only ENQUEUED work counts, so the job that has just run is not counted; its WorkSpec is read
     * from WorkManager's own database to get initialDelay.
     */
    private List<WorkSpec> pending() throws Exception {
        List<WorkSpec> specs = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag("notification_wod").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                specs.add(WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString()));
            }
        }
        return specs;
    }

    /** The queued work runs at its time, posts the notification that opens the word, and queues the next day. */
    @Test
    public void queuedWorkPostsWordOfTheDay() throws Exception {
        List<WorkSpec> queued = pending();
        assertEquals(1, queued.size());
        // Its time comes: WorkManager starts it (what its in-process scheduler does when the delay ends).
        WorkManagerImpl.getInstance(context).startWork(queued.get(0).id);
        AppHost.idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(100);
        assertNotNull(notification);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromWod", false));
        // A missing extra reads as 0; the query below then finds no row and moveToFirst fails.
        int wordId = open.getIntExtra("wordId", 0);
        String word = open.getStringExtra("wordName");
        assertTrue(text, word != null && text.contains(word));
        // The language columns are stored as meaning=<text>|...; the Danish meaning is the part
        // between meaning= and the first |, so meaning=abc|rest yields abc, and the notification
        // text must contain it.
        try (android.database.Cursor c = app.database.WordQueries.database.rawQuery(
                "select is_sample, Swedish, Danish from masterword where set_id = ?", new String[] {"" + wordId})) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertTrue(c.getString(1), c.getString(1).startsWith("meaning=" + word + "|"));
            String danish = c.getString(2).substring("meaning=".length(), c.getString(2).indexOf('|'));
            assertTrue(text, text.contains(danish));
        }
        // The tap goes through the launcher and home to the word's detail.
        android.app.Activity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        AppHost.idle();
        Intent home = Shadows.shadowOf(splash).getNextStartedActivity();
        android.app.Activity homeScreen = Robolectric.buildActivity(com.seltavik.ld.lang.activity.HomePhoneActivity.class, home).setup().get();
        AppHost.idle();
        Intent detail = Shadows.shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(com.seltavik.ld.lang.activity.WordDialog.class.getName(), detail.getComponent().getClassName());
        com.seltavik.ld.lang.activity.WordDialog dialog = Robolectric.buildActivity(com.seltavik.ld.lang.activity.WordDialog.class, detail).setup().get();
        assertTrue(text, text.contains(dialog.renderingView.getText().toString()));
        assertTrue(prefs().getBoolean("word_of_the_day_dialog_showed", false));
        // The next one is queued about a day later.
        queued = pending();
        assertEquals(1, queued.size());
        // A delay within 5 s of 86,400,000 ms, which is 24 hours.
        assertEquals(86_400_000L, queued.get(0).initialDelay, 5_000L);
    }

    /** After a reboot: the boot broadcast queues the work again for the set time (07:00 by default). */
    @Test
    public void bootRequeuesWork() throws Exception {
        // Emptying the queue first means any work found afterwards was queued by the boot
        // receiver.
        WorkManager.getInstance(context).cancelAllWorkByTag("notification_wod");
        assertTrue(pending().isEmpty());
        // The system hands BOOT_COMPLETED to the receiver the manifest declares for it.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());
        // The lookup goes by the manifest, so this checks that exactly one receiver is declared
        // for BOOT_COMPLETED.
        List<android.content.pm.ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(1, receivers.size());
        assertEquals(GetBootEventBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new GetBootEventBroadcastReceiver().onReceive(context, boot);
        AppHost.idle();
        assertQueuedAt(7, 0);
    }

    /** The one queued word-of-the-day work, due at the next hour:minute. */
    private void assertQueuedAt(int hour, int minute) throws Exception {
        List<WorkSpec> queued = pending();
        assertEquals(1, queued.size());
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) at.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(at.getTimeInMillis() - System.currentTimeMillis(), queued.get(0).initialDelay, 60_000L);
    }

    /** The switch cancels and re-queues the work; a new time re-queues it for that time. */
    @Test
    public void settingsSwitchAndTimeRequeue() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppHost.idle();
        // The first tap turns the notification off: the pref becomes false, the queue empties and
        // the category row is hidden.
        AppHost.tap(settings.sw_noti);
        assertFalse(prefs().getBoolean("sp_show_wod_notification", true));
        assertTrue(pending().isEmpty());
        assertEquals(android.view.View.GONE, settings.llselectedcategory.getVisibility());

        // A second tap turns it back on and queues one work again.
        AppHost.tap(settings.sw_noti);
        assertEquals(1, pending().size());

        AppHost.tap(settings.selected_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker to 20:30 before confirming it with the positive button.
        picker.updateTime(20, 30);
        AppHost.tap(picker.getButton(TimePickerDialog.BUTTON_POSITIVE));
        AppHost.idle();
        assertEquals(20, prefs().getInt("wod_set_time_in_hours", 0));
        assertEquals(30, prefs().getInt("wod_set_time_in_min", 0));
        // The time is shown in 12-hour form with a zero-padded hour: 20:30 appears as 08:30
        // followed by the PM label.
        assertEquals("08:30 " + settings.mLabelsMap.get("lblSettingPM"), settings.selected_time.getText().toString());
        assertQueuedAt(20, 30);
    }

    /** Categories picked for the word of the day are the only ones its words come from. */
    @Test
    public void pickedCategoriesBoundTheWords() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppHost.tap(settings.selectedcategory);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(825, pick.requestCode);
        com.seltavik.ld.lang.activity.SettingSelectionActivity selection =
                Robolectric.buildActivity(com.seltavik.ld.lang.activity.SettingSelectionActivity.class, pick.intent).setup().get();
        // the first visit copies the category table's order into user_category, which orders this list
        try (android.database.Cursor c = app.database.UserDatabase.database.rawQuery("select id_cat, cat_order from user_category", null)) {
            // Each user_category row must carry the same cat_order as its row in the category
            // table.
            while (c.moveToNext()) {
                try (android.database.Cursor o = app.database.WordQueries.database.rawQuery("select cat_order from category where cat_id = ?", new String[] {"" + c.getInt(0)})) {
                    assertTrue(o.moveToFirst());
                    assertEquals(o.getInt(0), c.getInt(1));
                }
            }
        }
        android.widget.ListView list = selection.categoryListView;
        // The assertions below expect the selection these taps leave to cover only the FOOD and
        // COLOURS super-categories.
        for (String name : new String[] {"Djur", "Siffror", "Familj", "Väder", "Kropp"}) AppHost.tapRow(list, name);
        AppHost.tap(selection.saveButton);
        AppHost.idle();
        selection.finish();
        // Saving a custom selection reports the lblPersonalized label as the chosen category text.
        assertEquals(selection.labels.get("lblPersonalized"),
                Shadows.shadowOf(selection).getResultIntent().getStringExtra("sp_selected_category"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each run starts the one pending work, which queues the next, so pending().get(0) is
        // always present; over eight runs every posted word must fall in the chosen
        // super-categories.
        for (int run = 0; run < 8; run++) {
            WorkManagerImpl.getInstance(context).startWork(pending().get(0).id);
            AppHost.idle();
            // Notification 100 is replaced on each run, so this reads the word posted by the
            // current run.
            int wordId = Shadows.shadowOf(Shadows.shadowOf(manager).getNotification(100).contentIntent).getSavedIntent().getIntExtra("wordId", 0);
            try (android.database.Cursor c = app.database.WordQueries.database.rawQuery(
                    "select super_category from masterword where set_id = ?", new String[] {"" + wordId})) {
                assertTrue(c.moveToFirst());
                assertTrue(c.getString(0), c.getString(0).equals("FOOD") || c.getString(0).equals("COLOURS"));
            }
        }
    }
}

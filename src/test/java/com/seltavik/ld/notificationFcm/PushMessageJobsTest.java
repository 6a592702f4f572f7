/*
 * Drives push data messages through FcmIntentService under Robolectric and checks what comes out:
 * the posted notification, the intent its tap carries and, for a data query, the rewritten word
 * row and the saved topic. Each test calls deliver, which tags the intent with the Firebase
 * messaging action, builds and creates the service, passes the same intent to handle and then
 * calls AppHost.idle. posted then reads a notification back by id from Robolectric's shadow
 * NotificationManager. The new-entity test follows the tap through SplashActivity and
 * HomePhoneActivity to WordDialog.
 */
package com.seltavik.ld.notificationFcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import app.database.WordQueries;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.seltavik.ld.lang.AppHost;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.activity.WordDialog;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A push data message handed to FcmIntentService becomes a notification or a word update. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobsTest {
    private Application context;

    @Before
    public void launch() {
        // posted reads notifications through this context, and the topic test reads shared
        // preferences through it.
        context = RuntimeEnvironment.getApplication();
        AppHost.returningUser();
    }

    /** Delivers a message as Firebase does: an intent with the message bundle as extras. */
    private void deliver(Intent message) {
        // The action is set before buildService, so the intent the service is built with and the
        // one passed to handle both carry it, because they are one object.
        message.setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // create() runs the service's onCreate before handle is called.
        FcmIntentService service = Robolectric.buildService(FcmIntentService.class, message).create().get();
        service.handle(message);
        AppHost.idle();
    }

    private Notification posted(int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric gives null when nothing was posted under this id, so the assertNotNull that
        // follows checks that a post happened.
        return Shadows.shadowOf(manager).getNotification(id);
    }

    /** "newentity": a notification whose tap goes through the launcher and home to the word. */
    @Test
    public void newEntityOpensTheWord() {
        // An earlier one with no notification part: the tap of the later one still opens its own word.
        deliver(new Intent().putExtra("newentity", "102"));
        // Only this later message has a notification body. The tap extra of 101 rather than 102
        // shows that the earlier delivery's word did not carry over into this notification.
        deliver(new Intent().putExtra("newentity", "101").putExtra("gcm.notification.body", "A new word!"));
        Notification notification = posted(0);
        assertNotNull(notification);
        assertEquals("A new word!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The default of 0 makes the assertion fail when the extra is missing or is not an int.
        assertEquals(101, tap.getIntExtra("gcm_entity_id", 0));

        Activity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        AppHost.idle();
        // getNextStartedActivity gives null if the splash started nothing, so the next line would
        // fail with a NullPointerException rather than an assertion error.
        Intent homeIntent = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(com.seltavik.ld.lang.activity.HomePhoneActivity.class.getName(), homeIntent.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(com.seltavik.ld.lang.activity.HomePhoneActivity.class, homeIntent).setup().get();
        AppHost.idle();
        // The home screen must go on to the word dialog by itself, using the word id it got
        // through the intent chain.
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(WordDialog.class.getName(), detail.getComponent().getClassName());
        WordDialog word = Robolectric.buildActivity(WordDialog.class, detail).setup().get();
        // Word 101 must render as "kat" once the dialog is set up.
        assertEquals("kat", word.renderingView.getText().toString());
    }

    /** "gcmdata" with a data query: the word row is rewritten, a notification tells of it, the topic moves on. */
    @Test
    public void dataQueryUpdatesTheWord() throws Exception {
        // In dataquery, fields are separated by #@# and each name is separated from its value by
        // #$#. The fields give the entity id, the table masterword, the column Swedish, the new
        // value and the update action.
        JSONObject data = new JSONObject().put("message", "Words updated").put("topic_ready", "2.0")
                .put("dataquery", "entity_id#$#1011#@#entity_table_name#$#masterword#@#column_name#$#Swedish"
                        + "#@#value#$#meaning=kisse|phonetic='kis-se|audio=sv_101.mp3#@#action#$#update");
        deliver(new Intent().putExtra("gcmdata", data.toString()));
        // The host runs the enqueued database job.
        FcmUpdateDbIntentService job = Robolectric.buildService(FcmUpdateDbIntentService.class).create().get();
        // The extras repeat the message text, the raw dataquery string and topic_ready, each under
        // its own key.
        job.onHandleWork(new Intent().putExtra("intent_fcm_message_str", "Words updated")
                .putExtra("intent_fcm_update_data_body_str", data.getString("dataquery"))
                .putExtra("intent_fcm_next_ready_topic", "2.0"));
        // try-with-resources closes the cursor even when the assertion fails.
        try (Cursor c = WordQueries.database.rawQuery("select Swedish from masterword where set_id = 101", null)) {
            c.moveToFirst();
            assertEquals("meaning=kisse|phonetic='kis-se|audio=sv_101.mp3", c.getString(0));
        }
        // Both gcmdata tests read their notification under id 26.
        assertEquals("Words updated", posted(26).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The topic_ready value must end up stored as subscribed_topic. The null default makes the
        // test fail if the key was never written.
        assertEquals("2.0", context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE)
                .getString("subscribed_topic", null));
    }

    /** "gcmdata" with only a message (and no package): a notification that opens the app. */
    @Test
    public void plainMessageNotifies() throws Exception {
        // Here the JSON has only a message, with no dataquery or topic_ready, so no database job
        // is involved.
        deliver(new Intent().putExtra("gcmdata", new JSONObject().put("message", "Learn five new words today").toString()));
        Notification notification = posted(26);
        assertNotNull(notification);
        assertEquals("Learn five new words today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The false default makes this fail unless the tap intent marks itself as coming from a
        // push.
        assertTrue(tap.getBooleanExtra("fromGcm", false));
    }
}

/*
 * Walks a word contribution from the home screen's drawer to storage under Robolectric. The setup
 * builds the home activity, and fillForm opens the form and picks a category through a nested
 * selection activity whose result is passed back by hand. runSaveJob then runs the saving service
 * directly in place of the queued job. Online tests read the JSON documents written under the
 * app's files directory, and the offline test reads the pending row in firebase_contribution.
 * Stored state exists only after runSaveJob, so each assertion on a document or row has to follow
 * that call.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import app.database.UserDatabase;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import com.seltavik.ld.lang.service.SaveContributionToFirebaseService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contribute a word from the drawer; saved to Firestore online, kept as a pending row offline. */
@RunWith(RobolectricTestRunner.class)
public class ContributeJobsTest {
    /**
     * Built fresh before each test; fillForm reads the activities this home screen started.
     */
    private HomePhoneActivity home;

    @Before
    public void openHome() {
        Intent intent = WordsHost.returningUser();
        FirebaseAuth.getInstance().h();
        // setup() runs the activity through create, start and resume, and settle lets posted work
        // finish before any test taps the drawer.
        home = Robolectric.buildActivity(HomePhoneActivity.class, intent).setup().get();
        AppHost.settle();
    }

    /** Drawer "contribute" → the form with a category picked, the word and its rendering typed. */
    private ContributeDialog fillForm(String word, String rendering) {
        AppHost.tapDrawer(home, R.id.contribute);
        // Robolectric records a started activity instead of launching it, so the form is built
        // from the captured intent, and 815 pins the request code the home screen starts it with.
        ShadowActivity.IntentForResult form = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(815, form.requestCode);
        ContributeDialog contribute = Robolectric.buildActivity(ContributeDialog.class, form.intent).setup().get();
        AppHost.tap(contribute.categoryTextView);
        // Tapping the category field starts the selection activity for a result, checked here by
        // class name.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(contribute).getNextStartedActivityForResult();
        assertEquals(SelectionDialog.class.getName(), picker.intent.getComponent().getClassName());
        SelectionDialog categories = Robolectric.buildActivity(SelectionDialog.class, picker.intent).setup().get();
        AppHost.settle();
        AppHost.tapRow(categories.listView, "Djur");
        // The picker's result code and intent are delivered to the form by hand because built
        // activities do not pass results to each other; without this the category stays empty and
        // the submit is refused, as contributionWithoutCategoryIsRefused shows.
        Shadows.shadowOf(contribute).receiveResult(picker.intent, Shadows.shadowOf(categories).getResultCode(),
                Shadows.shadowOf(categories).getResultIntent());
        contribute.wordEditText.setText(word);
        contribute.renderingEditText.setText(rendering);
        return contribute;
    }

    /** What the host does with the enqueued job: runs the saving service. */
    private static void runSaveJob(Context context) {
        // The service is created and onHandleWork is called on the test thread, so the save has
        // run when the call returns; settle then drains the work it posted.
        SaveContributionToFirebaseService service = Robolectric.buildService(SaveContributionToFirebaseService.class).create().get();
        service.onHandleWork(new Intent(context, SaveContributionToFirebaseService.class));
        AppHost.settle();
    }

    /** A guest contributes: "continue" signs in anonymously, and the word lands in the user's contributions. */
    @Test
    public void contributionIsSavedToFirestore() throws Exception {
        ContributeDialog contribute = fillForm("zebra", "sebra");
        AppHost.tap(contribute.contributeButton);
        // For a guest the contribute tap does not save at once: it starts the sign-in chooser for
        // a result with request code 3.
        ShadowActivity.IntentForResult choose = Shadows.shadowOf(contribute).getNextStartedActivityForResult();
        assertEquals(3, choose.requestCode);
        SelectionDialogEmailID chooser = Robolectric.buildActivity(SelectionDialogEmailID.class, choose.intent).setup().get();
        // The chooser's skip button is the "continue" path; the chooser must finish before its
        // result is handed back.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.skip_btn));
        AppHost.settle();
        assertTrue(chooser.isFinishing());
        Shadows.shadowOf(contribute).receiveResult(choose.intent, Shadows.shadowOf(chooser).getResultCode(),
                Shadows.shadowOf(chooser).getResultIntent());
        runSaveJob(contribute);
        assertTrue(contribute.isFinishing());
        // After the job the form finishes and returns contribute_counter set to true.
        assertTrue(Shadows.shadowOf(contribute).getResultIntent().getBooleanExtra("contribute_counter", false));

        // The user id is read only after the chooser step, and the directory mirrors the
        // collection path
        // user_contribution/android/Language/Scandinavian_26/users/<uid>/contributions.
        String uid = app.util2.AppUtil.getUserId();
        File dir = new File(contribute.getFilesDir(), "firestore/user_contribution/android/Language/Scandinavian_26/users/" + uid + "/contributions");
        File[] docs = dir.listFiles();
        assertNotNull(dir.toString(), docs);
        // Exactly one document, so one contribute tap must lead to one save.
        assertEquals(1, docs.length);
        JSONObject doc = new JSONObject(new String(Files.readAllBytes(docs[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("zebra", doc.getString("_entity_name"));
        assertEquals("sebra", doc.getString("rendering"));
        assertEquals("Djur", doc.getString("category"));
        // The target language is compared ignoring case, so "danish" or "DANISH" also pass.
        assertTrue("Danish".equalsIgnoreCase(doc.getString("target_language")));
        assertEquals("26", doc.getString("_app_id"));
    }

    /** A recorded pronunciation is uploaded to Storage and named in the document's audio_url. */
    @Test
    public void recordedAudioIsUploaded() throws Exception {
        FirebaseAuth.getInstance().e();
        AppHost.settle();
        ContributeDialog contribute = fillForm("zebra", "sebra");
        AppHost.tap(contribute.recordToggleButton);
        // One tap starts recording (state 1) and the next stops it (state 0); the contribute tap
        // then comes with the recording finished.
        assertEquals(1, contribute.recordingState);
        AppHost.tap(contribute.recordToggleButton);
        assertEquals(0, contribute.recordingState);
        AppHost.tap(contribute.contributeButton);
        AppHost.settle();
        runSaveJob(contribute);

        // audioUrl is read from the form's contributionData after the job and has to begin with
        // the user id followed by "_0_".
        String audio = contribute.contributionData.audioUrl;
        assertTrue(audio, audio.startsWith(app.util2.AppUtil.getUserId() + "_0_"));
        // The uploaded file sits under storage/<package>.appspot.com/user_contribution/user_audio/
        // followed by the same name.
        File stored = new File(contribute.getFilesDir(), "storage/" + contribute.getPackageName() + ".appspot.com/user_contribution/user_audio/" + audio);
        assertTrue(stored.toString(), stored.isFile());
        File[] docs = new File(contribute.getFilesDir(), "firestore/user_contribution/android/Language/Scandinavian_26/users/"
                + app.util2.AppUtil.getUserId() + "/contributions").listFiles();
        JSONObject doc = new JSONObject(new String(Files.readAllBytes(docs[0].toPath()), StandardCharsets.UTF_8));
        // The document names exactly the uploaded file.
        assertEquals(audio, doc.getString("audio_url"));
    }

    /** With no category picked, the form is refused with the required-field warning. */
    @Test
    public void contributionWithoutCategoryIsRefused() {
        AppHost.tapDrawer(home, R.id.contribute);
        // No category is picked here, so the form is built straight from the home screen's started
        // intent.
        ContributeDialog contribute = Robolectric.buildActivity(ContributeDialog.class,
                Shadows.shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        contribute.wordEditText.setText("zebra");
        contribute.renderingEditText.setText("sebra");
        AppHost.tap(contribute.contributeButton);
        // The expected text comes from the form's own labels6 map, so the check holds in any
        // interface language.
        assertEquals(contribute.labels6.get("msgMandatoryFieldValidationAlert"), ShadowToast.getTextOfLatestToast());
    }

    /** Offline, a signed-in user's contribution is kept in firebase_contribution for a later upload. */
    @Test
    public void offlineContributionIsKeptPending() {
        FirebaseAuth.getInstance().e();
        AppHost.settle();
        ContributeDialog contribute = fillForm("zebra", "sebra");
        ConnectivityManager connectivity = (ConnectivityManager) contribute.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes connectivity checks report offline before the contribute
        // tap.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.tap(contribute.contributeButton);
        runSaveJob(contribute);
        assertTrue(contribute.isFinishing());
        // The cursor is closed by try-with-resources; post_details holds the serialized
        // contribution, and both words must appear in it, with category "Language" and table_name
        // "ld_word".
        try (Cursor c = UserDatabase.database.rawQuery("select post_details, category, table_name from firebase_contribution", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(0), c.getString(0).contains("zebra") && c.getString(0).contains("sebra"));
            assertEquals("Language", c.getString(1));
            assertEquals("ld_word", c.getString(2));
        }
    }
}

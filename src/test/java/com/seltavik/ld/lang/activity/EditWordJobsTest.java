/*
 * Opens the word editor the way a user reaches it: home screen, the Djur category, the word list,
 * then the edit button of the first row. The editor is built from the intent the word list started
 * for a result, and that intent is kept so tests can check its request code and extras. The saving
 * service is run directly, and the test then reads the document written under the files directory.
 * The second test shows that a missing phonetic stops the submit before the editor starts saving
 * or finishes.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Suggest a correction from a word row's edit button (Djur → katt), signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class EditWordJobsTest {
    private EditWordDialog edit;
    /**
     * The captured start of the editor, kept for its request code and wordSetId extra.
     */
    private ShadowActivity.IntentForResult opened;

    @Before
    public void openEditor() {
        Intent home = WordsHost.returningUser();
        FirebaseAuth.getInstance().e();
        HomePhoneActivity homeScreen = Robolectric.buildActivity(HomePhoneActivity.class, home).setup().get();
        AppHost.settle();
        ListView categories = homeScreen.findViewById(R.id.lv_categories);
        AppHost.tapRow(categories, "Djur");
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class,
                Shadows.shadowOf(homeScreen).getNextStartedActivity()).setup().get();
        AppHost.settle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // layout helper and the tall-screen qualifier on the class come before the lookup.
        WordsHost.tall(words.wordsRecycler);
        RecyclerView.ViewHolder row = words.wordsRecycler.findViewHolderForAdapterPosition(0);
        AppHost.tap(row.itemView.findViewById(R.id.btn_edit));
        opened = Shadows.shadowOf(words).getNextStartedActivityForResult();
        edit = Robolectric.buildActivity(EditWordDialog.class, opened.intent).setup().get();
    }

    /** The editor names the word; the corrected rendering and phonetic go to the user's contributions. */
    @Test
    public void correctionIsSavedToFirestore() throws Exception {
        // 805 is the request code the word list uses for the editor, and wordSetId "101"
        // identifies the first row's word.
        assertEquals(805, opened.requestCode);
        assertEquals("101", opened.intent.getStringExtra("wordSetId"));
        // The editor is prefilled with the word, "katt", which stays unchanged; only rendering and
        // phonetic are corrected.
        assertEquals("katt", edit.wordInput.getText().toString());
        edit.renderingInput.setText("killing");
        edit.phoneticInput.setText("kil-ling");
        AppHost.tap(edit.submitButton);
        // Same direct run of the saving service as in the contribute tests; the editor finishes
        // once it has handed the correction over.
        SaveContributionToFirebaseService service = Robolectric.buildService(SaveContributionToFirebaseService.class).create().get();
        service.onHandleWork(new Intent(edit, SaveContributionToFirebaseService.class));
        AppHost.settle();
        assertTrue(edit.isFinishing());

        File dir = new File(edit.getFilesDir(), "firestore/user_contribution/android/Language/Scandinavian_26/users/"
                + app.util2.AppUtil.getUserId() + "/contributions");
        File[] docs = dir.listFiles();
        assertNotNull(dir.toString(), docs);
        assertEquals(1, docs.length);
        // The file name ends with the word's id, 101, the same value as _entity_id in the body.
        assertTrue(docs[0].getName(), docs[0].getName().endsWith("_ld-word_101.json"));
        JSONObject doc = new JSONObject(new String(Files.readAllBytes(docs[0].toPath()), StandardCharsets.UTF_8));
        // _entity_id is read as a number, and the category comes from the list the editor was
        // opened from.
        assertEquals(101, doc.getInt("_entity_id"));
        assertEquals("katt", doc.getString("_entity_name"));
        assertEquals("killing", doc.getString("rendering"));
        assertEquals("kil-ling", doc.getString("phonetic"));
        assertEquals("Djur", doc.getString("category"));
    }

    /** Without a phonetic spelling nothing is sent: a toast asks for the mandatory fields. */
    @Test
    public void missingPhoneticIsRefused() {
        // The phonetic field is left empty while the rendering is filled.
        edit.renderingInput.setText("killing");
        AppHost.tap(edit.submitButton);
        assertEquals(edit.labels.get("msgMandatoryFieldValidationAlert"), ShadowToast.getTextOfLatestToast());
        // isSubmitting stays false and the editor stays open, so the refusal happens before any
        // save begins.
        assertFalse(edit.isSubmitting);
        assertFalse(edit.isFinishing());
    }
}

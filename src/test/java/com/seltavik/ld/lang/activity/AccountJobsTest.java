/*
 * Exercises account flows on the home screen of a returning user in a tall 360 by 1400 dp screen:
 * guest sign-in from the drawer header, linking the guest to an email, email sign-in and sign-out,
 * refused passwords, and favourites moving between accounts. Results are read from FirebaseAuth's
 * current user, the app's prefs, the drawer header text and menu, the local UserDatabase
 * favourites, and JSON documents under the files directory. The header view and menu are static
 * fields of ActionBarWithNavigationActivity, so each check reads whichever screen was shown last.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import com.seltavik.ld.lang.service.MigrateAnonymousUserDataToPrimary;
import app.database.UserDatabase;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign in as a guest from the drawer header, link the guest to an email, sign out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AccountJobsTest {
    private HomePhoneActivity home;

    @Before
    public void openHome() {
        FirebaseAuth.getInstance().h();
        // The home screen is the one that the second launcher run opens, so every test starts with
        // a language pair already chosen.
        home = WordsHost.home(AppHost.returningUser());
    }

    private JSONObject loginInfo(String uid) throws Exception {
        File doc = new File(home.getFilesDir(), "firestore/user_detail/" + uid + "/profile/login_info.json");
        return new JSONObject(new String(Files.readAllBytes(doc.toPath()), "UTF-8"));
    }

    /** Opens the drawer of the screen last shown and taps its header (the user's name or "sign in"). */
    private void tapHeader() {
        // Walks up from the header view to its DrawerLayout; with no such ancestor the loop
        // reaches a null parent and throws.
        android.view.ViewParent drawer = ActionBarWithNavigationActivity.userNameView.getParent();
        while (!(drawer instanceof androidx.drawerlayout.widget.DrawerLayout)) drawer = drawer.getParent();
        ((androidx.drawerlayout.widget.DrawerLayout) drawer).openDrawer(androidx.core.view.GravityCompat.START, false);
        AppHost.settle();
        // The drawer is opened first because tap fails on a view that is not shown.
        AppHost.tap(ActionBarWithNavigationActivity.userNameView);
    }

    /** What the system does with work queued for a JobIntentService: hands it to the service. */
    private void runMigration() {
        // The service is created and its work handled directly on the test thread; settle then
        // runs whatever that work posted to the main looper.
        Robolectric.buildService(MigrateAnonymousUserDataToPrimary.class).create().get()
                .onHandleWork(new android.content.Intent(home, MigrateAnonymousUserDataToPrimary.class));
        AppHost.settle();
    }

    @Test
    public void guestSignInThenLinkKeepsTheUid() throws Exception {
        // Before any sign-in the header shows the lblSignIn label.
        assertEquals(home.labels2.get("lblSignIn"), ActionBarWithNavigationActivity.userNameView.getText().toString());
        tapHeader();
        Dialog chooser = ShadowDialog.getLatestDialog();
        AppHost.tap(chooser.findViewById(R.id.rl_login_guest));
        AppHost.settle();
        // Kept so the check after linking can show the uid stays the same.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(WordsHost.prefs().getBoolean("IS_FIREBASE_LOGIN", false));
        assertEquals(uid, WordsHost.prefs().getString("FIREBASE_USER_ID", null));
        // 1 marks the guest; after linking the same document holds 0.
        assertEquals(1, loginInfo(uid).getInt("is_anonymous"));
        assertTrue(ActionBarWithNavigationActivity.navMenu.findItem(R.id.logout).isVisible());

        // The guest taps the header again: link the account to an email.
        Dialog link = linkDialog("ann@example.org");
        ((EditText) link.findViewById(R.id.edit_name)).setText("Ann Berg");
        ((EditText) link.findViewById(R.id.edit_password)).setText("secret1");
        AppHost.tap(link.findViewById(R.id.btn_ok));
        AppHost.settle();
        // The assertions below hold only after the queued migration work has run.
        runMigration();
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(0, loginInfo(uid).getInt("is_anonymous"));
        assertEquals("ann@example.org", loginInfo(uid).getString("user_email"));
        assertEquals("Ann Berg", ActionBarWithNavigationActivity.userNameView.getText().toString());
    }

    /** Email sign-in through the sign-in screen (request 990), then sign-out from the drawer clears the local favourites. */
    @Test
    public void emailSignInAndSignOut() throws Exception {
        tapHeader();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_login_mail));
        // The same intent object is handed back with the result below, so it is kept here.
        android.content.Intent signIn = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        // The sign-in screen it opens: the email and password typed in, Sign in makes the new account and answers.
        com.firebase.ui.auth.KickoffActivity form = WordsHost.started(signIn, com.firebase.ui.auth.KickoffActivity.class).setup().get();
        form.emailEdit.setText("bo@example.org");
        form.passwordEdit.setText("secret1");
        android.view.ViewGroup fields = (android.view.ViewGroup) form.emailEdit.getParent();
        // Relies on the Sign in button being the last child of the fields' parent.
        AppHost.tap(fields.getChildAt(fields.getChildCount() - 1)); // Sign in, below the fields
        assertTrue(form.isFinishing());
        // Routes the form's result code and data back to home, as the system would for the
        // request.
        Shadows.shadowOf(home).receiveResult(signIn, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        AppHost.settle();
        // The header shows the part of the email before the at sign.
        assertEquals("bo", ActionBarWithNavigationActivity.userNameView.getText().toString());
        assertTrue(WordsHost.prefs().getBoolean("IS_FIREBASE_LOGIN", false));
        // A local favourite for set 101 is added so that sign-out's clearing shows in the last
        // check.
        UserDatabase.getInstance(home).addKeyTag(0, 101, "pkg_iLP_ldprodlangpkg", 1);

        AppHost.tapDrawer(home, R.id.logout);
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.labels2.get("lblSureToSignOut"), Shadows.shadowOf(confirm).getTitle().toString());
        AppHost.tap(confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        AppHost.settle();
        // settle only moves the looper's clock, so a real pause sits between two settles before
        // the sign-out checks.
        Thread.sleep(300);
        AppHost.settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(WordsHost.prefs().getBoolean("IS_FIREBASE_LOGIN", true));
        assertEquals(home.labels2.get("lblSignIn"), ActionBarWithNavigationActivity.userNameView.getText().toString());
        assertFalse(ActionBarWithNavigationActivity.navMenu.findItem(R.id.logout).isVisible());
        // The favourite added before sign-out is gone.
        assertEquals(0, UserDatabase.getInstance(home).getFavouriteKeys("pkg_iLP_ldprodlangpkg").size());
    }

    /** Refusals: a weak password is not linked; a known email with a wrong password does not sign in. */
    @Test
    public void linkRefusesWeakOrWrongPasswords() {
        // An account for bo@example.org exists already (made on another device).
        FirebaseAuth.getInstance().signInOrCreate("bo@example.org", "secret1");
        FirebaseAuth.getInstance().h();
        tapHeader();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_login_guest));
        AppHost.settle();
        // The new guest's uid; a refused link must leave it as the current user.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        Dialog link = linkDialog("ann@example.org");
        EditText password = link.findViewById(R.id.edit_password);
        ((EditText) link.findViewById(R.id.edit_name)).setText("Ann Berg");
        // Three characters, below the six that the error text asks for.
        password.setText("abc");
        AppHost.tap(link.findViewById(R.id.btn_ok));
        AppHost.settle();
        assertEquals("Password not strong enough, use at least 6 character.", String.valueOf(password.getError()));
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().P0());

        // The second lookup is made in a fresh link dialog, now with an email that already has an
        // account.
        link = linkDialog("bo@example.org");
        password = link.findViewById(R.id.edit_password);
        // A known email asks no name.
        assertEquals(android.view.View.GONE, link.findViewById(R.id.edit_name).getVisibility());
        password.setText("wrong12");
        AppHost.tap(link.findViewById(R.id.btn_ok));
        AppHost.settle();
        assertEquals("Password is incorrect", String.valueOf(password.getError()));
        // The wrong password keeps the guest signed in under the same uid.
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /** The guest's header tap: the link dialog, with the email entered and looked up. */
    private Dialog linkDialog(String email) {
        // For a signed-in guest the header opens the link dialog; the first OK submits only the
        // email, and the same dialog is returned for the name and password step.
        tapHeader();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.edit_email)).setText(email);
        AppHost.tap(link.findViewById(R.id.btn_ok));
        AppHost.settle();
        return link;
    }

    /** A guest who signs in to an existing account through the link dialog takes the starred words along. */
    @Test
    public void guestFavouritesMoveToTheAccountSignedInTo() throws Exception {
        FirebaseAuth.getInstance().signInOrCreate("bo@example.org", "secret1");
        // The account's uid is kept before a separate guest session starts, so the two can be told
        // apart after migration.
        String account = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseAuth.getInstance().h();
        tapHeader();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_login_guest));
        AppHost.settle();
        String guest = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // The guest stars "katt" in the Djur (Animals) list.
        AppHost.tapRow(home.findViewById(R.id.lv_categories), "Djur");
        // Granted before the words screen is built, so its setup runs with the permission held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.settle();
        WordsHost.tall(words.wordsRecycler);
        // Position 0 is the first word row, whose star is tapped.
        AppHost.tap(words.wordsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_rating));
        AppHost.settle();
        // The starred word is stored under the guest's uid before any linking.
        assertTrue(favourite(guest, 101).exists());

        Dialog link = linkDialog("bo@example.org");
        ((EditText) link.findViewById(R.id.edit_password)).setText("secret1");
        AppHost.tap(link.findViewById(R.id.btn_ok));
        AppHost.settle();
        // Only after migration do the account uid and the copied favourite file hold.
        runMigration();
        assertEquals(account, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // The favourite now exists under the account's uid, not only the guest's.
        assertTrue(favourite(account, 101).exists());
        assertEquals("bo", ActionBarWithNavigationActivity.userNameView.getText().toString());
    }

    /** A favourite that the account signed in to holds is merged in once, under the word list's category, and one tap on its star clears it. */
    @Test
    public void mergedFavouriteIsClearedInOneTap() throws Exception {
        // Signs in to the account and writes a favourite document for set 101 under it, as if
        // starred elsewhere.
        FirebaseAuth.getInstance().signInOrCreate("bo@example.org", "secret1");
        String account = FirebaseAuth.getInstance().getCurrentUser().getUid();
        java.util.Map<String, Object> starred = new java.util.HashMap<>();
        starred.put("entity_id", 101); // "cat", starred on another device
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("user_contribution").document("language")
                .collection("user_collection").document(account).collection("favourite_collection").document("language_101").set(starred);
        AppHost.tapDrawer(home, R.id.edubank);
        AppHost.settle();
        // After the drawer item is tapped and the looper settles, the local database holds exactly
        // one key, the merged favourite.
        assertEquals(1, UserDatabase.getInstance(home).getFavouriteKeys("pkg_iLP_ldprodlangpkg").size());

        android.widget.ListView categories = home.findViewById(R.id.lv_categories);
        AppHost.tapRow(categories, "Djur");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.settle();
        WordsHost.tall(words.wordsRecycler);
        AppHost.tap(words.wordsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_rating));
        // tap already settles the looper, so one tap on the star leaves no local favourite.
        assertEquals(0, UserDatabase.getInstance(home).getFavouriteKeys("pkg_iLP_ldprodlangpkg").size());
    }

    private File favourite(String uid, int setId) {
        // For uid u1 and set 101 this is
        // .../user_collection/u1/favourite_collection/language_101.json, the same document name
        // written in the merge test.
        return new File(home.getFilesDir(), "firestore/user_contribution/language/user_collection/" + uid
                + "/favourite_collection/language_" + setId + ".json");
    }
}

/*
 * Base activity that builds a navigation drawer, keeps its header in step with the Firebase
 * sign-in state, and routes drawer taps to the app's other screens, dialogs and external intents.
 * setupNavigation must run first: it fills the static prefs2, prefsEditor, labels2, userNameView,
 * userImageView and navMenu that nearly every other method reads, and it creates drawerToggle,
 * which onPostCreate and onOptionsItemSelected use while drawerEnabled is true. Because those
 * fields are static, each activity that calls setupNavigation replaces the views and preferences
 * seen by all instances. Sign-in paths (the login chooser dialog, the email sign-in screen and the
 * link-account dialog) lead to refreshUserInfo, which updates the header, writes profile data to
 * the database and hands the result to onSignInComplete. Sign-out runs from handleLogout through
 * showSignOutDialog to signOutUser, which resets the header and preferences.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import app.callbacks.CompletionCallback;
import app.callbacks.EmailCheckCallback;
import app.database.AnalyticsTracker;
import app.database.CircleTransform;
import app.database.ContributionSyncTask;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.model.FeaturedApp;
import app.model.WordItem2;
import app.ui.listeners.AccountLinkListener;
import app.ui.listeners.ActivityTaskRunnable;
import app.ui.listeners.AnonymousLoginCallback;
import app.ui.listeners.ContactUsFragment;
import app.ui.listeners.FirebaseLinkCallback;
import app.ui.listeners.GuestLoginClickListener;
import app.ui.listeners.HomeNavigationRunnable;
import app.ui.listeners.ReopenClickListener;
import app.ui.listeners.SubscriptionCheckCallback;
import app.ui.listeners.ThemeSheetFragment;
import app.util2.AppUtil;
import app.util2.PotpourriLanguageStore;

import com.seltavik.ld.lang.service.MigrateAnonymousUserDataToPrimary;
import com.seltavik.ld.lang.subscirption.ui.SubscriptionActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import d.a0.y;

import app.ads.callbacks.jo;
import e.f.b.b.n.i0;
import e.f.b.b.n.i_2;
import e.f.e.m.d0;
import e.f.e.m.i0.c0;
import e.f.e.m.p;
import e.f.e.m.r;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class ActionBarWithNavigationActivity extends ActionBarPopupActivity {
    /**
     * Shared preference file opened in setupNavigation. It holds the login state
     * (IS_FIREBASE_LOGIN), purchase flags, review counters and screen width, and it is null until
     * setupNavigation has run in some instance.
     */
    public static SharedPreferences prefs2;
    /**
     * Editor for prefs2, created once alongside it and reused for every write in this class;
     * writes are committed with apply().
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Localized UI strings keyed by label name, loaded by ActionBarHomeActivity.loadLabels in
     * setupNavigation. A key that is not present gives a null value to whatever reads it.
     */
    public static HashMap<String, String> labels2;
    public NavigationView navView;
    /**
     * Cross-promotion entries shown as more_app1 to more_app5. Only the first five can have a
     * drawer item, and list index n backs item n+1.
     */
    public static ArrayList<FeaturedApp> featuredApps = new ArrayList<>();
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    /**
     * Header avatar and name views, kept static so the listeners and callbacks in this class can
     * reach them; set in setupNavigation from the header at index 0.
     */
    public static ImageView userImageView;
    public static TextView userNameView;
    /**
     * Drawer menu, read again from navView when the featured apps are laid out.
     */
    public static Menu navMenu;
    /**
     * The five more_app item slots in drawer order, filled only when featuredApps is non-empty.
     */
    public ArrayList<MenuItem> moreAppItems;
    /**
     * When true, onPrepareOptionsMenu expects an action_search item and hides it while the drawer
     * is open.
     */
    public boolean searchEnabled = false;
    public boolean navigationEnabled = false;
    public static Context appContext2;
    /**
     * Intent handed to startEmailSignIn or requestLogin, kept on the instance while that sign-in
     * request is running.
     */
    public Intent pendingIntent;
    /**
     * Set to true on the UI thread after an email sign-in or account creation has finished its
     * data migration step.
     */
    public boolean signedIn;
    /**
     * Selects the step of the link-account dialog's OK button: false checks the email, true
     * validates the password and then signs in or creates the account. showLinkAccountDialog
     * resets it to false each time it opens.
     */
    public boolean passwordMode;
    /**
     * Guards every use of drawerToggle. Leave it true only if setupNavigation runs before
     * onPostCreate, because the toggle is created there.
     */
    public boolean drawerEnabled = true;
    /**
     * Chooses the link dialog's final action: true signs in to an existing email account, false
     * creates a new one through createAccountWithEmail.
     */
    public boolean emailLinkEnabled;
    /**
     * When true, onPrepareOptionsMenu hides every options item except search and
     * language_selection.
     */
    public boolean menuHidden = false;
    public View navHeaderView;
    /**
     * Rate-app drawer title, capitalized from lblSettingRateApp, with each '!' replaced by a space
     * after a language change.
     */
    public String rateAppText = "";
    /**
     * Snapshot of SP_CONTRIBUTE_APPIRATER_COUNTER taken each time the contribute screen returns,
     * used to decide on the review prompt.
     */
    public int contributeCounter;

    /**
     * Potpourri language store, rebuilt and loaded each time the potpourri drawer item is tapped.
     */
    public PotpourriLanguageStore potpourriManager;
    public static int lastTabIndex = 0;

    public ActionBarWithNavigationActivity() {}

    public ActionBarWithNavigationActivity(boolean flag) {
        super(flag);
    }

    /**
     * Deletes by id every favourite entry stored under the pkg_iLP_ldprodlangpkg package, going
     * back to UserDatabase for each delete. An empty list leaves the database untouched.
     */
    public static void deleteLocalPackages(ActionBarWithNavigationActivity keycategorylistactivity) {
        ArrayList arraylist = UserDatabase.getInstance(keycategorylistactivity).getFavouriteKeys("pkg_iLP_ldprodlangpkg");
        if (arraylist.size() > 0) {
            for (int i = 0; i < arraylist.size(); i++) {
                UserDatabase.getInstance(keycategorylistactivity).deleteKeyTag(((WordItem2) arraylist.get(i)).id);
            }
        }
    }

    /**
     * Opens the email/password sign-in screen under request code 990, which onActivityResult
     * handles. Nothing happens when AppUtil.checkNetwork returns false; otherwise the intent is
     * stored in pendingIntent before the screen starts.
     */
    public final void startEmailSignIn(Intent intent, boolean flag) {
        if (AppUtil.checkNetwork(this, Boolean.TRUE, null)) {
            pendingIntent = intent;
            // Email/password provider for the sign-in screen
            e.e.a.a.e_2.b[] providers = new e.e.a.a.e_2.b[1];
            Bundle bundle = new Bundle();
            // e_2.c must contain "password"; otherwise an IllegalArgumentException escapes to the
            // caller, since it is thrown before the try block below.
            if (!e.e.a.a.e_2.c.contains("password")) {
                throw new IllegalArgumentException("Unknown provider: " + "password");
            }
            if (0 != 0) {
                e.f.e.m.a codeSettings = (e.f.e.m.a) bundle.getParcelable("action_code_settings");
                y.n(codeSettings, "ActionCodeSettings cannot be null when using email link sign in.");
                if (!codeSettings.i) {
                    throw new IllegalStateException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.");
                }
            }
            // The single provider is built from "password" and the empty bundle, and wrapped as a
            // one-element list for the builder.
            providers[0] = new e.e.a.a.e_2.b("password", bundle, null);
            List list = Arrays.asList(providers);
            try {
                // Builder settings are the provider list, the terms and privacy pages, the
                // launcher icon and AppTheme. Any exception from building or launching is printed,
                // and the sign-in screen simply does not open.
                e.e.a.a.e_2.a builder = e.e.a.a.e_2.c().a();
                builder.b(list);
                builder.d_5 = "http://www.appmaker.example/terms.php";
                builder.e_4 = "http://www.appmaker.example/privacy.php";
                builder.b = com.ma.ldlang.scandinavian.R.mipmap.ic_launcher;
                builder.c(com.ma.ldlang.scandinavian.R.style.AppTheme);
                // Request code 990 pairs with the branch in onActivityResult that either refreshes
                // the header or resets IS_FIREBASE_LOGIN.
                startActivityForResult(builder.a(), 990);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Handles two results: 815 from the contribute screen, which may trigger an in-app review
     * prompt, and 990 from the email sign-in screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The counter grows only when the contribute screen returns with resultCode -1 and
        // contribute_counter set in its intent, but the review logic below runs on every
        // resultCode -1 return from that screen.
        if (requestCode == 815 && resultCode == -1) {
            if (intent != null && intent.getBooleanExtra("contribute_counter", false)) {
                prefsEditor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", prefs2.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0) + 1);
                prefsEditor.apply();
            }
            contributeCounter = prefs2.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
            Long long1 = AppUtil.getTodayMillis();
            Long long2 = prefs2.getLong("day_to_stop_time", 0L);
            // The prompt is considered only while dontShowAgain is false and today's value from
            // AppUtil.getTodayMillis has reached day_to_stop_time. That key defaults to 0, so the
            // date check passes when it is unset.
            if (!prefs2.getBoolean("dontShowAgain", false) && long1 >= long2) {
                boolean showAppirater = true;
                // Counter rules: 0, 2 and 3 never show the prompt, 1 shows it only while
                // first_time_call_appirater_from_contribute is still true (and clears that flag),
                // and 4 or more always show it. Worked example on fresh preferences: the first
                // contribution gives 1 and shows the prompt, resetting the counter to 0; the next
                // three give 1, 2 and 3 and show nothing; the fourth gives 4 and shows it again.
                if (contributeCounter < 4) {
                    if (contributeCounter != 1) {
                        showAppirater = false;
                    } else if (!prefs2.getBoolean("first_time_call_appirater_from_contribute", true)) {
                        System.out.println("Appirater first time called from game activity");
                        showAppirater = false;
                    } else {
                        prefsEditor.putBoolean("first_time_call_appirater_from_contribute", false);
                    }
                }
                // Showing the prompt marks show_appriater, restarts the counter at 0 and commits
                // those writes before AppUtil asks for the in-app review.
                if (showAppirater) {
                    prefsEditor.putBoolean("show_appriater", true);
                    prefsEditor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                    prefsEditor.apply();
                    AppUtil.requestInAppReview(this);
                }
            }
        }
        // Any result code other than -1 counts as a failed sign-in: the login flag is cleared and
        // the header name reverts to the sign-in label.
        if (requestCode == 990) {
            if (resultCode == -1) {
                System.out.println("Firebase login callback on actionbar page");
                // refreshUserInfo reads the user from FirebaseAuth itself, so the result intent is
                // not passed on.
                refreshUserInfo();
                AnalyticsTracker.getInstance(this).logContentSelect("login_behaviour", "login_type", "primary");
                AnalyticsTracker.getInstance(this).logEvent("login_type", "primary");
            } else {
                prefsEditor.putBoolean("IS_FIREBASE_LOGIN", false).apply();
                userNameView.setText((CharSequence) labels2.get("lblSignIn"));
                System.out.println((new StringBuilder()).append("Sign in failed, requestCode = [").append(requestCode).append("], resultCode = [").append(resultCode).append("], data = [").append(intent).append("]").toString());
            }
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // drawerToggle exists only after setupNavigation. With drawerEnabled true and no
        // setupNavigation call before this point, syncState would be called on null.
        if (drawerEnabled) {
            // Sync the drawer indicator with the current drawer state
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        if (drawerEnabled) {
            // The home button is consumed here only when the drawer is enabled and the toggle is.
            // Otherwise it goes to the superclass.
            if (drawerToggle.onOptionsItemSelected(menuitem)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With searchEnabled set, the menu must contain action_search, because its findItem result
        // is used without a null check.
        if (searchEnabled) {
            menu.findItem(com.ma.ldlang.scandinavian.R.id.action_search).setVisible(!drawerLayout.isDrawerOpen(8388611));
        }
        // Every other item follows menuHidden, while search and language_selection keep whatever
        // visibility was set elsewhere.
        boolean flag = !menuHidden;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) != menu.findItem(com.ma.ldlang.scandinavian.R.id.action_search)
                    && menu.getItem(i) != menu.findItem(com.ma.ldlang.scandinavian.R.id.language_selection)) {
                menu.getItem(i).setVisible(flag);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Completion handler for the database write started in refreshUserInfo. The first branch fills
     * the header from firebaseuser, shows logout and sets IS_FIREBASE_LOGIN to true. The other
     * branch clears the flag, restores the sign-in label and placeholder avatar, and prints
     * task.o().
     */
    public void onSignInComplete(r firebaseuser, i_2 task) {
        if (task.t()) {
            // The name is refreshed only when d_5.e is non-null; otherwise the header keeps its
            // current text.
            if (((c0) firebaseuser).d_5.e != null) {
                userNameView.setText(AppUtil.getUserName(this));
            }
            RelativeLayout.LayoutParams layoutparams;
            // With O0() present, the avatar is loaded through Picasso, cropped by CircleTransform
            // and drawn with no margin. Without it, the user_pic drawable gets 10 pixel margins.
            // Both branches write the params back afterwards.
            if (firebaseuser.O0() != null) {
                URL url;
                try {
                    // A MalformedURLException is printed and url becomes null before the load
                    // below.
                    url = new URL(String.valueOf(firebaseuser.O0()));
                } catch (MalformedURLException malformedurlexception) {
                    malformedurlexception.printStackTrace();
                    url = null;
                }
                RequestCreator imagerequest = Picasso.get().load(String.valueOf(url));
                imagerequest.transform(new CircleTransform());
                imagerequest.into(userImageView, null);
                layoutparams = (RelativeLayout.LayoutParams) userImageView.getLayoutParams();
                layoutparams.setMargins(0, 0, 0, 0);
            } else {
                userImageView.setImageDrawable(AppCompatResources.getDrawable(this, com.ma.ldlang.scandinavian.R.drawable.user_pic));
                layoutparams = (RelativeLayout.LayoutParams) userImageView.getLayoutParams();
                layoutparams.setMargins(10, 10, 10, 10);
            }
            userImageView.setLayoutParams(layoutparams);
            // The logout item appears only in this branch, so the drawer offers sign-out once the
            // header has been filled.
            navMenu.findItem(com.ma.ldlang.scandinavian.R.id.logout).setVisible(true);
            prefsEditor.putBoolean("IS_FIREBASE_LOGIN", true).apply();
            System.out.println("Data saved for user");
        } else {
            prefsEditor.putBoolean("IS_FIREBASE_LOGIN", false).apply();
            userNameView.setText((CharSequence) labels2.get("lblSignIn"));
            userImageView.setImageDrawable(AppCompatResources.getDrawable(this, com.ma.ldlang.scandinavian.R.drawable.user_pic));
            System.out.println((new StringBuilder()).append("Data not saved :").append(task.o()).toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Pushes the user held in FirebaseAuth's f into the header and the remote database. The steps
     * run in this order: show logout, update name and avatar (errors printed and ignored), save
     * FIREBASE_USER_ID, write the app_collection and login_info maps, register onSignInComplete
     * for completion, then start ContributionSyncTask. When authInstance.f is null, nothing at all
     * happens, including no change to the header.
     */
    public void refreshUserInfo() {
        FirebaseAuth authInstance = FirebaseAuth.getInstance();
        if (authInstance != null) {
            r firebaseuser = authInstance.f;
            if (firebaseuser != null) {
                navMenu.findItem(com.ma.ldlang.scandinavian.R.id.logout).setVisible(true);

                // Inside FavouriteActivity, the sync progress layout is made visible before the
                // sync starts at the end of this method.
                if (this instanceof FavouriteActivity) {
                    System.out.println("CentralizedActivity: edubank onRefreshComplete RecipeListActivity : getListLiveDataAndObserve() called");
                    ((FavouriteActivity) this).syncProgressLayout.setVisibility(View.VISIBLE);
                }
                // Wrapped so that a failure while drawing the header, such as a layout params
                // object of another type, does not stop the database writes below.
                try {
                    if (userNameView != null) {
                        String s = AppUtil.getUserName(this);
                        if (s != null) {
                            System.out.println((new StringBuilder()).append("userName is ").append(s).toString());
                        }
                        userNameView.setText(s);
                    }
                    if (userImageView != null) {
                        String s1 = AppUtil.getUserPhotoUrl();
                        // A null photo URL from AppUtil gives the user_pic drawable with 10 pixel
                        // margins; a URL gives the circular Picasso image with no margin.
                        if (s1 != null) {
                            RequestCreator imagerequest = Picasso.get().load(s1);
                            imagerequest.transform(new CircleTransform());
                            imagerequest.into(userImageView, null);
                            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) userImageView.getLayoutParams();
                            layoutparams.setMargins(0, 0, 0, 0);
                            userImageView.setLayoutParams(layoutparams);
                        } else {
                            userImageView.setImageDrawable(AppCompatResources.getDrawable(this, com.ma.ldlang.scandinavian.R.drawable.user_pic));
                            RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) userImageView.getLayoutParams();
                            layoutparams1.setMargins(10, 10, 10, 10);
                            userImageView.setLayoutParams(layoutparams1);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                c0 internalUser = (c0) firebaseuser;
                // The id from d_5.c is saved to preferences and is also the key segment in both
                // database paths below.
                prefsEditor.putString("FIREBASE_USER_ID", internalUser.d_5.c).apply();
                e.f.e.t.l_2 databaseRef = e.f.e.t.l_2.d();
                e.f.e.t.g0 g0Ref = databaseRef.a();
                // Per-app record for application_id 26, written at the path built from
                // user_detail, the user id, app_collection and 26. ios_package_id is stored as
                // null.
                HashMap<String, Object> app_collection = new HashMap<String, Object>();
                app_collection.put("application_id", "26");
                app_collection.put("application_name", "Learn Scandinavian Languages");
                app_collection.put("android_package_id", "com.example.languages.main");
                app_collection.put("ios_package_id", null);
                g0Ref.b(databaseRef.b("user_detail").c(internalUser.d_5.c).a("app_collection").c("26"), app_collection);
                e.f.e.m.i0.y userInfo = internalUser.d_5;
                String user_id = userInfo.c;
                String user_name = userInfo.e;
                String user_email = userInfo.h;
                String user_phone = userInfo.i;
                String user_photo_url = String.valueOf(firebaseuser.O0());
                int i;
                // is_anonymous is 1 when P0() is true and 0 otherwise. This reads
                // FirebaseAuth.getInstance().f again rather than using firebaseuser.
                if (FirebaseAuth.getInstance().f.P0()) {
                    i = 1;
                } else {
                    i = 0;
                }
                // Profile snapshot written at the path built from user_detail, the user id,
                // profile and login_info. user_photo_url is String.valueOf of O0().
                HashMap<String, Object> login_info = new HashMap<String, Object>();
                login_info.put("user_id", user_id);
                login_info.put("user_name", user_name);
                login_info.put("user_email", user_email);
                login_info.put("user_phone", user_phone);
                login_info.put("user_photo_url", user_photo_url);
                login_info.put("is_anonymous", i);
                g0Ref.b(databaseRef.b("user_detail").c(internalUser.d_5.c).a("profile").c("login_info"), login_info);
                try {
                    // The completion callback on this activity calls onSignInComplete with the
                    // same user. An exception while registering it is printed, and the sync below
                    // still starts.
                    g0Ref.a().c(this, task -> onSignInComplete(firebaseuser, task));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                System.out.println("Sync Firebase Db for favourite while not logged");
                // The favourites and contribution sync starts on every refresh that finds a user,
                // which includes each sign-in result and each finished migration.
                new ContributionSyncTask(this).execute(new Void[0]);
            }
        }
    }

    /**
     * Must run before every other method here that reads prefs2, prefsEditor, labels2, the header
     * views, navMenu or drawerToggle, because it creates all of them. It then sets the header from
     * IS_FIREBASE_LOGIN, localizes the drawer titles, hides Be Pro when purchases cover it,
     * installs the item and drawer listeners and lays out the featured apps.
     */
    public void setupNavigation() {
        int index = 0;
        // Opening the preference file here replaces the static prefs2 and prefsEditor shared by
        // all instances.
        prefs2 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs2.edit();
        drawerLayout = (DrawerLayout) findViewById(com.ma.ldlang.scandinavian.R.id.drawer_layout);
        navView = (NavigationView) findViewById(com.ma.ldlang.scandinavian.R.id.nav_view);
        navHeaderView = navView.getHeaderView(0);
        labels2 = ActionBarHomeActivity.loadLabels();
        MenuItem menuitem1;
        userNameView = (TextView) navHeaderView.findViewById(com.ma.ldlang.scandinavian.R.id.nav_header_textView);
        userImageView = (ImageView) navHeaderView.findViewById(com.ma.ldlang.scandinavian.R.id.nav_header_imageView);
        navMenu = navView.getMenu();
        // At this point the header reflects only the stored IS_FIREBASE_LOGIN flag;
        // refreshUserInfo later brings it in line with FirebaseAuth.
        if (userNameView != null) {
            if (prefs2.getBoolean("IS_FIREBASE_LOGIN", false)) {
                userNameView.setText(AppUtil.getUserName(this));
                navMenu.findItem(com.ma.ldlang.scandinavian.R.id.logout).setVisible(true);
            } else {
                userNameView.setText((CharSequence) labels2.get("lblSignIn"));
                navMenu.findItem(com.ma.ldlang.scandinavian.R.id.logout).setVisible(false);
            }
            userNameView.setOnClickListener(this::onUserNameClick);
        }
        if (userImageView != null) {
            if (prefs2.getBoolean("IS_FIREBASE_LOGIN", false)) {
                String s = AppUtil.getUserPhotoUrl();
                // A logged-in user with no stored photo URL gets user_pic with 8 pixel margins,
                // while a logged-out user gets it with 10 pixel margins.
                if (s != null) {
                    RequestCreator imagerequest = Picasso.get().load(s);
                    imagerequest.transform(new CircleTransform());
                    imagerequest.into(userImageView, null);
                    RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) userImageView.getLayoutParams();
                    layoutparams.setMargins(0, 0, 0, 0);
                    userImageView.setLayoutParams(layoutparams);
                } else {
                    userImageView.setImageDrawable(AppCompatResources.getDrawable(this, com.ma.ldlang.scandinavian.R.drawable.user_pic));
                    RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) userImageView.getLayoutParams();
                    layoutparams1.setMargins(8, 8, 8, 8);
                    userImageView.setLayoutParams(layoutparams1);
                }
            } else {
                userImageView.setImageDrawable(AppCompatResources.getDrawable(this, com.ma.ldlang.scandinavian.R.drawable.user_pic));
                RelativeLayout.LayoutParams layoutparams2 = (RelativeLayout.LayoutParams) userImageView.getLayoutParams();
                layoutparams2.setMargins(10, 10, 10, 10);
                userImageView.setLayoutParams(layoutparams2);
            }
            // Tapping the avatar forwards to the name view's click, so both views lead to
            // onUserNameClick.
            userImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userNameView != null) {
                        userNameView.performClick();
                    }
                }
            });
        }
        rateAppText = AppUtil.capitalizeFirst((String) labels2.get("lblSettingRateApp"));
        // After a language change, the '!' characters in the rate label become spaces. The rate
        // item later takes rateAppText as it is, without another capitalization.
        if (TargetSelectionDialog.languageChanged && rateAppText != null) {
            rateAppText = rateAppText.replace("!", " ");
        }
        System.out.println((new StringBuilder()).append("rate :").append(rateAppText).toString());
        // Be Pro is hidden only when no_subscription_purchase (default true) holds and one of two
        // things is true. Either to_check_inapp_for_global_package is true, or all of these hold:
        // target_lang_purchased_count equals all_languages_count or inapp_for_full_target_package
        // is true, plus isBasePurchased, isPremium and to_check_remove_ads_inapp. Worked example:
        // fresh preferences give counts 0 and 0, so the count test passes, but isBasePurchased and
        // the global flag are false, so Be Pro stays visible.
        if (prefs2.getBoolean("no_subscription_purchase", true) && (prefs2.getBoolean("to_check_inapp_for_global_package", false) || (prefs2.getInt("all_languages_count", 0) == prefs2.getInt("target_lang_purchased_count", 0) || prefs2.getBoolean("inapp_for_full_target_package", false)) && prefs2.getBoolean("isBasePurchased", false) && prefs2.getBoolean("isPremium", false) && prefs2.getBoolean("to_check_remove_ads_inapp", false))) {
            navMenu.findItem(com.ma.ldlang.scandinavian.R.id.bepro).setVisible(false);
        }
        // Each title comes from labels2 through AppUtil.capitalizeFirst. Every item id looked up
        // here must exist in the drawer menu, because findItem results are used without null
        // checks.
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.category);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblCategories")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.quick_list);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblQuickListIcon")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.potpourri);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblPotpourriTitle")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.game);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblGameIcon")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.edubank);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblFavouriteIcon")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.switch_lingo);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblSwitchLanguageIcon")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.setting);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblSettings")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.theme);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblTheme")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.contribute);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblContribute")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.more_app);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblCrossPromotion")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.feedback);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblLetConnect")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.rate);
        menuitem1.setTitle(rateAppText);
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.share);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblSettingShareApp")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.get_in_touch);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblSettingGetInTouch")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.logout);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblSignOut")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.send_feedback);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblSendFeedback")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.title_more_app);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblTitleMoreApps")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.bepro);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblBePro")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.weekly_plan);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblWeeklyPlan")));
        menuitem1 = navMenu.findItem(com.ma.ldlang.scandinavian.R.id.more_packages);
        menuitem1.setTitle(AppUtil.capitalizeFirst((String) labels2.get("lblMorePackages")));
        navView.setClickable(true);
        // onNavigationItemClick handles every drawer tap. The toggle below rebuilds the options
        // menu whenever the drawer opens or closes, so onPrepareOptionsMenu can hide or restore
        // the search item.
        navView.setNavigationItemSelectedListener(this::onNavigationItemClick);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null,
                com.ma.ldlang.scandinavian.R.string.drawer_open, com.ma.ldlang.scandinavian.R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                ActionBarWithNavigationActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                ActionBarWithNavigationActivity.this.invalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // With featured apps present, all five slots are hidden and the first min(5,
        // featuredApps.size()) become visible with their app text. Worked example: three featured
        // apps show more_app1 to more_app3 and keep more_app4 and more_app5 hidden. With no
        // featured apps, the slots keep the visibility from the menu resource.
        if (navMenu != null && featuredApps.size() > 0) {
            ArrayList<FeaturedApp> featuredApps1 = featuredApps;
            // navView and navMenu are read again from the layout before the slots are looked up.
            navView = (NavigationView) findViewById(com.ma.ldlang.scandinavian.R.id.nav_view);
            navMenu = navView.getMenu();
            try {
                moreAppItems = new ArrayList<MenuItem>();
                moreAppItems.add(navMenu.findItem(com.ma.ldlang.scandinavian.R.id.more_app1));
                moreAppItems.add(navMenu.findItem(com.ma.ldlang.scandinavian.R.id.more_app2));
                moreAppItems.add(navMenu.findItem(com.ma.ldlang.scandinavian.R.id.more_app3));
                moreAppItems.add(navMenu.findItem(com.ma.ldlang.scandinavian.R.id.more_app4));
                moreAppItems.add(navMenu.findItem(com.ma.ldlang.scandinavian.R.id.more_app5));
                // Null slots, for ids the menu lacks, are skipped both when hiding and when
                // filling.
                for (int i = 0; i < moreAppItems.size(); i++) {
                    if (moreAppItems.get(i) != null) {
                        moreAppItems.get(i).setVisible(false);
                    }
                }
                if (featuredApps1 != null) {
                    for (; index < moreAppItems.size() && index < featuredApps1.size(); index++) {
                        if (moreAppItems.get(index) != null) {
                            moreAppItems.get(index).setTitle(featuredApps1.get(index).getAppText());
                            moreAppItems.get(index).setVisible(true);
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Three outcomes. Offline shows the internet error toast. Not logged in (IS_FIREBASE_LOGIN
     * false) closes the drawer and opens the login chooser with both flags true. Logged in with
     * P0() true closes the drawer and opens the link-account dialog. A logged-in user for whom
     * P0() is false gets no action.
     */
    public void onUserNameClick(View view) {
        System.out.println("userName button click.");
        if (!AppUtil.isOnline(getApplicationContext())) {
            AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
            return;
        }
        if (!prefs2.getBoolean("IS_FIREBASE_LOGIN", false)) {
            if (drawerLayout.isDrawerOpen(8388611)) {
                drawerLayout.closeDrawer(8388611);
            }
            System.out.println("userName call firebaseLoginRequest method.");
            showLoginDialog(null, true, true);
            return;
        }
        // FirebaseAuth.getInstance().f is read without a null check, so this branch relies on
        // IS_FIREBASE_LOGIN being true only while that value is set.
        if (FirebaseAuth.getInstance().f.P0()) {
            if (drawerLayout.isDrawerOpen(8388611)) {
                drawerLayout.closeDrawer(8388611);
            }
            showLinkAccountDialog();
        }
    }

    /**
     * Dispatches a drawer item to its screen, dialog or external intent, then closes the drawer.
     * It returns false for every item, which NavigationView treats as not marking the tapped item
     * as selected.
     */
    public boolean onNavigationItemClick(MenuItem menuitem) {
        Intent intent;
        int i = menuitem.getItemId();
        switch (i) {
            case com.ma.ldlang.scandinavian.R.id.bepro:
                AnalyticsTracker.getInstance(this).logScreen("Footer bepro button clicked");
                ActionBarHomeActivity.isUpdateChecked = true;
                // isUpdateChecked is set before the upgrade screen opens, and fromPage tells that
                // screen the request came from Settings.
                intent = new Intent(this, NewUpgradeActivity.class);
                intent.putExtra("fromPage", "Settings");
                startActivity(intent);
                break;

            case com.ma.ldlang.scandinavian.R.id.weekly_plan:
                AnalyticsTracker.getInstance(this).logScreen("Footer weekly plan button clicked");
                intent = new Intent(this, SubscriptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case com.ma.ldlang.scandinavian.R.id.more_packages:
                AnalyticsTracker.getInstance(this).logScreen("Footer more packages button clicked");
                intent = new Intent(this, MorePackagesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case com.ma.ldlang.scandinavian.R.id.category:
                AnalyticsTracker.getInstance(this).logScreen("Footer QuickList clicked");
                // The saved screenWidth picks the home layout: 600 or more opens
                // SingleTabActivity, and anything less, including the default 0, opens
                // HomePhoneActivity. CLEAR_TOP with SINGLE_TOP returns to an existing instance
                // instead of stacking a new one.
                if (prefs2.getInt("screenWidth", 0) >= 600) {
                    intent = new Intent(this, SingleTabActivity.class);
                } else {
                    intent = new Intent(this, HomePhoneActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case com.ma.ldlang.scandinavian.R.id.contribute:
                AnalyticsTracker.getInstance(this).logScreen("Footer contribute button clicked");
                intent = new Intent(this, ContributeDialog.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 815 routes the contribute result to the review counter in
                // onActivityResult.
                startActivityForResult(intent, 815);
                break;

            case com.ma.ldlang.scandinavian.R.id.edubank: {
                AnalyticsTracker.getInstance(this).logScreen("Footer favorite button clicked");
                // Favourites open only when the stored key list is non-empty and WordQueries
                // reports that the list has content; otherwise the empty-favourites toast is
                // shown. When the list is empty and FirebaseAuth.getInstance().f is set,
                // EDUBANK_SYNC_AT_TIME_OF_LOGIN is cleared and a ContributionSyncTask starts
                // before the toast.
                ArrayList<WordItem2> favouriteKeys = UserDatabase.getInstance(this).getFavouriteKeys("pkg_iLP_ldprodlangpkg");
                if (favouriteKeys.size() == 0) {
                    if (FirebaseAuth.getInstance().f != null) {
                        prefsEditor.putBoolean("EDUBANK_SYNC_AT_TIME_OF_LOGIN", false).apply();
                        if (prefs2.getBoolean("EDUBANK_SYNC_AT_TIME_OF_LOGIN", false)) {
                            break;
                        }
                        new ContributionSyncTask(this).execute(new Void[0]);
                        if (favouriteKeys.size() != 0 && !WordQueries.getInstance(this).isFavouriteListEmpty(favouriteKeys)) {
                            intent = new Intent(this, FavouriteActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            break;
                        }
                    }
                } else if (!WordQueries.getInstance(this).isFavouriteListEmpty(favouriteKeys)) {
                    intent = new Intent(this, FavouriteActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    break;
                }
                AppUtil.showLongToast(this, (String) labels2.get("msgFavoriteEmptyAlert"));
                break;
            }

            case com.ma.ldlang.scandinavian.R.id.game:
                AnalyticsTracker.getInstance(this).logScreen("Footer Game button clicked");
                intent = new Intent(this, GameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case com.ma.ldlang.scandinavian.R.id.get_in_touch:
                // Contact and theme choices open as bottom sheets under the tag "bottom sheet"
                // rather than as activities.
                new ContactUsFragment().show(getSupportFragmentManager(), "bottom sheet");
                AnalyticsTracker.getInstance(this).logScreen("Footer FeedBack button clicked");
                break;

            case com.ma.ldlang.scandinavian.R.id.logout:
                // Sign-out goes through handleLogout, which checks the network and may offer
                // account linking first.
                handleLogout();
                break;

            case com.ma.ldlang.scandinavian.R.id.potpourri:
                AnalyticsTracker.getInstance(this).logScreen("Footer Potpurri button clicked");
                // A store with at least one loaded language opens PotpurriActivity, unless the
                // drawer already belongs to a PotpurriActivity. An empty store opens the language
                // selection with boolean_to_show_potpurri_language_page set to false.
                potpourriManager = new PotpourriLanguageStore(this);
                potpourriManager.load(this);
                if (potpourriManager != null && potpourriManager.size() > 0) {
                    if (!(this instanceof PotpurriActivity)) {
                        intent = new Intent(this, PotpurriActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        System.out.println("intent come from potpurriActivity");
                    }
                } else {
                    intent = new Intent(this, PotpurriLanguageSelection.class);
                    intent.putExtra("boolean_to_show_potpurri_language_page", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;

            case com.ma.ldlang.scandinavian.R.id.quick_list:
                AnalyticsTracker.getInstance(this).logScreen("Footer QuickList clicked");
                // Staples opens only when the user has their own categories, or when the package
                // database named by dbName (default pkg_iLP_ldprodlangpkg) has categories with
                // keys. Otherwise the tap just closes the drawer.
                if (WordQueries.getInstance(this).getUserCategories().size() > 0 || UserDatabase.getInstance(this).loadCategoriesWithKeys(prefs2.getString("dbName", "pkg_iLP_ldprodlangpkg")).size() > 0) {
                    intent = new Intent(this, StaplesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;

            case com.ma.ldlang.scandinavian.R.id.rate:
                // Rate, feedback, share, more apps and the featured slots each need
                // AppUtil.isOnline; offline, they show msgInternetErrorAlert instead.
                if (!AppUtil.isOnline(getApplicationContext())) {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                } else {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    AnalyticsTracker.getInstance(this).logScreen("Rate this app Button Clicked.");
                }
                break;

            case com.ma.ldlang.scandinavian.R.id.send_feedback:
                AnalyticsTracker.getInstance(this).logScreen("Footer send feedback button clicked");
                if (AppUtil.isOnline(getApplicationContext())) {
                    // The chooser lets the user pick a mail app, and the message/rfc822 type
                    // limits the targets to apps that handle email.
                    intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"app.support@appmaker.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", "Learn Scandinavian Languages");
                    intent.setType("message/rfc822");
                    startActivity(Intent.createChooser(intent, "Send Email"));
                } else {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                }
                break;

            case com.ma.ldlang.scandinavian.R.id.switch_lingo:
                AnalyticsTracker.getInstance(this).logScreen("Footer SwitchLingo button clicked");
                intent = new Intent(this, SwitchLingo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case com.ma.ldlang.scandinavian.R.id.theme:
                new ThemeSheetFragment().show(getSupportFragmentManager(), "bottom sheet");
                AnalyticsTracker.getInstance(this).logScreen("Footer theme button clicked");
                break;

            // The developer page opens in a Custom Tab coloured with the action bar and title
            // colours, with its title shown.
            case com.ma.ldlang.scandinavian.R.id.more_app:
                AnalyticsTracker.getInstance(this).logScreen("Footer more_app button clicked");
                if (AppUtil.isOnline(this)) {
                    CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
                    tabsBuilder.setToolbarColor(ContextCompat.getColor(this, com.ma.ldlang.scandinavian.R.color.bg_action_bar));
                    tabsBuilder.setSecondaryToolbarColor(ContextCompat.getColor(this, com.ma.ldlang.scandinavian.R.color.title_color));
                    tabsBuilder.setShowTitle(true);
                    CustomTabsIntent tabsIntent = tabsBuilder.build();
                    Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
                    tabsIntent.intent.setData(uri);
                    ContextCompat.startActivity(this, tabsIntent.intent, tabsIntent.startAnimationBundle);
                } else {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                }
                break;

            // Slots map to list positions, from more_app1 at index 0 to more_app5 at index 4. The
            // size guard makes a slot with no matching entry do nothing, and any exception from a
            // bad URL or a missing handler is printed. Each successful open is logged under
            // cross_app with the app text.
            case com.ma.ldlang.scandinavian.R.id.more_app1:
                if (AppUtil.isOnline(this)) {
                    try {
                        if (featuredApps != null && featuredApps.size() >= 1) {
                            Intent appIntent = new Intent("android.intent.action.VIEW");
                            appIntent.setData(Uri.parse(featuredApps.get(0).getAppUrl()));
                            startActivity(appIntent);
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                            tracker.logContentSelect("cross_app", "Featured clicked", featuredApps.get(0).getAppText());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                }
                break;

            // Same as more_app1 with list index 1, so it needs at least two entries.
            case com.ma.ldlang.scandinavian.R.id.more_app2:
                if (AppUtil.isOnline(this)) {
                    try {
                        if (featuredApps != null && featuredApps.size() >= 2) {
                            Intent appIntent = new Intent("android.intent.action.VIEW");
                            appIntent.setData(Uri.parse(featuredApps.get(1).getAppUrl()));
                            startActivity(appIntent);
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                            tracker.logContentSelect("cross_app", "Featured clicked", featuredApps.get(1).getAppText());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                }
                break;

            // Same as more_app1 with list index 2, so it needs at least three entries.
            case com.ma.ldlang.scandinavian.R.id.more_app3:
                if (AppUtil.isOnline(this)) {
                    try {
                        if (featuredApps != null && featuredApps.size() >= 3) {
                            Intent appIntent = new Intent("android.intent.action.VIEW");
                            appIntent.setData(Uri.parse(featuredApps.get(2).getAppUrl()));
                            startActivity(appIntent);
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                            tracker.logContentSelect("cross_app", "Featured clicked", featuredApps.get(2).getAppText());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                }
                break;

            // Same as more_app1 with list index 3, so it needs at least four entries.
            case com.ma.ldlang.scandinavian.R.id.more_app4:
                if (AppUtil.isOnline(this)) {
                    try {
                        if (featuredApps != null && featuredApps.size() >= 4) {
                            Intent appIntent = new Intent("android.intent.action.VIEW");
                            appIntent.setData(Uri.parse(featuredApps.get(3).getAppUrl()));
                            startActivity(appIntent);
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                            tracker.logContentSelect("cross_app", "Featured clicked", featuredApps.get(3).getAppText());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                }
                break;

            // Same as more_app1 with list index 4, so it needs all five entries.
            case com.ma.ldlang.scandinavian.R.id.more_app5:
                if (AppUtil.isOnline(this)) {
                    try {
                        if (featuredApps != null && featuredApps.size() >= 5) {
                            Intent appIntent = new Intent("android.intent.action.VIEW");
                            appIntent.setData(Uri.parse(featuredApps.get(4).getAppUrl()));
                            startActivity(appIntent);
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                            tracker.logContentSelect("cross_app", "Featured clicked", featuredApps.get(4).getAppText());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                }
                break;

            case com.ma.ldlang.scandinavian.R.id.setting:
                AnalyticsTracker.getInstance(this).logScreen("Footer setting button clicked");
                intent = new Intent(this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case com.ma.ldlang.scandinavian.R.id.share:
                AnalyticsTracker.getInstance(this).logScreen("Footer share button clicked");
                if (AppUtil.isOnline(this)) {
                    // Shares plain text with the fixed subject line and the store page as the
                    // body, using lblSharingTitle as the chooser title.
                    intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT",
                            "Learn Scandinavian Languages not only helped me in learning a new language but opened new doors for communication too! ");
                    intent.putExtra("android.intent.extra.TEXT",
                            "https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(Intent.createChooser(intent, labels2.get("lblSharingTitle")));
                } else {
                    AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
                }
                break;

            default:
                break;
        }
        // Reached after every case, including default, since none of them returns early, so the
        // drawer always closes.
        drawerLayout.closeDrawers();
        return false;
    }

    /**
     * Stores the intent, then passes the completion of FirebaseAuth.getInstance().e() on this
     * activity to AnonymousLoginCallback. Nothing happens when the network check fails.
     */
    public void requestLogin(Intent intent) {
        if (AppUtil.checkNetwork(this, Boolean.TRUE, null)) {
            pendingIntent = intent;
            FirebaseAuth.getInstance().e().c(this, new AnonymousLoginCallback(this));
        }
    }

    /**
     * Does nothing once IS_FIREBASE_LOGIN is true. With flag true, it opens the chooser dialog,
     * whose email and guest rows take ReopenClickListener and GuestLoginClickListener, both given
     * flag1 and the dialog. With flag false, it goes straight to startEmailSignIn with flag1.
     */
    public void showLoginDialog(Intent intent, boolean flag, boolean flag1) {
        Dialog dialog;
        ContextThemeWrapper contextthemewrapper;
        if (!prefs2.getBoolean("IS_FIREBASE_LOGIN", false)) {
            if (flag) {
                contextthemewrapper = new ContextThemeWrapper(this, com.ma.ldlang.scandinavian.R.style.MyCustomDialogTheme);
                dialog = new Dialog(contextthemewrapper);
                dialog.setContentView(com.ma.ldlang.scandinavian.R.layout.dialog_firebase_login);
                ((TextView) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.login_title)).setText((CharSequence) labels2.get("lblSignIn"));
                ((TextView) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.login_msg)).setText((CharSequence) labels2.get("lblMsgEduBankClickFirstTime"));
                ((TextView) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.login_email)).setText((CharSequence) labels2.get("lblEmailSignin"));
                ((TextView) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.login_guest)).setText((CharSequence) labels2.get("lblGuestSignin"));
                RelativeLayout relativelayout = (RelativeLayout) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.rl_login_mail);
                RelativeLayout relativelayout1 = (RelativeLayout) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.rl_login_guest);
                ((TextView) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.login_later)).setText((CharSequence) labels2.get("lblOr"));
                // lblOr must be present in labels2, because its length is read directly and a null
                // value would throw here.
                System.out.println((new StringBuilder()).append("size of string : -").append(((String) labels2.get("lblOr")).length()).toString());
                RelativeLayout relativelayout2 = (RelativeLayout) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.left_side);
                RelativeLayout relativelayout3 = (RelativeLayout) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.right_side);
                // Long "or" labels widen both side layouts. Worked example: a five-letter label
                // sets left_side and right_side to 200 pixels each, while a four-letter one keeps
                // their layout widths.
                if (((String) labels2.get("lblOr")).length() >= 5) {
                    relativelayout3.getLayoutParams().width = 200;
                    relativelayout2.getLayoutParams().width = 200;
                }

                relativelayout.setOnClickListener(new ReopenClickListener(this, null, flag1, dialog));
                relativelayout1.setOnClickListener(new GuestLoginClickListener(this, null, flag1, dialog));
                dialog.setCancelable(true);
                dialog.show();
                // Opening the chooser resets guest_login_not_show to false.
                prefsEditor.putBoolean("guest_login_not_show", false).apply();
            } else {
                startEmailSignIn(null, flag1);
            }
        }
    }

    /**
     * Passes the credential from jo.i0(email, password) to Q0 on FirebaseAuth.getInstance().f.
     * FirebaseLinkCallback receives the completion together with the email and the caller's
     * callback. That value of f must be non-null when this runs.
     */
    public final void createAccountWithEmail(String email, String password, CompletionCallback callback) {
        e.f.e.m.d_2 credential = jo.i0(email, password);
        FirebaseAuth.getInstance().f.Q0(credential).c(this, new FirebaseLinkCallback(this, email, callback));
    }

    /**
     * Calls g(email, password) on FirebaseAuth and passes the completion, with the email and the
     * caller's callback, to AccountLinkListener on this activity.
     */
    public final void signInWithEmail(String email, String password, CompletionCallback callback) {
        FirebaseAuth.getInstance().g(email, password).c(this, new AccountLinkListener(this, email, callback));
    }

    /**
     * The preference writes come first, so they take effect even when the device is offline and
     * the method returns after the toast. Only the online path calls
     * FirebaseAuth.getInstance().h(), resets the header, hides logout, clears hasInterstitial,
     * runs ActivityTaskRunnable on a new single-thread executor and schedules
     * HomeNavigationRunnable.
     */
    public final void signOutUser() {
        prefsEditor.putBoolean("IS_FIREBASE_LOGIN", false).putString("user_id_for_contribute", "abcd").apply();
        if (!AppUtil.isOnline(this)) {
            AppUtil.showLongToast(this, (String) labels2.get("msgInternetErrorAlert"));
            return;
        }
        FirebaseAuth.getInstance().h();
        userNameView.setText((CharSequence) labels2.get("lblSignIn"));
        userNameView.setClickable(true);
        userNameView.setEnabled(true);
        userImageView.setImageDrawable(AppCompatResources.getDrawable(this, com.ma.ldlang.scandinavian.R.drawable.user_pic));
        navMenu.findItem(com.ma.ldlang.scandinavian.R.id.logout).setVisible(false);
        ActionBarHomeActivity.hasInterstitial = false;
        prefsEditor.putString("user_id_for_contribute", "abcd").apply();
        // The Handler is created on the calling thread, so HomeNavigationRunnable runs on that
        // thread's looper after the 200 ms delay.
        Executors.newSingleThreadExecutor().execute(new ActivityTaskRunnable(this));
        (new Handler()).postDelayed(new HomeNavigationRunnable(this), 200L);
    }

    /**
     * Confirmation dialog for sign-out. The positive button acts only when online and
     * IS_FIREBASE_LOGIN is true, and it dismisses the dialog whatever the outcome; Cancel only
     * dismisses.
     */
    public final void showSignOutDialog() {
        (new AlertDialog.Builder(this)).setTitle((CharSequence) labels2.get("lblSureToSignOut")).setMessage((CharSequence) labels2.get("lblMsgSignOut")).setPositiveButton((CharSequence) labels2.get("lblSignOut"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (AppUtil.isOnline(ActionBarWithNavigationActivity.this)) {
                    if (prefs2.getBoolean("IS_FIREBASE_LOGIN", false)) {
                        // The user id is read before any sign-out step starts and is handed to
                        // onSignOutSuccess.
                        final String userId = AppUtil.getUserId();
                        e.e.a.a.e_2 authUi = e.e.a.a.e_2.c();
                        ActionBarWithNavigationActivity context = ActionBarWithNavigationActivity.this;
                        // Sign out of Google and of Firebase together
                        i_2 googleSignOut = new i_2<>(com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(context,
                                com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()).k(new e.e.a.a.c_2(authUi));
                        // jo.R0 combines authUi.e(context) with the Google sign-in client's
                        // signOut task. Its completion listener calls onSignOutSuccess, which runs
                        // signOutUser, and its failure listener only prints the exception.
                        i_2 task1 = jo.R0(Arrays.asList(new i_2<?>[]{authUi.e(context), googleSignOut})).k(new e.e.a.a.d_2(authUi));
                        task1.c(ActionBarWithNavigationActivity.this,
                                new e.f.b.b.n.d_2<Void>() {
                                    @Override
                                    public void b(i_2<Void> task) {
                                        onSignOutSuccess(ActionBarWithNavigationActivity.this, userId);
                                    }
                                });
                        task1.e(ActionBarWithNavigationActivity.this,
                                new e.f.b.b.n.e_2() {
                                    @Override
                                    public void c(Exception exception) {
                                        exception.printStackTrace();
                                    }
                                });
                    }

                } else {
                    AppUtil.showLongToast(ActionBarWithNavigationActivity.this, (String) labels2.get("msgInternetErrorAlert"));
                }
                dialogInterface.dismiss();
            }
        }).setNegativeButton((CharSequence) labels2.get("lblCancelAlert"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Two-step account dialog for a logged-in user. At first only the email field and the Next
     * button show, and OK checks the address and starts the email check. Once passwordMode is
     * true, OK validates the name (when shown) and the password, then signs in to or creates the
     * email account depending on emailLinkEnabled, migrates data and refreshes the header.
     */
    public final void showLinkAccountDialog() {
        Context context;
        // login_from_subscription_page is one-shot: when set, the dialog is themed on appContext2
        // and the flag is cleared, so later dialogs use this activity.
        if (prefs2.getBoolean("login_from_subscription_page", false)) {
            context = appContext2;
            prefsEditor.putBoolean("login_from_subscription_page", false).apply();
        } else {
            context = this;
        }
        final Dialog dialog = new Dialog(new ContextThemeWrapper(context, com.ma.ldlang.scandinavian.R.style.MyCustomDialogThemeLinkDialog));
        dialog.setContentView(com.ma.ldlang.scandinavian.R.layout.dialog_firebase_link_account);
        final EditText nameEdit = (EditText) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.edit_name);
        nameEdit.setVisibility(View.GONE);
        final EditText emailEdit = (EditText) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.edit_email);
        final EditText passwordEdit = (EditText) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.edit_password);
        passwordEdit.setVisibility(View.GONE);
        final Button okButton = (Button) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.btn_ok);
        okButton.setVisibility(View.VISIBLE);
        final Button laterButton = (Button) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.btn_later);
        laterButton.setVisibility(View.GONE);
        final ProgressBar progress = (ProgressBar) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.progress);
        progress.setVisibility(View.GONE);
        TextView userTitle = (TextView) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.link_title);
        TextView userMessage = (TextView) dialog.findViewById(com.ma.ldlang.scandinavian.R.id.link_msg);
        userTitle.setText((CharSequence) labels2.get("lblLinkAccount"));
        userMessage.setText((CharSequence) labels2.get("msgForLinkUserEmail"));
        emailEdit.setHint((CharSequence) labels2.get("lblEmail"));
        nameEdit.setHint((CharSequence) labels2.get("lblFirstLastName"));
        passwordEdit.setHint((CharSequence) labels2.get("lblPassword"));
        okButton.setText((CharSequence) labels2.get("lblNext"));
        laterButton.setText((CharSequence) labels2.get("lblLater"));
        // Each opening starts at the email step, whatever state an earlier dialog left behind.
        passwordMode = false;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid email in either step falls through to the "Please enter valid email"
                // error at the end.
                if (AppUtil.checkNetwork(ActionBarWithNavigationActivity.this, Boolean.TRUE, null)) {
                    if (!passwordMode) {
                        if (AppUtil.isValidEmail(emailEdit.getText())) {
                            // The progress bar replaces the OK button while the check runs.
                            progress.setVisibility(View.VISIBLE);
                            okButton.setVisibility(View.GONE);
                            ActionBarWithNavigationActivity actionbarwithnavigationactivity = ActionBarWithNavigationActivity.this;

                            String s = emailEdit.getText().toString();
                            // Views go to EmailLoginClickListener in this order: nameEdit as
                            // emptyView, progress as progressView, okButton as messageView,
                            // passwordEdit as retryView and laterButton as okView.
                            EmailCheckCallback callback = new EmailLoginClickListener.EmailCheckHandler(new EmailLoginClickListener(ActionBarWithNavigationActivity.this, nameEdit, progress, okButton, passwordEdit, laterButton));
                            i_2<d0> task = FirebaseAuth.getInstance().d(s);

                            // The task from FirebaseAuth.getInstance().d(s) is handed, with
                            // e.f.b.b.n.k_2.a, to SubscriptionCheckCallback, which wraps the email
                            // check handler built above.
                            SubscriptionCheckCallback subscriptioncheckcallback =
                                    new SubscriptionCheckCallback(actionbarwithnavigationactivity, callback);

                            ((i0) task).d(e.f.b.b.n.k_2.a, subscriptioncheckcallback);
                            return;
                        }
                    } else if (AppUtil.isValidEmail(emailEdit.getText())) {
                        // The name is required only while its field is visible.
                        if (nameEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nameEdit.getText())) {
                            nameEdit.setError("you can't leave this empty.");
                            return;
                        }
                        Editable passwordStr = passwordEdit.getText();
                        // Password rule: 6 to 24 characters, each a letter, a digit, !, @, # or $.
                        // Worked example: abc12 fails at 5 characters, abc123! passes, and abc 123
                        // fails on the space.
                        Pattern pattern = Pattern.compile("[a-zA-Z0-9\\!\\@\\#\\$]{6,24}");
                        boolean flag = false;

                        if (!TextUtils.isEmpty(passwordStr) && pattern.matcher(passwordStr).matches())
                            flag = true;
                        if (flag) {
                            // With emailLinkEnabled, the existing email account is signed in. The
                            // id captured first goes to the migration as its source, next to the
                            // id AppUtil returns after the sign-in.
                            if (emailLinkEnabled) {
                                final String userId = AppUtil.getUserId();
                                nameEdit.getText().toString();
                                signInWithEmail(emailEdit.getText().toString(), passwordEdit.getText().toString(), new CompletionCallback() {
                                    @Override
                                    public void a() {
                                        Intent intent = new Intent(ActionBarWithNavigationActivity.this, MigrateAnonymousUserDataToPrimary.class);
                                        // On migration success, the UI thread sets signedIn,
                                        // refreshes the header and logs a primary login; a failure
                                        // here is only printed. The dialog closes as soon as the
                                        // sign-in succeeds, before the migration ends.
                                        MigrateAnonymousUserDataToPrimary.enqueueMigration(ActionBarWithNavigationActivity.this, intent, userId, AppUtil.getUserId(), emailLinkEnabled, new CompletionCallback() {
                                            @Override
                                            public void a() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        signedIn = true;
                                                        refreshUserInfo();
                                                        AnalyticsTracker.getInstance(ActionBarWithNavigationActivity.this).logContentSelect("login_behaviour", "login_type", "primary");
                                                        AnalyticsTracker.getInstance(ActionBarWithNavigationActivity.this).logEvent("login_type", "primary");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void b(Exception ex) {
                                                System.out.println("MigrateAnonymousUserDataToPrimary failed");
                                            }
                                        });
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void b(Exception ex) {
                                        try {
                                            // Rethrowing sorts the failure by type: p gets the
                                            // password-strength message and any other exception
                                            // the incorrect-password message, both shown on the
                                            // password field.
                                            throw ex;
                                        } catch (p ex1) {
                                            ex1.printStackTrace();
                                            passwordEdit.setError("Password not strong enough, use at least 6 character.");
                                        } catch (Exception ex1) {
                                            ex1.printStackTrace();
                                            passwordEdit.setError("Password is incorrect");
                                        }
                                    }
                                });
                                return;
                            }
                            nameEdit.getText().toString();
                            // Without emailLinkEnabled, a new email account is made through
                            // createAccountWithEmail. On success, the display name is set from
                            // nameEdit, and then the migration runs with a null source id.
                            createAccountWithEmail(emailEdit.getText().toString(), passwordEdit.getText().toString(), new CompletionCallback() {
                                @Override
                                public void a() {
                                    String name = nameEdit.getText().toString();
                                    boolean clearName;
                                    if (name == null) {
                                        name = null;
                                        clearName = true;
                                    } else {
                                        clearName = false;
                                    }
                                    // The profile change request carries the typed name; clearName
                                    // is true only for a null name.
                                    e.f.e.m.g0 profileChangeRequest = new e.f.e.m.g0(name, null, clearName, false);
                                    FirebaseAuth.getInstance().f.R0(profileChangeRequest)
                                            .c(ActionBarWithNavigationActivity.this, new e.f.b.b.n.d_2<Void>() {
                                        @Override
                                        public void b(i_2<Void> task) {
                                            if (task.t()) {
                                                System.out.println("Display name updated");
                                            }

                                            // The migration starts whether or not the display-name
                                            // update succeeded.
                                            Intent intent = new Intent(ActionBarWithNavigationActivity.this, MigrateAnonymousUserDataToPrimary.class);
                                            MigrateAnonymousUserDataToPrimary.enqueueMigration(ActionBarWithNavigationActivity.this, intent, null, AppUtil.getUserId(), emailLinkEnabled, new CompletionCallback() {
                                                @Override
                                                public void a() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            signedIn = true;
                                                            refreshUserInfo();
                                                            AnalyticsTracker.getInstance(ActionBarWithNavigationActivity.this).logContentSelect("login_behaviour", "login_type", "primary");
                                                            AnalyticsTracker.getInstance(ActionBarWithNavigationActivity.this).logEvent("login_type", "primary");
                                                        }
                                                    });
                                                }

                                                // A failed migration still marks the user signed in
                                                // and refreshes the header, just as success does.
                                                @Override
                                                public void b(Exception ex) {
                                                    System.out.println("MigrateAnonymousUserDataToPrimary failed");
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            signedIn = true;
                                                            refreshUserInfo();
                                                            AnalyticsTracker.getInstance(ActionBarWithNavigationActivity.this).logContentSelect("login_behaviour", "login_type", "primary");
                                                            AnalyticsTracker.getInstance(ActionBarWithNavigationActivity.this).logEvent("login_type", "primary");
                                                        }
                                                    });

                                                }
                                            });
                                        }
                                    });
                                    dialog.dismiss();
                                }

                                @Override
                                public void b(Exception ex) {
                                    try {
                                        throw ex;
                                    } catch (Exception ex1) {
                                        ex1.printStackTrace();
                                        // Creation errors are shown on the password field using
                                        // their localized message.
                                        passwordEdit.setError(ex1.getLocalizedMessage());
                                    }
                                }
                            });
                            return;
                        }
                        // Reached when the password is empty or breaks the pattern above.
                        passwordEdit.setError("Password not strong enough, use at least 6 character.");
                        return;
                    }
                    emailEdit.setError("Please enter valid email");
                }
            }
        });

        // laterButton starts hidden; when shown, it only closes the dialog.
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Static entry points, so anonymous listeners and other classes can reach these instance
     * methods.
     */
    public static void launchEmailSignIn(ActionBarWithNavigationActivity obj, Intent intent, boolean flag) {
        obj.startEmailSignIn(intent, flag);
    }

    public static void openLinkAccount(ActionBarWithNavigationActivity obj) {
        obj.showLinkAccountDialog();
    }

    public static void openSignOutDialog(ActionBarWithNavigationActivity obj) {
        obj.showSignOutDialog();
    }

    /**
     * Runs signOutUser once the combined sign-out task in showSignOutDialog has completed.
     */
    public static void onSignOutSuccess(ActionBarWithNavigationActivity obj, String s) {
        obj.signOutUser();
    }

    /**
     * Entry point of the logout drawer item. It needs the network check to pass and a non-null
     * d_5.c on FirebaseAuth's f. With P0() true, a guest dialog offers linking (the link-account
     * dialog) or signing out (the confirmation dialog); otherwise the confirmation dialog opens
     * directly. Any exception in these lookups, such as one from a null f, is printed and nothing
     * is shown.
     */
    public final void handleLogout() {
        if (AppUtil.checkNetwork(this, Boolean.TRUE, null)) {
            try {
                FirebaseAuth authInstance = FirebaseAuth.getInstance();
                if (authInstance != null && ((c0) authInstance.f).d_5.c != null) {
                    if (authInstance.f.P0()) {
                        (new AlertDialog.Builder(this)).setTitle((CharSequence) labels2.get("lblGuest")).setMessage((CharSequence) labels2.get("msgForLinkUserEmail")).setPositiveButton((String) labels2.get("lblLinkAccount") + "!!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                ActionBarWithNavigationActivity.openLinkAccount(ActionBarWithNavigationActivity.this);
                            }
                        }).setNegativeButton((CharSequence) labels2.get("lblSignOut"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                ActionBarWithNavigationActivity.openSignOutDialog(ActionBarWithNavigationActivity.this);
                            }
                        }).show();
                    } else {
                        showSignOutDialog();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The views of the link-account dialog that SubscriptionCheckCallback updates once the
     * sign-in methods of the entered email are known.
     */
    public static class EmailLoginClickListener {
        public final ActionBarWithNavigationActivity activity;
        public final View emptyView;
        public final View progressView;
        public final TextView messageView;
        public final View retryView;
        public final View okView;

        /**
         * Stores the six references for later updates; the activity argument ties the holder back
         * to this screen.
         */
        public EmailLoginClickListener(ActionBarWithNavigationActivity activity, View emptyView, View progressView,
                                       TextView messageView, View retryView, View okView) {
            this.activity = activity;
            this.emptyView = emptyView;
            this.progressView = progressView;
            this.messageView = messageView;
            this.retryView = retryView;
            this.okView = okView;
        }

        /**
         * Adapts the holder to EmailCheckCallback so it can be passed to SubscriptionCheckCallback
         * in the link dialog's email step.
         */
        public static class EmailCheckHandler implements EmailCheckCallback {
            public final EmailLoginClickListener owner;

            public EmailCheckHandler(EmailLoginClickListener owner) {
                this.owner = owner;
            }
        }
    }
}

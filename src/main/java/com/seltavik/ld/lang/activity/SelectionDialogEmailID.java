/*
 * Asks the user how to contribute through a Dialog shown over an activity whose action bars are
 * hidden. The chosen email goes back to the caller as the "value" extra with RESULT_OK, and the
 * "is_contribute" preference is set. onCreate seeds the emails list with a value read through
 * FirebaseAuth, or the placeholder "abcd" when that is null, then opens the dialog. The sign-in
 * button launches an intent built from a provider list holding "password" and waits for its reply
 * under request code 990. onActivityResult either returns the result or rebuilds the dialog, and
 * dismissing the dialog finishes the activity unless its listener was cleared first.
 */
package com.seltavik.ld.lang.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import d.a0.y;

import app.ui.listeners.EmailSelectionLoginListener;
import app.util2.AppUtil;
import app.database.AnalyticsTracker;
import e.e.a.a.e_2;
import e.f.e.m.i0.c0;
import e.f.e.m.r;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SelectionDialogEmailID extends ActionBarHomeActivity{

    public HashMap<String, String> labels;
    public TextView titleView;
    public TextView nameView;
    public SharedPreferences prefs;
    public RelativeLayout parentLayout;
    public RelativeLayout skipButton;
    public RelativeLayout signInButton;
    /**
     * Set from the first emails entry when the dialog is built, and replaced after a successful
     * sign-in.
     */
    public String selectedEmail = "";
    public FirebaseAuth auth;
    public ArrayList<String> emails;
    public r user;
    public SharedPreferences.Editor prefsEditor;
    public Dialog dialog;
    public Intent intent;
    /**
     * Guards the skip button against repeated taps; it is set before the network check and reset
     * when offline.
     */
    public Boolean continuing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        AppUtil.installCrashLogger();
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Both the support and the platform action bar are hidden, so only the dialog is seen.
        if (getActionBar() != null)
            getActionBar().hide();
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        auth = FirebaseAuth.getInstance();
        user = auth.f;

        emails = new ArrayList<>();

        // emails holds exactly one entry after this line: either the value read from user or the
        // placeholder "abcd".
        emails.add(user != null ? ((c0) user).d_5.h : "abcd");

        showEmailDialog();



    }

    @Override
    public void onBackPressed() {
        // Sending back presses through the dispatcher lets any registered OnBackPressedCallback
        // handle them first.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker instance = AnalyticsTracker.getInstance(this);
            if (instance == null) {
                throw null;
            }
            AnalyticsTracker.getInstance(this).logScreen("Selection page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            AnalyticsTracker instance = AnalyticsTracker.getInstance(this);
            if (instance == null) {
                throw null;
            }
            AnalyticsTracker instance2 = AnalyticsTracker.getInstance(this);
            if (instance2 == null) {
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    public final void showEmailDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.email_selection);
        // Labels are reloaded on every call because this method runs again after a failed sign-in.
        labels = ActionBarHomeActivity.loadLabels();
        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        parentLayout = dialog.findViewById(R.id.main_parent_layout);
        nameView = dialog.findViewById(R.id.id_name);
        skipButton = (RelativeLayout) dialog.findViewById(R.id.skip_btn);
        signInButton = (RelativeLayout) dialog.findViewById(R.id.signIn_btn);
        // When the "lblOr" text has five or more characters, both side containers are fixed at 200
        // pixels wide; a four-letter label keeps the layout's own widths.
        if(labels.get("lblOr").length() >=5){
            RelativeLayout rl =(RelativeLayout)dialog.findViewById(R.id.left_side);
            RelativeLayout rl2 =(RelativeLayout)dialog.findViewById(R.id.right_side);
            rl2.getLayoutParams().width=200;
            rl.getLayoutParams().width=200;
        }
        nameView.setText(labels.get("msgChooseContributer"));
        // Exclamation marks are stripped from the contribute message before it becomes the title.
        titleView.setText(labels.get("lblContributeMsg").replaceAll("!", ""));
        ((TextView)dialog.findViewById(R.id.login_email)).setText(labels.get("lblEmailSignin"));
        ((TextView)dialog.findViewById(R.id.login_guest)).setText(labels.get("lblGuestSignin"));
        ((TextView)dialog.findViewById(R.id.login_later)).setText(labels.get("lblOr"));

        // The sign-in button is hidden when FirebaseAuth's f field is non-null, the same test that
        // picks a real value over "abcd" in onCreate.
        if(FirebaseAuth.getInstance().f!=null)
        {
            signInButton.setVisibility(View.GONE);
        }

        signInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(AppUtil.isOnline(SelectionDialogEmailID.this)) {
                    startSignIn();
                }
                else
                {
                    AppUtil.showStyledToast(SelectionDialogEmailID.this, labels.get("msgInternetErrorAlert"));
                }
            }

        });


        // The first entry is the email returned on success; a null or empty list shows a toast and
        // finishes the activity.
        if (emails != null && emails.size() > 0) {

            System.out.println("selectedValue :" + emails.get(0));
            selectedEmail = emails.get(0);

        } else {
            AppUtil.showStyledToast(this, labels.get("lblCheckEmailonDevice"));
            finish();
        }
        skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps alternate. The first sets continuing and, if online, calls
                // continueAfterSignIn; the next tap only resets the flag, so a third tap acts
                // again. Offline, the flag is reset at once so the next tap retries.
                if(continuing == false) {
                    continuing=true;
                    if(AppUtil.isOnline(SelectionDialogEmailID.this)) {
                        System.out.println("continue btn click one times.");
                        continueAfterSignIn(null);
                    }
                    else
                    {
                        continuing=false;
                        AppUtil.showStyledToast(SelectionDialogEmailID.this, labels.get("msgInternetErrorAlert"));
                    }
                }
                else
                {
                    continuing=false;
                    System.out.println("continue btn click two or more times.");
                }

            }

        });

        // Any dismissal, including the one in returnResult, finishes the activity.
        // onActivityResult removes this listener first so a rebuilt dialog can replace the old
        // one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }



    public final void startSignIn() {
        // Choose authentication providers
        e_2.b[] providerConfigs = new e_2.b[1];
        Bundle params = new Bundle();
        if (!e_2.c.contains("password")) {
            throw new IllegalArgumentException("Unknown provider: " + "password");
        }
        // Email-link sign-in check; this branch is never taken
        if (0 != 0) {
            e.f.e.m.a actionCodeSettings = (e.f.e.m.a) params.getParcelable("action_code_settings");
            y.n(actionCodeSettings, "ActionCodeSettings cannot be null when using email link sign in.");
            if (!actionCodeSettings.i) {
                throw new IllegalStateException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.");
            }
        }
        // The single provider entry is given an empty parameter Bundle.
        providerConfigs[0] = new e_2.b("password", params, null);
        List<e_2.b> providers = Arrays.asList(providerConfigs);

        try {

            e_2.a builder = e_2.c().a();

            builder.b(providers);
            builder.d_5 = "http://www.company.example/terms.php";
            builder.e_4 = "http://www.company.example/privacy.php";
            builder.b = R.mipmap.ic_launcher;
            builder.c(R.style.AppTheme);

            // The request code lets onActivityResult pick out this flow's reply; errors while
            // building the intent are printed and the dialog stays open.
            Intent intent = builder.a();
            startActivityForResult(intent, SIGN_IN_REQUEST_CODE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Lets code holding this activity trigger returnResult.
     */
    public static void finishWithResult(SelectionDialogEmailID activity) {
        activity.returnResult();
    }

    /**
     * Shared by startSignIn and onActivityResult; results with any other request code are not
     * handled here.
     */
    private final static int SIGN_IN_REQUEST_CODE = 990;

    public final void returnResult() {
        // apply writes the flag asynchronously, so the disk write does not hold up finish.
        prefsEditor.putBoolean("is_contribute", true).apply();
        Intent intent2 = new Intent();
        intent2.putExtra("value", selectedEmail);
        setResult(RESULT_OK, intent2);
        // Dismissing also fires the listener set in showEmailDialog, which calls finish too.
        dialog.dismiss();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SIGN_IN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                r signedIn = FirebaseAuth.getInstance().f;
                if (signedIn != null) {
                    // selectedEmail takes the value read from signedIn; if signedIn is null, the
                    // seeded selectedEmail is returned instead.
                    selectedEmail = ((c0) signedIn).d_5.h;
                }
                returnResult();
            } else {
                // On cancel or failure the IS_FIREBASE_LOGIN flag is cleared and the dialog is
                // rebuilt. The old dialog's listener is cleared first so its dismissal does not
                // finish the activity.
                prefsEditor.putBoolean("IS_FIREBASE_LOGIN", false).apply();
                System.out.println("Sign in failed, requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
                // Appending leaves emails.get(0) as it was, so the rebuilt dialog selects the same
                // first entry as before.
                emails.add("abcd");
                if (dialog != null) {
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
                showEmailDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void continueAfterSignIn(Intent data)
    {
        // Nothing happens when AppUtil.checkNetwork fails, and continuing stays true, so the next
        // skip tap only resets it.
        if (AppUtil.checkNetwork(this, true, null)) {
            intent = null;
            // What happens next is left to an EmailSelectionLoginListener that holds this
            // activity.
            FirebaseAuth.getInstance().e().c(this,new EmailSelectionLoginListener(SelectionDialogEmailID.this));
        }
    }

}

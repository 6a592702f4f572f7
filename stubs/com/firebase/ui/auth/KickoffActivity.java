// Stand-in for FirebaseUI's sign-in screen com.firebase.ui.auth.KickoffActivity (FirebaseUI needs
// Firebase Auth, which is not served): a plain email and password form. Sign-in goes through the
// local FirebaseAuth stand-in (an unknown email makes a new account) and the result, RESULT_OK or
// RESULT_CANCELED, returns to the activity that started it.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public class KickoffActivity extends Activity {

    public static final String EXTRA_PROVIDERS = "extra_providers";
    public static final String EXTRA_THEME = "extra_theme";
    public static final String EXTRA_LOGO = "extra_logo";
    public static final String EXTRA_TOS_URL = "extra_tos_url";
    public static final String EXTRA_PRIVACY_URL = "extra_privacy_url";

    public EditText emailEdit;
    public EditText passwordEdit;
    public TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Sign in with email");
        emailEdit = new EditText(this);
        emailEdit.setHint("Email");
        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordEdit = new EditText(this);
        passwordEdit.setHint("Password");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        errorView = new TextView(this);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn(emailEdit.getText().toString(), passwordEdit.getText().toString()));
        layout.addView(title);
        layout.addView(emailEdit);
        layout.addView(passwordEdit);
        layout.addView(errorView);
        layout.addView(signIn);
        setContentView(layout);
    }

    public void signIn(String email, String password) {
        if (email.trim().isEmpty() || !email.contains("@")) {
            errorView.setText("Enter a valid email address");
            return;
        }
        FirebaseAuth.getInstance().signInOrCreate(email, password).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // This stub returns RESULT_OK with no result data, unlike FirebaseUI, whose
                // sign-in flow also returns the IdpResponse in the result intent.
                setResult(RESULT_OK);
                finish();
            } else {
                errorView.setText(String.valueOf(task.getException().getMessage()));
            }
        });
    }
}

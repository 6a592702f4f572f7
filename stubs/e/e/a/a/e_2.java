// Stand-in for com.firebase.ui.auth.AuthUI under its minified name (FirebaseUI needs Firebase
// Auth, which is not served): the email sign-in screen is com.firebase.ui.auth.KickoffActivity,
// which signs in through the local FirebaseAuth stand-in and returns the result to the caller.
package e.e.a.a;

import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.LocalTasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import e.f.b.b.n.i_2;

public class e_2 {

    /** SUPPORTED_PROVIDERS */
    public static final Set<String> c = Collections.unmodifiableSet(new HashSet<>(Collections.singletonList("password")));

    private static e_2 instance;

    /** getInstance */
    public static synchronized e_2 c() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /** createSignInIntentBuilder */
    public a a() {
        return new a();
    }

    /** Signs out of the identity providers other than Firebase: the local stand-in has none. */
    public i_2<Void> e(Context context) {
        return LocalTasks.done(null);
    }

    /** AuthUI.SignInIntentBuilder */
    public static class a {
        /** logo */
        public int b = -1;
        /** terms of service URL */
        public String d_5;
        /** privacy policy URL */
        public String e_4;
        private int theme;
        private final List<b> providers = new ArrayList<>();

        /** setAvailableProviders */
        public a b(List<b> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        /** setTheme */
        public a c(int theme) {
            this.theme = theme;
            return this;
        }

        /** build */
        public Intent a() {
            ArrayList<String> ids = new ArrayList<>();
            for (b provider : providers) {
                ids.add(provider.providerId);
            }
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), KickoffActivity.class)
                    .putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, ids)
                    .putExtra(KickoffActivity.EXTRA_THEME, theme)
                    .putExtra(KickoffActivity.EXTRA_LOGO, b)
                    .putExtra(KickoffActivity.EXTRA_TOS_URL, d_5)
                    .putExtra(KickoffActivity.EXTRA_PRIVACY_URL, e_4);
        }
    }

    /** AuthUI.IdpConfig */
    public static class b {
        public final String providerId;
        public final android.os.Bundle params;

        public b(String providerId, android.os.Bundle params, Object unused) {
            this.providerId = providerId;
            this.params = params;
        }
    }
}

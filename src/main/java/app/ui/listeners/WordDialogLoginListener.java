/*
 * Callback for a login task started from WordDialog. When t() is true, it logs the Uid read from
 * p(), calls syncFirebaseUser and may open the dialog's pendingIntent. When it is false, it prints
 * o() from the task and does nothing more.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.WordDialog;

import app.util.TextUtils2;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.m.e_2;
import e.f.e.m.i0.c0;

public class WordDialogLoginListener implements d_2<e_2>{
    public final WordDialog wordDialog;

    public WordDialogLoginListener(WordDialog wordDialog) {
        this.wordDialog = wordDialog;
    }

    @Override
    public void b(i_2<e_2> authResult) {
        if (authResult.t()) {
            // Sign in success
            TextUtils2.printAppended(TextUtils2.newBuilderWith("AnonymousLogin succeded-- Uid: "),
                    ((c0) authResult.p().c0()).d_5.c, System.out);
            System.out.println("userName is postFireBaseLoginWork method.");
            // syncFirebaseUser runs first, and startActivity follows only when the dialog holds a
            // non-null intent.
            wordDialog.syncFirebaseUser();
            if (wordDialog.pendingIntent != null) {
                wordDialog.startActivity(wordDialog.pendingIntent);
            }
        } else {
            // On this path neither syncFirebaseUser nor the pendingIntent is touched.
            System.out.println(TextUtils2.newBuilderWith("--AnonymousLogin failed--: ")
                    .append(authResult.o()).toString());
        }
    }
}

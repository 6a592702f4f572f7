/*
 * Dismiss handler for the restore/purchase dialog that stores go_for_purchase as true in shared
 * preferences each time the dialog is dismissed.
 */
package app.subscription;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * When the restore/purchase dialog closes, however it closes, it may be shown again.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final SubscriptionViewModel viewModel;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public DialogDismissListener(SubscriptionViewModel viewModel, SharedPreferences.Editor editor, Dialog dialog) {
        this.viewModel = viewModel;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // apply writes to disk asynchronously. PurchaseClickListener writes the same key before it
        // dismisses the dialog.
        editor.putBoolean("go_for_purchase", true).apply();
    }
}

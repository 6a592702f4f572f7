package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.WordDialog;

public class WordDialogClickListener implements View.OnClickListener {
    public final WordDialog wordDialog;
    public final Intent intent;
    public final boolean showWordDetail;
    public final Dialog dialog;

    public WordDialogClickListener(WordDialog wordDialog, Intent intent, boolean showWordDetail, Dialog dialog) 
    {
        this.wordDialog = wordDialog;
        this.intent = intent;
        this.showWordDetail = showWordDetail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // requestEmailSignIn receives the owning dialog object, the intent and the flag unchanged. The
        // dialog is dismissed after launching, whatever the flag's value.
        WordDialog.requestEmailSignIn(wordDialog,intent, showWordDetail);
        this.dialog.dismiss();
    }
}

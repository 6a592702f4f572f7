/*
 * Dialog button handler: it dismisses the dialog, raises two static flags on
 * ActionBarHomeActivity, then starts NewUpgradeActivity from the adapter's context.
 */
package app.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeActivity;

/**
 * "Be Pro" in the locked-word dialog: closes it and opens the upgrade screen.
 */
public class BeProClickListener implements DialogInterface.OnClickListener {
    public final WordListAdapter2 adapter;

    public BeProClickListener(WordListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActionBarHomeActivity.isUpdateChecked = true;
        ActionBarHomeActivity.isRewardLoaded = true;
        Intent intent = new Intent(adapter.context, NewUpgradeActivity.class);
        // fromPage is a plain string key, so the receiving screen has to read that same key to get
        // "Locked Word".
        intent.putExtra("fromPage", "Locked Word");
        adapter.context.startActivity(intent);
    }
}

package app.ui.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public class PotpurriHandlerTask implements Runnable {
    public final TurboPlayController owner;

    public PotpurriHandlerTask(TurboPlayController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        // This compares the text "null", not a null reference, so keyName must be non-null. A "null"
        // label is highlighted even when turboActive is false.
        if (owner.currentItem.keyName.equalsIgnoreCase("null")) {
            ((PotpurriTableActivity) owner.tableListener).highlightSelectionCell(false, owner.rowIndex, true);
        } else if (owner.turboActive) {
            ((PotpurriTableActivity) owner.tableListener).highlightSelectionCell(false, owner.rowIndex, false);
        }
        // The column advances before playItem, so playback moves to the next item.
        owner.colIndex++;
        owner.playItem();
    }
}

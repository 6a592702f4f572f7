/*
 * On every touch of its view, expands the turbo player's pitch panel when nextAllowed is set and
 * its volume panel when prevAllowed is set.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public class PotpurriTableTouchListener implements View.OnTouchListener {
    public final PotpurriTableActivity activity;

    public PotpurriTableTouchListener(PotpurriTableActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.turboPlayer.nextAllowed) {
            this.activity.turboPlayer.controls.setPitchPanelExpanded(true);
        }
        if (this.activity.turboPlayer.prevAllowed) {
            this.activity.turboPlayer.controls.setVolumePanelExpanded(true);
        }
        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false;
    }
}

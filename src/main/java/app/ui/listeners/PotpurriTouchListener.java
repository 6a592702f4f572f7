/*
 * On each touch of the view, expands the turbo player's pitch panel when nextAllowed is true and
 * its volume panel when prevAllowed is true, then returns false so the view's own touch handling
 * still runs.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public class PotpurriTouchListener implements View.OnTouchListener {
    public final PotpurriTableActivity activity;
    public PotpurriTouchListener(PotpurriTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.turboPlayer.nextAllowed) {
            activity.turboPlayer.controls.setPitchPanelExpanded(true);
        }
        if (activity.turboPlayer.prevAllowed) {
            activity.turboPlayer.controls.setVolumePanelExpanded(true);
        }
        return false;
    }
}

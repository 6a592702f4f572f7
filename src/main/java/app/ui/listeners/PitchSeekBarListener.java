/*
 * Turns each seek-bar progress step into a tenth of playback speed on the owner's playerState and
 * shows the value after the lblPitchValues label; touch start and stop do nothing.
 */
package app.ui.listeners;

import android.widget.SeekBar;

public class PitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TurboPlayControls2 owner;

    public PitchSeekBarListener(TurboPlayControls2 owner) {
        this.owner = owner;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        System.out.println("progress value :-" + i);
        // Example: progress 15 sets playbackSpeed to 1.5, and progress 0 sets it to 0.
        float temp = (float) ((((double) i) * 0.1d));
        System.out.println("progress value after change :- " + temp);
        owner.playerState.playbackSpeed = temp;
        owner.pitchLabel.setText(owner.labels.get("lblPitchValues") + ":- " + owner.playerState.playbackSpeed);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

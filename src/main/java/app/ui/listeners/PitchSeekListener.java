/*
 * Seek bar listener that turns slider progress into the shared playback speed and shows the new
 * value in the owner's pitch label; touch start and stop are ignored.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import app.util.TextUtils2;

public class PitchSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TurboPlayControls owner;

    public PitchSeekListener(TurboPlayControls owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextUtils2.printStringInt("progress value :-", progress, System.out);
        // Progress is scaled by a tenth, so progress 15 gives 1.5 and progress 0 gives 0.0.
        float progressF = (float)((double)progress * 0.1);
        System.out.println("progress value after change :- " + progressF);
        this.owner.playSettings.playbackSpeed = progressF;
        // The label is the "lblPitchValues" text from the owner's labels map, then ":- ", then the
        // stored speed, e.g. "...:- 1.5".
        this.owner.pitchValueLabel.setText((String)this.owner.labels.get("lblPitchValues") + ":- " + this.owner.playSettings.playbackSpeed);
    }
}

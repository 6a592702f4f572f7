/*
 * Relays a click on the view it is attached to into a performClick on the stored speaker TextView,
 * so both views fire the speaker's click handler.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public class ClickForwarder implements View.OnClickListener {
    public final WordsSelectionActivity activity;
    public final TextView tvSpeaker;

    public ClickForwarder(WordsSelectionActivity wordsSelectionActivity, TextView tvSpeaker) {
        this.activity = wordsSelectionActivity;
        this.tvSpeaker = tvSpeaker;
    }

    public void onClick(View v) {
        this.tvSpeaker.performClick();
    }
}

package app.adapter;

import android.view.View;

/**
 * A tap on the audio area of a word row acts as a tap on its audio button.
 */
public class AudioLayoutClickListener implements View.OnClickListener {
    public final WordListAdapter2 adapter;
    public final WordListAdapter2.WordViewHolder holder;

    public AudioLayoutClickListener(WordListAdapter2 adapter, WordListAdapter2.WordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.audioButton.performClick();
    }
}

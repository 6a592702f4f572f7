package app.adapter;

import android.view.View;

import app.model.WordItem2;

/**
 * The microphone of a word row: the screen listens for the user saying the word, blinking the
 * row's inner mic image meanwhile.
 */
public class OutsideImageClickListener implements View.OnClickListener {
    public final WordListAdapter2 adapter;
    public final WordItem2 word;
    public final WordListAdapter2.WordViewHolder holder;

    public OutsideImageClickListener(WordListAdapter2 adapter, WordItem2 word, WordListAdapter2.WordViewHolder holder) {
        this.adapter = adapter;
        this.word = word;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.countSource.onSpeakClicked(word.targetWord, holder.insideImage);
    }
}

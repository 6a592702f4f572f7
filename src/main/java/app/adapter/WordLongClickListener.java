package app.adapter;

import android.view.View;

/**
 * Long press on a word of a new user category: marks that row as the selected one.
 */
public class WordLongClickListener implements View.OnLongClickListener {
    public final WordListAdapter2 adapter;
    public final int wordId;
    public final int position;

    public WordLongClickListener(WordListAdapter2 adapter, int wordId, int position) {
        this.adapter = adapter;
        this.wordId = wordId;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.selectedIndex = position;
        return true;
    }
}

package app.listener;

import android.view.View;

/**
 * A click on a list row: the view and the row's position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

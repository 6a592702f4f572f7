/*
 * Adapts View.OnClickListener to ClickCallback, passing the position fixed at construction along
 * with the clicked view on each click.
 */
package app.ui.click;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {

	public final ClickCallback callback;
	public final int position;

	public ViewClickListener(ClickCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		callback.onItemClick(position, view);
	}

	public interface ClickCallback {

		/**
		 * Receives the stored position and the clicked view.
		 */
		void onItemClick(int position, View view);
	}
}

/*
 * Hides the GameTabFragment's progress bar completely (GONE, not merely invisible) and clears
 * exitDelayed on the host, which must be a GameActivity for the cast to succeed.
 */
package app.scramble;

import android.util.Log;
import android.view.View;

import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

public class HideProgressRunnable implements Runnable {
    public final GameTabFragment fragment;

    public HideProgressRunnable(GameTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        fragment.progressBar.setVisibility(View.GONE);
        ((GameActivity) fragment.getActivity()).exitDelayed = false;
    }
}

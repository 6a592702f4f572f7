/*
 * Removes a GameTabFragment's progress bar from view with GONE and sets exitDelayed on its
 * GameActivity host back to false.
 */
package app.scramble;

import android.util.Log;
import android.view.View;

import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

public class HideProgressRunnableD implements Runnable {
    public final GameTabFragment fragment;

    public HideProgressRunnableD(GameTabFragment frag) {
        this.fragment = frag;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Run only while the fragment is attached to a GameActivity; a null or different activity
        // makes the write below throw.
        Log.d("Handler", "Running Handler");
        this.fragment.progressBar.setVisibility(View.GONE);
        ((GameActivity) this.fragment.getActivity()).exitDelayed = false;
    }
}

package app.ui.listeners;

import android.widget.Toast;

import com.seltavik.ld.lang.activity.SplashActivity;

/**
 * Shows a long toast on the parent listener's splash activity when language messages fail to
 * download.
 */
public class DownloadErrorToast implements Runnable {
    public final SplashActivity.MessagesDownloadListener parent;

    public DownloadErrorToast(SplashActivity.MessagesDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.splashActivity, "Unable to download Language messages, please try again!", Toast.LENGTH_LONG).show();
    }
}

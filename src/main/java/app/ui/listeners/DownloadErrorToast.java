package app.ui.listeners;

import android.widget.Toast;

import com.seltavik.ld.lang.activity.SplashActivity;

/**
 * Shows a long toast on the splash activity when language messages fail to
 * download.
 */
public class DownloadErrorToast implements Runnable {
    public final SplashActivity splashActivity;

    public DownloadErrorToast(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        Toast.makeText(splashActivity, "Unable to download Language messages, please try again!", Toast.LENGTH_LONG).show();
    }
}

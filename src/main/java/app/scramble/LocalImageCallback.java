package app.scramble;

import app.util2.AppUtil;
import com.squareup.picasso.Callback;

/**
 * Picasso callback for a quiz image, whether loaded from the local
 * file or by URL. A loaded image marks the question as loaded and unlocks the input that the last
 * answer locked; a failed one shows the fragment's internet error dialog.
 */
public class LocalImageCallback implements Callback {
    public final Runnable onLoaded;
    public final Runnable onFailed;

    public LocalImageCallback(ImageQuizFragment fragment) {
        this.onLoaded = () -> {
            fragment.pauseState = 1;
            AppUtil.enableViews(fragment.parentLayout);
        };
        this.onFailed = () -> ImageQuizFragment.showInternetError(fragment);
    }

    public LocalImageCallback(ImageQuizFragment2 fragment) {
        this.onLoaded = () -> {
            fragment.pauseState = 1;
            AppUtil.enableViews(fragment.parentLayout);
        };
        this.onFailed = () -> ImageQuizFragment2.showConnectionError(fragment);
    }

    public LocalImageCallback(ImageGameFragment fragment) {
        this.onLoaded = () -> {
            fragment.progressDialog.dismiss();
            fragment.optionsActive = 1;
            AppUtil.enableViews(fragment.optionsLayout);
        };
        this.onFailed = () -> {
            ImageGameFragment.showInternetErrorDialog(fragment);
            fragment.progressDialog.dismiss();
        };
    }

    /** Picasso's onSuccess. */
    @Override
    public void onSuccess() {
        onLoaded.run();
    }

    /** Picasso's onError. */
    @Override
    public void onError(Exception e) {
        onFailed.run();
    }
}

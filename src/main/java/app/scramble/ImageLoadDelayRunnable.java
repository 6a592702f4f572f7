package app.scramble;

/**
 * Posted two seconds after the option images were requested: closes the loading dialog, marks
 * the options active and shows them, even if an image is still loading.
 */
public class ImageLoadDelayRunnable implements Runnable {
    public final ImageGameFragment fragment;

    public ImageLoadDelayRunnable(ImageGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressDialog.dismiss();
        fragment.optionsActive = 1;
        fragment.enableOptions();
    }
}

package app.listener;

/**
 * Told when the device goes online or offline.
 */
public interface ConnectionObserver {
    void onConnectionChanged(boolean connected);
}

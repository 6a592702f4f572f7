package app.subscription;

/**
 * The subscription screen, which restarts the app from the splash screen after a purchase or
 * restore.
 */
public interface SubscriptionNavigator {
    void restartToSplash();
}

package app.callbacks;

/**
 * Waits for the check of which sign-in methods an email address has.
 */
public interface EmailCheckCallback {
}

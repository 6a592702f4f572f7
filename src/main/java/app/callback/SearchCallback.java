package app.callback;

/**
 * The word-selection screen that the word group lists belong to.
 */
public interface SearchCallback {
}

package app.callbacks;

/**
 * The potpourri table screen that turbo play highlights rows and cells on.
 */
public interface TableListener {
}

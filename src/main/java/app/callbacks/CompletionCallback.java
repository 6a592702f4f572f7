package app.callbacks;

/**
 * The end of an account or data task: success or failure. Some implementers name the two
 * callbacks a() and b(Exception), and some callers say onComplete/onError, so each name hands on
 * to the others.
 */
public interface CompletionCallback {

    default void onSuccess() {
        a();
    }

    default void onFailure(Exception e) {
        b(e);
    }

    default void onComplete() {
        onSuccess();
    }

    default void onError(Exception e) {
        onFailure(e);
    }

    default void a() {
    }

    default void b(Exception e) {
    }
}

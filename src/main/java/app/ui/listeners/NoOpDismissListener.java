/*
 * Shared do-nothing DismissCallback for QuestionAdapter; the private constructor makes INSTANCE
 * the only instance, so it can be passed wherever a dismissal needs no handling.
 */
package app.ui.listeners;

import app.widget.QuestionAdapter;

public final class NoOpDismissListener implements QuestionAdapter.DismissCallback {

    public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

    private NoOpDismissListener() {
    }

    @Override
    public final void onDismiss() {
    }
}

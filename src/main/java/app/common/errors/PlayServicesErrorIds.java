/*
 * Holds a single integer resource identifier, assigned in a static initializer.
 */
package app.common.errors;

public final class PlayServicesErrorIds {
    public static final int common_google_play_services_unknown_issue;

    static {
        common_google_play_services_unknown_issue = 2131820608;
    }
}

package app.adapter;

/**
 * Called after a new target language has been stored, before the switch. It holds no state of
 * its own, so it only records that a new language session starts.
 */
public class SessionManager {
    public static void newSession() {
        System.out.println("new target language session");
    }
}

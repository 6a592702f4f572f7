// Stand-in for Play Billing's BillingResult (minified e.a.a.a.h_2): response code and debug message.
package e.a.a.a;

public class h_2 {
    /** Response code: 0 OK, 1 user cancelled, -1 service disconnected, 5 developer error, 8 item not owned. */
    public int a_5;
    /** Debug message. */
    public String b;

    public h_2(int responseCode, String debugMessage) {
        this.a_5 = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a_5 + ", Debug Message: " + b;
    }
}

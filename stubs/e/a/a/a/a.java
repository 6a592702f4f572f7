// Stand-in for Play Billing's AcknowledgePurchaseParams (minified e.a.a.a.a): the token of the purchase to acknowledge.
package e.a.a.a;

public class a {
    /** Purchase token. */
    public String a;
}

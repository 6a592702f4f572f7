// Stand-in for Play Billing's SkuDetailsParams (minified e.a.a.a.m_2).
package e.a.a.a;

import java.util.List;

public class m_2 {
    /** Product type: "inapp" or "subs". */
    public String a;
    /** Product ids. */
    public List<String> b;
}

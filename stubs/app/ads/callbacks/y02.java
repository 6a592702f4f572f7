// Stand-in for a Mobile Ads internal type (obfuscated as app.ads.callbacks.y02), named only as a
// parameter type of TextUtils2.validateAndPut.
package app.ads.callbacks;

public class y02 {
}

// Stand-in for Mobile Ads' internal ad error details (obfuscated as app.ads.callbacks.yg2).
package app.ads.callbacks;

public class yg2 {
}

// Stand-in for Mobile Ads' internal reward item (obfuscated as app.ads.callbacks.fh); no reward is
// ever granted here.
package app.ads.callbacks;

public interface fh {
}

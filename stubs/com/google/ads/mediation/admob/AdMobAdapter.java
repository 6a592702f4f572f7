// Stand-in for the Mobile Ads AdMob mediation adapter: only its class names the network of the
// extras bundle ("npa") added to an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}

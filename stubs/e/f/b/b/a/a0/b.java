// Stand-in for Mobile Ads' RewardedAdCallback (minified e.f.b.b.a.a0.b): the app's callback that
// RewardedAdCallbackImpl hands the events on to.
package e.f.b.b.a.a0;

public abstract class b {
}

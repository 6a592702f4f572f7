package app.listener;

/**
 * Told whether a rewarded video was watched to the end. Screens name the callback
 * differently, so onRewardResult hands on to each of those names; a screen overrides only its
 * own.
 */
public interface AdLoadingController {

    default void onRewardResult(boolean rewarded) {
        onRewardEarned(rewarded);
        onRewardGranted(rewarded);
        onVideoRewarded(rewarded);
    }

    default void onRewardEarned(boolean rewarded) {
    }

    default void onRewardGranted(boolean rewarded) {
    }

    default void onVideoRewarded(boolean rewarded) {
    }
}

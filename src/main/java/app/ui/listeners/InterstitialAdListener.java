package app.ui.listeners;

import com.seltavik.ld.lang.activity.GameLevelActivity;

import e.f.b.b.a.b;

/**
 * Interstitial shown before a game: when it closes, the chosen game starts.
 */
public class InterstitialAdListener extends b {
    public final GameLevelActivity activity;

    public InterstitialAdListener(GameLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.startSelectedGame();
    }
}

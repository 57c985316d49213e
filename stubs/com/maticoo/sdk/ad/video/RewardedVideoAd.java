// Stand-in for the Maticoo ad SDK (outside code that no registry serves): static rewarded video.
package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.utils.PlacementStore;

import java.util.Map;

public final class RewardedVideoAd {
    private static final PlacementStore<RewardedVideoListener> STORE = new PlacementStore<>();

    private RewardedVideoAd() {
    }

    public static void setAdListener(String placementId, RewardedVideoListener listener) {
        STORE.setListener(placementId, listener);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        STORE.setLocalExtra(placementId, localExtra);
    }

    public static void loadAd(String placementId) {
        STORE.load(placementId, l -> l.onRewardedVideoAdLoadSuccess(placementId),
                (l, error) -> l.onRewardedVideoAdLoadFailed(placementId, error));
    }

    /** Bidding load: the payload selects the won ad, which loads like a waterfall one here. */
    public static void loadAd(String placementId, String payload) {
        loadAd(placementId);
    }

    public static boolean isReady(String placementId) {
        return STORE.isReady(placementId);
    }

    public static void showAd(String placementId) {
        // The real SDK displays an ad and reports these as the user watches and closes it; this
        // stub shows nothing and queues all five events at once.
        STORE.show(placementId, (l, error) -> l.onRewardedVideoAdShowFailed(placementId, error),
                l -> l.onRewardedVideoAdShowed(placementId),
                l -> l.onRewardedVideoAdStarted(placementId),
                l -> l.onRewardedVideoAdCompleted(placementId),
                l -> l.onRewardedVideoAdRewarded(placementId),
                l -> l.onRewardedVideoAdClosed(placementId));
    }

    public static void destroy(String placementId) {
        STORE.destroy(placementId);
    }
}

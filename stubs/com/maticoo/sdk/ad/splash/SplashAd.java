// Stand-in for the Maticoo ad SDK (outside code that no registry serves): static splash ad.
package com.maticoo.sdk.ad.splash;

import com.maticoo.sdk.ad.utils.PlacementStore;

import java.util.Map;

public final class SplashAd {
    private static final PlacementStore<SplashAdListener> STORE = new PlacementStore<>();

    private SplashAd() {
    }

    public static void setAdListener(String placementId, SplashAdListener listener) {
        STORE.setListener(placementId, listener);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        STORE.setLocalExtra(placementId, localExtra);
    }

    public static void loadAd(String placementId) {
        STORE.load(placementId, l -> l.onAdLoadSuccess(placementId),
                (l, error) -> l.onAdLoadFailed(placementId, error));
    }

    /** Bidding load: the payload selects the won ad, which loads like a waterfall one here. */
    public static void loadAd(String placementId, String payload) {
        loadAd(placementId);
    }

    public static boolean isReady(String placementId) {
        return STORE.isReady(placementId);
    }

    public static void showAd(String placementId) {
        STORE.show(placementId, (l, error) -> l.onAdDisplayFailed(placementId, error),
                l -> l.onAdDisplayed(placementId),
                l -> l.onAdClosed(placementId));
    }

    public static void destroy(String placementId) {
        STORE.destroy(placementId);
    }
}

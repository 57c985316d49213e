// Stand-in for the Maticoo ad SDK (outside code that no registry serves): banner settings.
package com.maticoo.sdk.ad.banner;

public class BannerAdOptions {
    private String placementId;
    private boolean canCloseAd;

    private BannerAdOptions() {
    }

    String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private final BannerAdOptions options = new BannerAdOptions();

        public Builder(String placementId) {
            options.placementId = placementId;
        }

        public Builder setCanCloseAd(boolean canCloseAd) {
            options.canCloseAd = canCloseAd;
            return this;
        }

        public BannerAdOptions build() {
            return options;
        }
    }
}

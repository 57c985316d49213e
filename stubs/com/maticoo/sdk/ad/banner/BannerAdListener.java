// Stand-in for the Maticoo ad SDK (outside code that no registry serves): banner callbacks.
package com.maticoo.sdk.ad.banner;

import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;

public interface BannerAdListener {
    void onBannerAdReady(String placementId, View view);

    void onBannerAdFailed(String placementId, Error error);

    void onBannerAdClicked(String placementId);

    void onBannerAdShow(String placementId);

    void onBannerAdShowFailed(String placementId, Error error);

    void onBannerAdClosed(String placementId);
}

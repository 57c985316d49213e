// Stand-in for the TradPlus SDK (outside code no registry serves): how an adapter or ad reports
// what happens while it is shown.
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.common.TPError;

public interface TPShowAdapterListener {
    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onAdVideoClicked();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onReward();

    void onAdVideoError(TPError error);
}

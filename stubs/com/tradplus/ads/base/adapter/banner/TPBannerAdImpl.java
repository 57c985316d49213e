// Stand-in for the TradPlus SDK (outside code no registry serves): a loaded banner, its view and
// network object, forwarding the banner's show events to the show listener.
package com.tradplus.ads.base.adapter.banner;

import android.view.View;

import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

public class TPBannerAdImpl extends TPBaseAd {
    private final View view;
    private final Object networkObj;

    public TPBannerAdImpl(View view, Object networkObj) {
        this.view = view;
        this.networkObj = networkObj;
    }

    public void adClicked() {
        if (mShowListener != null) {
            mShowListener.onAdClicked();
        }
    }

    public void adShown() {
        if (mShowListener != null) {
            mShowListener.onAdShown();
        }
    }

    public void adClosed() {
        if (mShowListener != null) {
            mShowListener.onAdClosed();
        }
    }

    public void onAdShowFailed(TPError error) {
        if (mShowListener != null) {
            mShowListener.onAdVideoError(error);
        }
    }

    @Override
    public View getRenderView() {
        return view;
    }

    @Override
    public Object getNetworkObj() {
        return networkObj;
    }
}

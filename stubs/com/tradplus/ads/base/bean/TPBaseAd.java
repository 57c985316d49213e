// Stand-in for the TradPlus SDK (outside code no registry serves): the loaded-ad object an adapter
// hands to the SDK; subclasses override what they provide, the rest defaults to null/0/no-op.
package com.tradplus.ads.base.bean;

import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

import java.util.ArrayList;
import java.util.List;

public abstract class TPBaseAd {
    protected TPShowAdapterListener mShowListener;
    protected ArrayList<String> downloadImgUrls = new ArrayList<>();

    /** Host side: where the ad's show events go. */
    public void setShowListener(TPShowAdapterListener listener) {
        mShowListener = listener;
    }

    public Object getNetworkObj() {
        return null;
    }

    public List<View> getMediaViews() {
        return null;
    }

    public ArrayList<String> getDownloadImgUrls() {
        return downloadImgUrls;
    }

    public void registerClickView(ViewGroup group, ArrayList<View> clickViews) {
    }

    public TPNativeAdView getTPNativeView() {
        return null;
    }

    public int getNativeAdType() {
        return 0;
    }

    public View getRenderView() {
        return null;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public void clean() {
    }
}

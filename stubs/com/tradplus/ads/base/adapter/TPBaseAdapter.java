// Stand-in for the TradPlus SDK (outside code no registry serves): the base of every network
// adapter; holds the host's load/show listeners and notes when a load was reported.
package com.tradplus.ads.base.adapter;

import android.content.Context;
import android.os.SystemClock;

import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public abstract class TPBaseAdapter {
    /** Answer to a bidding-token request. */
    public interface OnS2STokenListener {
        void onTokenResult(String token, Map<String, Object> extras);
    }

    protected TPLoadAdapterListener mLoadAdapterListener;
    protected TPShowAdapterListener mShowListener;
    private volatile long mLoadedTime = -1;

    /** Host side: the given listener is wrapped so the time of a reported load is noted. */
    public void setAdapterLoadListener(final TPLoadAdapterListener listener) {
        if (listener == null) {
            mLoadAdapterListener = null;
            return;
        }
        mLoadAdapterListener = new TPLoadAdapterListener() {
            @Override
            public void loadAdapterLoaded(TPBaseAd ad) {
                mLoadedTime = SystemClock.elapsedRealtime();
                listener.loadAdapterLoaded(ad);
            }

            @Override
            public void loadAdapterLoadFailed(TPError error) {
                listener.loadAdapterLoadFailed(error);
            }
        };
    }

    /** Host side: where show events go. */
    public void setShowListener(TPShowAdapterListener listener) {
        mShowListener = listener;
    }

    /** Elapsed-realtime millis when a load was last reported, or -1 before any load. */
    protected long getLoadedTime() {
        return mLoadedTime;
    }

    public abstract void loadCustomAd(Context context, Map<String, Object> localParams,
            Map<String, String> serverParams);

    public abstract void clean();

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public boolean isReady() {
        return false;
    }

    public void getBiddingToken(Context context, Map<String, String> serverParams,
            Map<String, Object> localParams, OnS2STokenListener listener) {
        if (listener != null) {
            listener.onTokenResult("", null);
        }
    }
}

// Stand-in for the TradPlus SDK (outside code no registry serves): a splash ad unit that "loads"
// on the next main-looper turn for any non-empty ad unit id and "shows" a plain view that closes
// right after. Its eCPM comes from the system property tradplus.ecpm.<adUnitId> ("0" when unset).
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPSplash {
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private ViewGroup container;
    private boolean ready;

    public TPSplash(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Loads; a non-null container is remembered for showAd. */
    public void loadAd(ViewGroup container) {
        if (container != null) {
            this.container = container;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            if (listener != null) {
                listener.onAdLoadFailed(new TPAdError(-1, "ad unit id is empty"));
            }
            return;
        }
        final TPAdInfo info = newAdInfo();
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(info, null);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows a loaded splash: impression now, close posted to the main looper. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        if (container != null) {
            container.addView(new View(container.getContext()));
        }
        final TPAdInfo info = newAdInfo();
        if (listener != null) {
            listener.onAdImpression(info);
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdClosed(info);
            }
        });
    }

    private TPAdInfo newAdInfo() {
        TPAdInfo info = new TPAdInfo();
        info.adUnitId = adUnitId;
        info.ecpm = System.getProperty("tradplus.ecpm." + adUnitId, "0");
        return info;
    }
}

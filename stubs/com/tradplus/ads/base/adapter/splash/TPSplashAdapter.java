// Stand-in for the TradPlus SDK (outside code no registry serves): base of splash adapters; a
// loaded splash expires a fixed time after its load was reported.
package com.tradplus.ads.base.adapter.splash;

import android.os.SystemClock;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPSplashAdapter extends TPBaseAdapter {
    /** How long a loaded splash stays valid: 30 minutes. */
    public static final long AD_EXPIRE_MS = 30L * 60L * 1000L;

    public abstract void showAd();

    /** True once AD_EXPIRE_MS has passed since the load was reported; false before any load. */
    public boolean isAdsTimeOut() {
        long loaded = getLoadedTime();
        return loaded >= 0 && SystemClock.elapsedRealtime() - loaded >= AD_EXPIRE_MS;
    }
}

// Stand-in for the TradPlus SDK (outside code no registry serves): a process-wide holder of the
// application context that the host gives the SDK at init.
package com.tradplus.ads.base;

import android.content.Context;

public class GlobalTradPlus {
    private static final GlobalTradPlus INSTANCE = new GlobalTradPlus();
    private volatile Context context;

    private GlobalTradPlus() {
    }

    public static GlobalTradPlus getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}

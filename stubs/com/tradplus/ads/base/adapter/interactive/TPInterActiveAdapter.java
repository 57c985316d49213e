// Stand-in for the TradPlus SDK (outside code no registry serves): base of interactive adapters,
// whose loaded ad is a view the host places itself.
package com.tradplus.ads.base.adapter.interactive;

import android.view.View;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPInterActiveAdapter extends TPBaseAdapter {
    public abstract View getInterActiveView();

    public abstract void showAd();
}

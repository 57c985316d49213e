// Stand-in for the TradPlus SDK (outside code no registry serves): base of rewarded-video
// adapters.
package com.tradplus.ads.base.adapter.reward;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPRewardAdapter extends TPBaseAdapter {
    public abstract void showAd();
}

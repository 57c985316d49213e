// Stand-in for the TradPlus SDK (outside code no registry serves): base of native adapters; it
// reports a loaded native ad, listing its images first when asked (nothing is fetched here).
package com.tradplus.ads.base.adapter.nativead;

import android.util.Log;

import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.bean.TPBaseAd;

import java.util.List;

public abstract class TPNativeAdapter extends TPBaseAdapter {
    private static final String TAG = "TPNativeAdapter";

    public void downloadAndCallback(TPBaseAd ad, boolean needDownload) {
        if (needDownload && ad != null) {
            List<String> urls = ad.getDownloadImgUrls();
            Log.i(TAG, "images to download (stand-in fetches nothing): " + urls);
        }
        if (mLoadAdapterListener != null) {
            mLoadAdapterListener.loadAdapterLoaded(ad);
        }
    }
}

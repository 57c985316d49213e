// Stand-in for the Maticoo ad SDK (outside code that no registry serves): loads a NativeAd.
package com.maticoo.sdk.ad.nativead;

import android.content.Context;

import com.maticoo.sdk.ad.utils.AdDelivery;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.VideoAdListener;
import com.maticoo.sdk.ad.video.VideoOptions;

public class AdLoader {
    private final Context context;
    private final String placementId;
    private NativeAdOptions nativeAdOptions;
    private VideoOptions videoOptions;

    private AdLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd() {
        final NativeAdListener listener =
                nativeAdOptions == null ? null : nativeAdOptions.getLoadListener();
        final Error error = AdDelivery.checkPlacement(placementId);
        if (listener == null) {
            return;
        }
        AdDelivery.post(() -> {
            if (error != null) {
                listener.onAdLoadFailed(placementId, error);
            } else {
                VideoAdListener videoListener =
                        videoOptions == null ? null : videoOptions.getVideoAdListener();
                listener.onAdLoadSuccess(placementId,
                        new NativeAd(context, placementId, nativeAdOptions, videoListener));
            }
        });
    }

    public static class Builder {
        private final AdLoader loader;

        public Builder(Context context, String placementId) {
            loader = new AdLoader(context, placementId);
        }

        public Builder setNativeAdOptions(NativeAdOptions nativeAdOptions) {
            loader.nativeAdOptions = nativeAdOptions;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            loader.videoOptions = videoOptions;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}

// Stand-in for the Maticoo ad SDK (outside code that no registry serves): banner ad as a View.
package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.maticoo.sdk.ad.utils.AdDelivery;
import com.maticoo.sdk.ad.utils.error.Error;

import java.util.Map;
import java.util.function.Consumer;

public class BannerAd {
    private final Context context;
    private final BannerAdOptions options;
    private volatile BannerAdListener listener;
    private Map<String, Object> localExtra;
    // Bumped by every load and by destroy; callbacks of an older generation are dropped.
    private volatile int generation;

    public BannerAd(Context context, BannerAdOptions options) {
        this.context = context;
        this.options = options;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        final int gen = ++generation;
        final String placementId = options == null ? null : options.getPlacementId();
        final Error error = AdDelivery.checkPlacement(placementId);
        deliver(gen, l -> {
            if (error != null) {
                l.onBannerAdFailed(placementId, error);
                return;
            }
            TextView view = new TextView(context);
            view.setText("Maticoo banner " + placementId);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> deliver(gen, c -> c.onBannerAdClicked(placementId)));
            AdDelivery.onFirstAttach(view, () -> deliver(gen, c -> c.onBannerAdShow(placementId)));
            l.onBannerAdReady(placementId, view);
        });
    }

    /** Bidding load: the payload selects the won ad, which loads like a waterfall one here. */
    public void loadAd(String payload) {
        loadAd();
    }

    /** Stops further callbacks of the current load. */
    public void destroy() {
        generation++;
    }

    private void deliver(final int gen, final Consumer<BannerAdListener> event) {
        AdDelivery.post(() -> {
            BannerAdListener current = listener;
            if (gen == generation && current != null) {
                event.accept(current);
            }
        });
    }
}

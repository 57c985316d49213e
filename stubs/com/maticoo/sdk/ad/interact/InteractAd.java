// Stand-in for the Maticoo ad SDK (outside code that no registry serves): interactive ad View.
package com.maticoo.sdk.ad.interact;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.maticoo.sdk.ad.utils.AdDelivery;
import com.maticoo.sdk.ad.utils.error.Error;

import java.util.Map;
import java.util.function.Consumer;

public class InteractAd {

    private final Context context;
    private final String placementId;
    private volatile InteractAdListener listener;
    private Map<String, Object> localExtra;
    // Bumped by every load and by destroy; callbacks of an older generation are dropped.
    private volatile int generation;
    private Dialog fullScreen;

    public InteractAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InteractAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        final int gen = ++generation;
        final Error error = AdDelivery.checkPlacement(placementId);
        deliver(gen, l -> {
            if (error != null) {
                l.onInteractAdFailed(placementId, error);
                return;
            }
            TextView entrance = new TextView(context);
            entrance.setText("Maticoo interactive " + placementId);
            entrance.setGravity(Gravity.CENTER);
            entrance.setOnClickListener(v -> openFullScreen(gen));
            AdDelivery.onFirstAttach(entrance,
                    () -> deliver(gen, c -> c.onInteractAdEntranceShowed(placementId)));
            l.onInteractAdReady(placementId, entrance);
        });
    }

    /** Stops further callbacks and closes an open full-screen page. */
    public void destroy() {
        generation++;
        Dialog open = fullScreen;
        fullScreen = null;
        if (open != null) {
            open.dismiss();
        }
    }

    /** Entrance click: reports it, then opens the full-screen page as a Dialog. */
    private void openFullScreen(final int gen) {
        if (gen != generation) {
            return;
        }
        deliver(gen, l -> l.onInteractAdEntranceClick(placementId));
        if (fullScreen != null && fullScreen.isShowing()) {
            return;
        }
        final Dialog dialog =
                new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView page = new TextView(context);
        page.setText("Maticoo interactive page " + placementId);
        page.setGravity(Gravity.CENTER);
        page.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(page);
        dialog.setOnDismissListener(
                d -> deliver(gen, l -> l.onInteractAdFullScreenClose(placementId)));
        dialog.show();
        fullScreen = dialog;
        deliver(gen, l -> l.onInteractAdFullScreenOpened(placementId));
    }

    private void deliver(final int gen, final Consumer<InteractAdListener> event) {
        AdDelivery.post(() -> {
            InteractAdListener current = listener;
            if (gen == generation && current != null) {
                event.accept(current);
            }
        });
    }
}

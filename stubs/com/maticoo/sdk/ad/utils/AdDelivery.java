// Stand-in for the Maticoo ad SDK (outside code that no registry serves): internal helpers.
package com.maticoo.sdk.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;

public final class AdDelivery {
    private static final int CODE_EMPTY_PLACEMENT = 2001;

    private AdDelivery() {
    }

    /** Every SDK callback goes through here, so it is always delivered later on the main thread. */
    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Returns the load error for an empty or null placement id, or null when it can be loaded. */
    public static Error checkPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return new Error(CODE_EMPTY_PLACEMENT, "placement id is empty");
        }
        return null;
    }

    /** Runs action once, when view is first attached to a window (at once if it already is). */
    public static void onFirstAttach(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

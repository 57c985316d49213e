// Stand-in for the Maticoo ad SDK (outside code that no registry serves): full-screen state.
package com.maticoo.sdk.ad.utils;

import com.maticoo.sdk.ad.utils.error.Error;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class PlacementStore<L> {
    private static final int CODE_NOT_READY = 3001;

    private final Map<String, Slot<L>> slots = new HashMap<>();

    private static final class Slot<L> {
        L listener;
        Map<String, Object> localExtra;
        boolean ready;
    }

    public synchronized void setListener(String placementId, L listener) {
        slot(placementId).listener = listener;
    }

    public synchronized void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        slot(placementId).localExtra = localExtra;
    }

    public synchronized boolean isReady(String placementId) {
        Slot<L> slot = slots.get(placementId);
        return slot != null && slot.ready;
    }

    /** Forgets the placement; results still queued for it are dropped. */
    public synchronized void destroy(String placementId) {
        slots.remove(placementId);
    }

    /** Loads the placement: it becomes ready and onLoaded is reported, or onFailed for a bad id. */
    public void load(String placementId, Consumer<L> onLoaded, BiConsumer<L, Error> onFailed) {
        Slot<L> slot;
        synchronized (this) {
            slot = slot(placementId);
        }
        // Any non-empty placement id loads successfully here and no ad is requested, whereas the
        // real SDK fetches an ad and can fail for other reasons.
        final Error error = AdDelivery.checkPlacement(placementId);
        if (error == null) {
            deliver(placementId, slot, onLoaded, true);
        } else {
            deliver(placementId, slot, l -> onFailed.accept(l, error), false);
        }
    }

    /** Shows a ready placement, reporting each event in order; otherwise reports onFailed. */
    @SafeVarargs
    public final void show(String placementId, BiConsumer<L, Error> onFailed,
            Consumer<L>... events) {
        Slot<L> slot;
        boolean ready;
        synchronized (this) {
            slot = slots.get(placementId);
            ready = slot != null && slot.ready;
            if (ready) {
                slot.ready = false;
            }
        }
        if (slot == null) {
            return;
        }
        if (!ready) {
            final Error error = new Error(CODE_NOT_READY, "ad is not ready: " + placementId);
            deliver(placementId, slot, l -> onFailed.accept(l, error), false);
            return;
        }
        for (Consumer<L> event : events) {
            deliver(placementId, slot, event, false);
        }
    }

    private Slot<L> slot(String placementId) {
        Slot<L> slot = slots.get(placementId);
        if (slot == null) {
            slot = new Slot<>();
            slots.put(placementId, slot);
        }
        return slot;
    }

    private void deliver(final String placementId, final Slot<L> slot, final Consumer<L> event,
            final boolean markReady) {
        AdDelivery.post(() -> {
            L listener;
            synchronized (PlacementStore.this) {
                if (slots.get(placementId) != slot) {
                    return;
                }
                if (markReady) {
                    slot.ready = true;
                }
                listener = slot.listener;
            }
            if (listener != null) {
                event.accept(listener);
            }
        });
    }
}

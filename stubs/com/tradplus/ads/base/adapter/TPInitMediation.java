// Stand-in for the TradPlus SDK (outside code no registry serves): the base of a network's init
// manager; tracks, per app key, which inits succeeded or are running and who waits for them.
package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TPInitMediation {
    /** Result of a network SDK init. */
    public interface InitCallback {
        void onSuccess();

        void onFailed(String code, String msg);
    }

    private final Set<String> inited = new HashSet<>();
    private final Set<String> running = new HashSet<>();
    private final Map<String, List<InitCallback>> waiting = new HashMap<>();
    private String initState;

    public abstract void initSDK(Context context, Map<String, Object> localParams,
            Map<String, String> serverParams, InitCallback callback);

    public abstract void suportGDPR(Context context, Map<String, Object> localParams);

    public abstract String getNetworkVersionCode();

    public abstract String getNetworkVersionName();

    /** True once an init for this key succeeded. */
    public synchronized boolean isInited(String appKey) {
        return inited.contains(appKey);
    }

    /**
     * Queues cb for this key. True when an init for the key is already running; false when none
     * was, in which case the caller must now start one (and is marked running).
     */
    public synchronized boolean hasInit(String appKey, InitCallback cb) {
        if (cb != null) {
            waiting.computeIfAbsent(appKey, k -> new ArrayList<>()).add(cb);
        }
        if (running.contains(appKey)) {
            return true;
        }
        running.add(appKey);
        return false;
    }

    public void sendResult(String appKey, boolean success) {
        sendResult(appKey, success, "", "");
    }

    /** Ends the init for this key and answers every queued callback once. */
    public void sendResult(String appKey, boolean success, String code, String msg) {
        List<InitCallback> callbacks;
        synchronized (this) {
            if (success) {
                inited.add(appKey);
            }
            running.remove(appKey);
            callbacks = waiting.remove(appKey);
        }
        if (callbacks == null) {
            return;
        }
        for (InitCallback cb : callbacks) {
            if (success) {
                cb.onSuccess();
            } else {
                cb.onFailed(code, msg);
            }
        }
    }

    public synchronized void setInitState(String state) {
        initState = state;
    }
}

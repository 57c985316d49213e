/*
 * Stands in for TradPlus in tests. A single object acts as an adapter's load, show, init and token
 * listener, and each callback appends one short line to lines, so a test can compare the whole
 * sequence with one string such as "[loaded, shown, closed]". The loaded ad and the token extras
 * are also kept for later steps. load registers both listeners before loading and then drains the
 * main looper, so callbacks posted to the main thread have arrived before the caller reads lines.
 */
package com.tradplus.ads.maticoo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test helper: takes TradPlus's part, hearing every adapter callback as one line. */
class AdEvents implements TPLoadAdapterListener, TPShowAdapterListener, TPInitMediation.InitCallback,
        TPBaseAdapter.OnS2STokenListener {
    final List<String> lines = new ArrayList<>();
    TPBaseAd loaded;
    Map<String, Object> tokenExtras;

    /**
     * Arguments are read as key, value pairs. An odd count such as ("a", "1", "b") reads index 3
     * and throws ArrayIndexOutOfBoundsException. A later duplicate key overwrites the earlier one.
     */
    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the adapter its listeners and loads it, as TradPlus does. */
    AdEvents load(TPBaseAdapter adapter, Map<String, String> serverParams) {
        adapter.setAdapterLoadListener(this);
        adapter.setShowListener(this);
        // Loads with the application context and a fresh empty map of local extras.
        adapter.loadCustomAd(org.robolectric.RuntimeEnvironment.getApplication(), new HashMap<>(), serverParams);
        idle();
        return this;
    }

    private static String describe(TPError e) {
        // When the error code is null, only the error type is printed, for example "5". Otherwise
        // the type, code and message are joined with spaces, for example "... 2001 placement id is
        // empty".
        return e.getErrorType() + (e.getErrorCode() == null ? "" : " " + e.getErrorCode() + " " + e.getErrorMsg());
    }

    @Override public void loadAdapterLoaded(TPBaseAd ad) { loaded = ad; lines.add("loaded"); }
    @Override public void loadAdapterLoadFailed(TPError e) { lines.add("failed: " + describe(e)); }
    @Override public void onAdShown() { lines.add("shown"); }
    @Override public void onAdClosed() { lines.add("closed"); }
    @Override public void onAdClicked() { lines.add("clicked"); }
    @Override public void onAdVideoClicked() { lines.add("video clicked"); }
    @Override public void onAdVideoStart() { lines.add("video start"); }
    @Override public void onAdVideoEnd() { lines.add("video end"); }
    @Override public void onReward() { lines.add("reward"); }
    @Override public void onAdVideoError(TPError e) { lines.add("show failed: " + describe(e)); }
    @Override public void onSuccess() { lines.add("init ok"); }
    @Override public void onFailed(String code, String msg) { lines.add("init failed: " + code + " " + msg); }
    @Override public void onTokenResult(String token, Map<String, Object> extras) { tokenExtras = extras; lines.add("token " + token); }
}

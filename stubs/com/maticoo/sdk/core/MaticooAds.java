// Stand-in for the Maticoo ad SDK (outside code that no registry serves): init, version, bid token.
package com.maticoo.sdk.core;

import android.text.TextUtils;
import android.util.Base64;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.ad.utils.AdDelivery;
import com.maticoo.sdk.utils.error.InternalError;

import java.nio.charset.StandardCharsets;

public final class MaticooAds {
    private static final String SDK_VERSION = "1.0.0-standin";
    private static final int CODE_EMPTY_APP_KEY = 101;
    private static volatile boolean sInit;

    private MaticooAds() {
    }

    /** Succeeds for a non-empty app key; the result is posted to the main looper. */
    public static void init(InitConfiguration configuration, final InitCallback callback) {
        final String appKey = configuration == null ? null : configuration.getAppKey();
        AdDelivery.post(() -> {
            if (TextUtils.isEmpty(appKey)) {
                if (callback != null) {
                    callback.onError(new InternalError(CODE_EMPTY_APP_KEY,
                            "init failed: app key is empty"));
                }
                return;
            }
            sInit = true;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public static boolean isInit() {
        return sInit;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /** Base64 (NO_WRAP) of "placementId:timeStamp:sdkVersion": equal inputs, equal tokens. */
    public static String getBiddingToken(String placementId, long timeStamp) {
        String raw = (placementId == null ? "" : placementId) + ":" + timeStamp + ":" + SDK_VERSION;
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

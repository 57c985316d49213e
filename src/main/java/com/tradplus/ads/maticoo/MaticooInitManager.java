/*
 * Provides a lazily created singleton that initializes the ad SDK for an app key and reports
 * results through the base class's sendResult. initSDK reads the app key and first checks whether
 * that key is already initialized; if so, the callback succeeds at once. It then defers to
 * hasInit, and reports success without a new init when the SDK already says it is initialized.
 * Otherwise it starts SDK init with the key, the mediation tag map and the logging flag, and
 * relays success or failure. getParameters builds the tag map that banner requests also attach.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.util.Log;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.util.TestDeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class MaticooInitManager extends TPInitMediation {
    /**
     * Created on the first getInstance call; the synchronized method makes concurrent first calls
     * share one instance.
     */
    private static MaticooInitManager sInstance;
    private static final String TAG = "zMaticoo";
    /**
     * Replaced only when initSDK gets non-empty extras; otherwise the previous key is reused.
     */
    private String  appKey;

    public static synchronized MaticooInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new MaticooInitManager();
        }
        return sInstance;
    }
    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, Map<String, String> localExtras,
            InitCallback callback) {
        if (localExtras != null && localExtras.size() > 0) {
            appKey = localExtras.get("AppKey");
        }
        // A key that is already initialized succeeds immediately and makes no SDK call.
        if (isInited(appKey)) {
            callback.onSuccess();
            return;
        }
        // When hasInit returns true for this key and callback, the method returns without starting
        // another SDK init.
        if (hasInit(appKey,callback)){
            return;
        }
        // If the SDK was already initialized, success is reported through sendResult instead of
        // calling init again.
        if (MaticooAds.isInit()) {
            sendResult(appKey,true);
            return;
        }
        // SDK logging is turned on only when the test-device setting asks for it.
        boolean needTestDevice = TestDeviceUtil.getInstance().isNeedTestDevice();
        InitConfiguration initConfiguration = new InitConfiguration.Builder()
                .appKey(appKey)
                .localExtra(getParameters())
                .logEnable(needTestDevice)
                .build();
        MaticooAds.init(initConfiguration, new com.maticoo.sdk.core.InitCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
                sendResult(appKey,true);
            }

            @Override
            public void onError(com.maticoo.sdk.utils.error.InternalError error) {
                Log.i(TAG, "onError: ");
                // A null error is reported with an empty code and a fixed message; otherwise the
                // int code is turned into a string.
                if (error != null) {
                    int code = error.getErrorCode();
                    String message = error.getErrorMessage();
                    sendResult(appKey,false,"" + code, message);
                } else {
                    sendResult(appKey,false,"", "Unspecified error.");
                }
            }
        });
    }

    @Override
    public void suportGDPR(Context context, Map<String, Object> serviceExtras) {

    }
    /**
     * Builds a new map on each call with a single "mediation" entry.
     */
    public Map<String, Object> getParameters() {
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("mediation", MaticooConstant.TRADPLUS);
        Log.i(TAG, "setlocalExtra: mediation :: TRADPLUS");
        return localExtra;
    }

    @Override
    public String getNetworkVersionCode() {
        return MaticooAds.getSDKVersion();
    }
    @Override
    public String getNetworkVersionName(){
        return "zMaticoo";
    }

}

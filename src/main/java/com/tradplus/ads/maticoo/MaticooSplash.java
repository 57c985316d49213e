/*
 * Loads and shows splash ads for one placement through the network's static SplashAd API on behalf
 * of the mediation layer. loadCustomAd reads the placement and an optional bidding payload from
 * the server parameters, initialises the SDK and then calls requestAd, which installs a listener
 * keyed by that placement and starts the load. Listener events go to the load listener while
 * loading and to the show listener once showAd has run. getBiddingToken separately initialises the
 * SDK and returns a token stamped with the request time.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.maticoo.sdk.ad.splash.SplashAd;
import com.maticoo.sdk.ad.splash.SplashAdListener;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.splash.TPSplashAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.HashMap;
import java.util.Map;

public class MaticooSplash extends TPSplashAdapter {
    /**
     * Every static SplashAd call is keyed by this id, so it must be set before requestAd, isReady
     * or showAd can work.
     */
    private String mPlacementId;
    private static final String TAG = "MaticooSplash";
    /**
     * Stored only when the server sends a non-empty value; its presence switches requestAd to the
     * bidding load.
     */
    private String payload;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localParams, Map<String, String> serverParams) {
        // An empty or missing parameter map is reported as a configuration failure without
        // touching the SDK.
        if (serverParams != null && serverParams.size() > 0) {
            mPlacementId = serverParams.get("placementId");
            if (!TextUtils.isEmpty(serverParams.get("Bidding-Payload"))) {
                payload = serverParams.get("Bidding-Payload");
            }
            MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    // Requesting only after a successful init keeps the load from reaching the SDK
                    // before it is ready.
                    requestAd();
                }

                @Override
                public void onFailed(String code, String message) {
                    if (mLoadAdapterListener != null) {
                        // The SDK's own failure code and message are carried on the error so the
                        // mediation layer can report them.
                        TPError tpError = new TPError("Third-party network SDK failed to init");
                        tpError.setErrorCode(code);
                        tpError.setErrorMessage(message);
                        mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                    }
                }
            });
        } else {
            mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."));
        }
    }

    public void requestAd() {
        // The listener is installed before loadAd, so load callbacks for this placement are not
        // missed.
        SplashAd.setAdListener(mPlacementId, new SplashAdListener() {
            @Override
            public void onAdLoadSuccess(String s) {
                Log.i(TAG, "onAdLoadSuccess: " );
                if (mLoadAdapterListener != null) {
                    // Splash ads are shown through the static API, so there is no ad object to
                    // hand back on load.
                    mLoadAdapterListener.loadAdapterLoaded(null);
                }
            }

            @Override
            public void onAdLoadFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
                TPError tpError = new TPError("Third-party network failed to provide an ad.");
                int code;
                String message;
                // With a null error, the failure keeps only the generic message and has no code
                // set.
                if (null != error) {
                    message = error.getMessage();
                    code = error.getCode();
                    tpError.setErrorMessage(message);
                    // The numeric SDK code is turned into a string, e.g. 204 becomes "204",
                    // because TPError stores codes as text.
                    tpError.setErrorCode("" + code);

                    Log.i(TAG, "onAdLoadFailed: code :"+code+", message :"+message );
                }
                Log.i(TAG, "onAdLoadFailed: " );
                if (mLoadAdapterListener != null) {
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }

            @Override
            public void onAdDisplayed(String s) {
                Log.i(TAG, "onAdDisplayed: " );
                if (mShowListener != null) {
                    mShowListener.onAdShown();
                }
            }

            @Override
            public void onAdDisplayFailed(String s, final com.maticoo.sdk.ad.utils.error.Error error) {
                TPError tpError = new TPError("Didn't find valid adv.Show Failed");
                int code;
                String msg;
                if (error != null) {
                    msg = error.getMessage();
                    code = error.getCode();
                    tpError.setErrorMessage(msg);
                    tpError.setErrorCode("" + code);
                    Log.i(TAG, "onAdDisplayFailed: code :"+code+", message :"+msg );
                }
                Log.i(TAG, "onAdDisplayFailed: " );
                if (mShowListener != null) {
                    // A display failure is reported as a video error, the same channel showAd uses
                    // when nothing is ready.
                    mShowListener.onAdVideoError(tpError);
                }
            }

            @Override
            public void onAdClicked(String s) {
                Log.i(TAG, "onAdClicked: " );
                if (mShowListener != null) {
                    mShowListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed(String s) {
                Log.i(TAG, "onAdClosed: " );
                if (mShowListener != null) {
                    mShowListener.onAdClosed();
                }
            }
        });
        // Parameters gathered by the init manager are attached to this placement before loading.
        SplashAd.setLocalExtra(mPlacementId, MaticooInitManager.getInstance().getParameters());
        // Bidding requests carry the payload returned by the server
        if (!TextUtils.isEmpty(payload)) {
            SplashAd.loadAd(mPlacementId, payload);
        } else {
            SplashAd.loadAd(mPlacementId);
        }
    }

    @Override
    public boolean isReady() {
        // Ready only if the placement is known, the SDK holds a loaded ad and the mediation
        // layer's timeout has not passed.
        return mPlacementId != null && SplashAd.isReady(mPlacementId) && !isAdsTimeOut();
    }

    @Override
    public void showAd() {
        TPError tpError = new TPError("Didn't find valid adv.Show Failed");
        // Without a placement nothing was ever loaded, so the show fails at once with its own
        // message.
        if (mPlacementId == null) {
            tpError.setErrorMessage("showFailed placement == null");
            mShowListener.onAdVideoError(tpError);
            return;
        }
        if (!SplashAd.isReady(mPlacementId)) {
            tpError.setErrorMessage("Not Ready");
            mShowListener.onAdVideoError(tpError);
        } else {
            SplashAd.showAd(mPlacementId);
        }
    }

    @Override
    public void clean() {

    }

    @Override
    public String getNetworkName() {
        // Fixed name reported to the mediation layer for this network.
        return "zMaticoo";
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverParams, Map<String, Object> localParams, final TPBaseAdapter.OnS2STokenListener onS2STokenListener) {

        if (serverParams != null && serverParams.size() > 0) {
            mPlacementId = serverParams.get("placementId");
        }
        // The init state is set before initSDK so the init manager sees a bidding-token request.
        MaticooInitManager.getInstance().setInitState("2");
        MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                // The same timestamp goes into the token request and into the returned map under
                // the TIME_STAMP key, so the token can later be matched to the moment it was made.
                long time_stamp = System.currentTimeMillis();
                String token = MaticooAds.getBiddingToken(mPlacementId, time_stamp);
                Log.i(TAG, "biddingToken: " + token);
                Map<String, Object> tpToken = new HashMap<>();
                tpToken.put(MaticooConstant.TIME_STAMP, time_stamp);
                if (null != onS2STokenListener) {
                    onS2STokenListener.onTokenResult(token, tpToken);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (null != onS2STokenListener) {
                    // On init failure the listener still gets a result: an empty token and no
                    // extra map.
                    onS2STokenListener.onTokenResult("", null);
                }
            }
        });
    }
}

/*
 * Adapts a Maticoo interstitial, addressed only by placement id through InterstitialAd's static
 * methods, to the TradPlus interstitial adapter. Loading registers the load listener with the
 * shared InterstitialCallbackRouter, initializes the SDK, then installs an SDK listener and loads,
 * with a bidding payload when one was supplied. Every SDK event looks up its TradPlus listener in
 * the router by mPlacementId when it fires. For that reason showAd must register mShowListener
 * before showing, or display, click and close events are only logged. getBiddingToken runs its own
 * init-then-token path, and clean destroys the placement and drops its router entries.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.HashMap;
import java.util.Map;

public class MaticooInterstitial extends TPInterstitialAdapter {
    private static final String TAG = "MaticooInterstitial";

    private InterstitialCallbackRouter mCallbackRouter;
    private String mPlacementId;
    /**
     * Set only when the server map carries a non-empty "Bidding-Payload"; otherwise it keeps any
     * value from an earlier load on this instance.
     */
    private String payload;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localParams, Map<String, String> serverParams) {
        // With no load listener, nothing can be reported, so the load is skipped.
        if (mLoadAdapterListener == null) return;

        // A null or empty server map means no placement id, so the load fails at once as
        // misconfigured.
        if (serverParams != null && serverParams.size() > 0) {
            mPlacementId = serverParams.get("placementId");
            if (!TextUtils.isEmpty(serverParams.get("Bidding-Payload"))){
                payload = serverParams.get("Bidding-Payload");
            }

            mCallbackRouter = InterstitialCallbackRouter.getInstance();
            // The router, not this instance, owns the listener that the SDK callbacks look up
            // later, keyed by placement id.
            mCallbackRouter.addListener(mPlacementId, mLoadAdapterListener);
            // The ad is requested only once init succeeds; an init failure carries the SDK's code
            // and message.
            MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    requestAd();
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (mLoadAdapterListener != null) {
                        TPError tpError = new TPError("Third-party network SDK failed to init");
                        tpError.setErrorCode(code);
                        tpError.setErrorMessage(msg);
                        mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                    }
                }
            });
        } else {
            mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."));
        }
    }

    private void requestAd() {
        // The SDK keeps this listener per placement id, and it is installed before loadAd so that
        // the load result is caught.
        InterstitialAd.setAdListener(mPlacementId, new InterstitialAdListener() {
            @Override
            public void onAdLoadSuccess(String placementId) {
                if (mPlacementId != null) {
                    // The listener is fetched from the router at event time; if no entry exists
                    // for the id, the event is only logged.
                    TPLoadAdapterListener adListener = mCallbackRouter.getListener(mPlacementId);

                    if (adListener != null) {
                        Log.i(TAG, "onAdLoadSuccess: ");
                        adListener.loadAdapterLoaded(null);
                    } else {
                        Log.i(TAG, "onAdLoadSuccess but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdLoadSuccess but placementId == null: ");
                }
            }

            @Override
            public void onAdLoadFailed(String placementId, Error error) {
                // The numeric SDK code becomes a string, so 204 becomes "204"; with a null error
                // the generic message goes out without a code.
                TPError tpError = new TPError("Third-party network failed to provide an ad.");
                if (error != null) {
                    String errorMessage = error.getMessage();
                    int errorCode = error.getCode();
                    tpError.setErrorCode(errorCode + "");
                    tpError.setErrorMessage(errorMessage);
                    Log.i(TAG, "errorCode：" + errorCode + ", errorMessage :" + errorMessage);
                }

                if (mPlacementId != null) {
                    TPLoadAdapterListener adListener = mCallbackRouter.getListener(mPlacementId);
                    if (adListener != null) {
                        Log.i(TAG, "onAdLoadFailed: ");
                        adListener.loadAdapterLoadFailed(tpError);
                    } else {
                        Log.i(TAG, "onAdLoadFailed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdLoadFailed but placementId == null: ");
                }
            }

            @Override
            public void onAdDisplayed(String placementId) {
                if (mPlacementId != null) {
                    // A show listener exists for this id only after showAd has registered it.
                    TPShowAdapterListener adListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (adListener != null) {
                        Log.i(TAG, "onAdDisplayed: ");
                        adListener.onAdShown();
                    } else {
                        Log.i(TAG, "onAdDisplayed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdDisplayed but placementId == null: ");
                }
            }

            @Override
            public void onAdDisplayFailed(String placementId, Error error) {
                TPError tpError = new TPError("Didn't find valid adv.Show Failed");
                if (error != null) {
                    String errorMessage = error.getMessage();
                    int errorCode = error.getCode();
                    tpError.setErrorCode(errorCode + "");
                    tpError.setErrorMessage(errorMessage);
                    Log.i(TAG, "errorCode：" + errorCode + ", errorMessage :" + errorMessage);
                }

                if (mPlacementId != null) {
                    TPShowAdapterListener adListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (adListener != null) {
                        Log.i(TAG, "onAdDisplayFailed: ");
                        adListener.onAdVideoError(tpError);
                    } else {
                        Log.i(TAG, "onAdDisplayFailed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdDisplayFailed but placementId == null: ");
                }
            }

            @Override
            public void onAdClicked(String placementId) {
                if (mPlacementId != null) {
                    TPShowAdapterListener adListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (adListener != null) {
                        Log.i(TAG, "onAdClicked: ");
                        // A click is reported through onAdVideoClicked.
                        adListener.onAdVideoClicked();
                    } else {
                        Log.i(TAG, "onAdClicked but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdClicked but placementId == null: ");
                }
            }

            @Override
            public void onAdClosed(String placementId) {
                if (mPlacementId != null) {
                    TPShowAdapterListener adListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (adListener != null) {
                        Log.i(TAG, "onAdClosed: ");
                        adListener.onAdClosed();
                    } else {
                        Log.i(TAG, "onAdClosed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdClosed but placementId == null: ");
                }
            }
        });

        // Local extras from the init manager are set per placement id before loading so that they
        // apply to this request.
        InterstitialAd.setLocalExtra(mPlacementId, MaticooInitManager.getInstance().getParameters());
        // A payload such as "abc" selects loadAd(mPlacementId, "abc"); a null or empty payload
        // falls back to the plain per-placement load.
        if (!TextUtils.isEmpty(payload)){
            InterstitialAd.loadAd(mPlacementId, payload);
        }else {
            InterstitialAd.loadAd(mPlacementId);
        }
    }

    @Override
    public void showAd() {
        // Without a show listener or a placement id there is nothing to show or report to, so the
        // call returns silently.
        if (mShowListener == null || mPlacementId == null) {
            return;
        }

        // Registered before the readiness check, so both the not-ready error below and later SDK
        // display events find this listener.
        mCallbackRouter.addShowListener(mPlacementId, mShowListener);
        boolean isReady = InterstitialAd.isReady(mPlacementId);

        Log.i(TAG, "showAd isReady : " + isReady);
        // When the SDK reports not ready, a show error goes through the router's listener and
        // showAd on the SDK is never called.
        if (!isReady) {
            TPShowAdapterListener adListener = mCallbackRouter.getShowListener(mPlacementId);
            if (adListener != null) {
                adListener.onAdVideoError(new TPError("5"));
            }
            return;
        }

        InterstitialAd.showAd(mPlacementId);
    }

    @Override
    public void clean() {
        // With no placement id, nothing was loaded under one, so there is nothing to destroy or
        // unregister.
        if (mPlacementId != null) {
            InterstitialAd.destroy(mPlacementId);
            if (mCallbackRouter != null) {
                mCallbackRouter.removeListeners(mPlacementId);
            }
        }
    }

    @Override
    public boolean isReady() {
        // With no placement id there is nothing to ask the SDK about, so the answer is false.
        if (mPlacementId == null) {
            return false;
        }

        return InterstitialAd.isReady(mPlacementId);
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverParams, Map<String, Object> localParams, final TPBaseAdapter.OnS2STokenListener onTokenListener) {
        // The placement id is taken from the map when present; otherwise mPlacementId keeps its
        // earlier value, which may be null.
        if (serverParams != null && serverParams.size() > 0) {
            mPlacementId = serverParams.get("placementId");
        }

        // The init manager's state is set before initSDK so that this init call sees it.
        MaticooInitManager.getInstance().setInitState("2");

        MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                // The same timestamp is passed to getBiddingToken and stored under
                // MaticooConstant.TIME_STAMP, so the receiver of the token gets the exact value it
                // was built with.
                long timestamp = System.currentTimeMillis();
                String token = MaticooAds.getBiddingToken(mPlacementId, timestamp);
                Log.i(TAG, "biddingToken: " + token);

                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put(MaticooConstant.TIME_STAMP, timestamp);

                if (onTokenListener != null) {
                    onTokenListener.onTokenResult(token, infoMap);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (onTokenListener != null) {
                    // Init failure yields an empty token and a null info map rather than no
                    // callback at all.
                    onTokenListener.onTokenResult("", null);
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        return "zMaticoo";
    }
}

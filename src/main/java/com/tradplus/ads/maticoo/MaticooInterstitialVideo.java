/*
 * Loads and shows a Maticoo rewarded video through the TradPlus reward-adapter contract.
 * loadCustomAd reads the placement id, the always_reward flag and any bidding payload from
 * serverParams, registers the load listener with the shared InterstitialCallbackRouter, and starts
 * SDK init through MaticooInitManager. On init success, requestAd attaches one SDK listener for
 * the placement and starts the load. That listener finds the load and show listeners through the
 * router by mPlacementId, so showAd must register its show listener before it asks the SDK to
 * show. getBiddingToken uses the same init path to return a bidding token with a timestamp.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.adapter.reward.TPRewardAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.HashMap;
import java.util.Map;

public class MaticooInterstitialVideo extends TPRewardAdapter {
    private static final String TAG = "MaticooRewardedVideo";
    private String mPlacementId;
    private String payload;

    /**
     * Shared singleton keyed by placement id. The SDK callbacks reach the adapter's listeners only
     * through this router, so a listener that is not added here is never called.
     */
    private InterstitialCallbackRouter mCallbackRouter;
    /**
     * Set only by onRewardedVideoAdRewarded and read in onRewardedVideoAdClosed, where it decides
     * whether onReward fires before onAdClosed.
     */
    private boolean hasGrantedReward = false;
    /**
     * True only when always_reward parses to 1. In that case onReward fires on every close, even
     * when the SDK reported no reward.
     */
    private boolean alwaysRewardUser = false;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localParams, Map<String, String> serverParams) {
        // With no load listener there is nowhere to report success or failure, so the load stops
        // without any callback.
        if (mLoadAdapterListener == null) {
            return;
        }
        if (serverParams == null || serverParams.size() <= 0) {
            mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."));
            return;
        }
        mPlacementId = serverParams.get("placementId");
        String reward = serverParams.get("always_reward");
        if (!TextUtils.isEmpty(reward)) {
            // For example, "1" gives true, and "0" or "2" gives false. An absent or empty value
            // leaves the default false. The value goes to Integer.parseInt unchecked, so it must
            // be numeric.
            alwaysRewardUser = Integer.parseInt(reward) == 1;
        }
        // The payload is stored only when it is non-empty, so requestAd uses the bidding overload
        // of loadAd only when a bid payload came from the server.
        String bidding_payload = serverParams.get("Bidding-Payload");
        if (!TextUtils.isEmpty(bidding_payload)) {
            payload = serverParams.get("Bidding-Payload");
        }

        // The listener is registered before init starts, because the load callbacks fetch it from
        // the router by placement rather than from the field.
        mCallbackRouter = InterstitialCallbackRouter.getInstance();
        mCallbackRouter.addListener(mPlacementId, mLoadAdapterListener);

        // requestAd runs only on init success. On failure, the SDK's code and message are copied
        // into a TPError for the load listener.
        MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {

                requestAd();

            }

            @Override
            public void onFailed(String code, String error) {
                if (mLoadAdapterListener != null) {
                    TPError adError = new TPError("Third-party network SDK failed to init");
                    adError.setErrorCode(code);
                    adError.setErrorMessage(error);
                    mLoadAdapterListener.loadAdapterLoadFailed(adError);
                }
            }
        });

    }

    private void requestAd() {
        // The SDK keeps this listener under the placement id. Every callback ignores its
        // placementId argument and routes by this adapter's mPlacementId instead.
        RewardedVideoAd.setAdListener(mPlacementId, new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadSuccess(String placementId) {
                // If the placement is null or the router holds no listener, the event is only
                // logged and the load result is never reported.
                if (mPlacementId != null) {
                    TPLoadAdapterListener listener = mCallbackRouter.getListener(mPlacementId);
                    if (listener != null) {
                        Log.i(TAG, "onRewardedVideoAdLoadSuccess: ");
                        // Passes null because no ad object is handed over. isReady, showAd and
                        // destroy later refer to the ad only by placement id.
                        listener.loadAdapterLoaded(null);
                    } else {
                        Log.i(TAG, "onRewardedVideoAdLoadSuccess but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdLoadSuccess but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error errorInfo) {
                TPError adError = new TPError("Third-party network failed to provide an ad.");
                if (errorInfo != null) {
                    String errorMsg = errorInfo.getMessage();
                    int errorCode = errorInfo.getCode();
                    // The SDK's int code becomes the TPError's string code, so code 3 becomes "3".
                    // The message is copied unchanged.
                    adError.setErrorCode(errorCode + "");
                    adError.setErrorMessage(errorMsg);
                    Log.i(TAG, "errorCode：" + errorCode + ", errorMessage :" + errorMsg);
                }


                if (mPlacementId != null) {
                    TPLoadAdapterListener listener = mCallbackRouter.getListener(mPlacementId);
                    if (listener != null) {
                        Log.i(TAG, "onRewardedVideoAdLoadFailed: ");
                        listener.loadAdapterLoadFailed(adError);
                    } else {
                        Log.i(TAG, "onRewardedVideoAdLoadFailed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdLoadFailed but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdShowed(String placementId) {
                if (mPlacementId != null) {
                    TPShowAdapterListener listener = mCallbackRouter.getShowListener(mPlacementId);
                    if (listener != null) {
                        Log.i(TAG, "onRewardedVideoAdShowed: ");
                        listener.onAdShown();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdShowed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdShowed but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error errorInfo) {
                TPError adError = new TPError("Didn't find valid adv.Show Failed");
                if (errorInfo != null) {
                    String errorMsg = errorInfo.getMessage();
                    int errorCode = errorInfo.getCode();
                    adError.setErrorCode(errorCode + "");
                    adError.setErrorMessage(errorMsg);
                    Log.i(TAG, "errorCode：" + errorCode + ", errorMessage :" + errorMsg);
                }

                if (mPlacementId != null) {
                    TPShowAdapterListener listener = mCallbackRouter.getShowListener(mPlacementId);
                    if (listener != null) {
                        Log.i(TAG, "onRewardedVideoAdShowFailed: ");
                        // A show failure from the SDK reaches TradPlus as a video error. This is
                        // the same callback showAd uses when the ad is not ready.
                        listener.onAdVideoError(adError);
                    } else {
                        Log.i(TAG, "onRewardedVideoAdShowFailed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdShowFailed but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdStarted(String placementId) {
                if (mPlacementId != null) {
                    TPShowAdapterListener listener = mCallbackRouter.getShowListener(mPlacementId);
                    if (listener != null) {
                        Log.i(TAG, "onRewardedVideoAdStarted: ");
                        listener.onAdVideoStart();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdStarted but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdStarted but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdCompleted(String placementId) {
                if (mPlacementId != null) {
                    TPShowAdapterListener listener = mCallbackRouter.getShowListener(mPlacementId);
                    if (listener != null) {
                        Log.i(TAG, "onRewardedVideoAdCompleted: ");
                        listener.onAdVideoEnd();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdCompleted but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdCompleted but placementId == null: ");
                }

            }

            @Override
            public void onRewardedVideoAdRewarded(String placementId) {
                Log.i(TAG, "onRewardedVideoAdRewarded: ");
                // Records the grant only. The reward is delivered at close, so TradPlus sees
                // onReward just before onAdClosed.
                hasGrantedReward = true;
            }

            @Override
            public void onRewardedVideoAdClicked(String placementId) {
                if (mPlacementId != null) {
                    TPShowAdapterListener listener = mCallbackRouter.getShowListener(mPlacementId);
                    if (listener != null) {
                        Log.i(TAG, "onRewardedVideoAdClicked: ");
                        listener.onAdVideoClicked();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdClicked but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdClicked but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String placementId) {
                if (mPlacementId != null) {
                    TPShowAdapterListener listener = mCallbackRouter.getShowListener(mPlacementId);
                    if (listener != null) {
                        Log.i(TAG, "onRewardedVideoAdClosed: ");
                        // Example: the user closes early, so no SDK reward arrives. With
                        // always_reward=1, onReward still fires. With always_reward unset, only
                        // onAdClosed is sent.
                        if (hasGrantedReward || alwaysRewardUser) {
                            listener.onReward();
                        }
                        listener.onAdClosed();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdClosed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdClosed but placementId == null: ");
                }
            }
        });
        // Attaches the parameters held by MaticooInitManager to the placement before the load
        // starts.
        RewardedVideoAd.setLocalExtra(mPlacementId, MaticooInitManager.getInstance().getParameters());
        // A stored bid payload selects the two-argument load. Otherwise a plain placement load is
        // issued.
        if (!TextUtils.isEmpty(payload)) {
            RewardedVideoAd.loadAd(mPlacementId, payload);
        } else {
            RewardedVideoAd.loadAd(mPlacementId);
        }

    }

    @Override
    public void showAd() {
        // If there is no show listener or no placement, nothing is shown and no callback is made.
        if (mShowListener != null) {
            if (mPlacementId != null) {
                // Registered before the SDK call, because the show callbacks can only reach this
                // listener through the router.
                mCallbackRouter.addShowListener(mPlacementId, mShowListener);

                if (RewardedVideoAd.isReady(mPlacementId)) {
                    RewardedVideoAd.showAd(mPlacementId);
                } else {
                    TPShowAdapterListener listener = mCallbackRouter.getShowListener(mPlacementId);
                    if (listener != null) {
                        // A placement that is not ready is reported as a video error through the
                        // listener just registered, instead of calling into the SDK.
                        listener.onAdVideoError(new TPError("5"));
                    }
                }

            }

        }
    }

    @Override
    public void clean() {
        // Destroys the SDK ad and removes this placement's listeners from the router. Later SDK
        // events for the placement find no listener and are only logged.
        if (mPlacementId != null) {
            RewardedVideoAd.destroy(mPlacementId);
            if (mCallbackRouter != null) {
                mCallbackRouter.removeListeners(mPlacementId);
            }
        }
    }


    @Override
    public boolean isReady() {
        // A null placement id reports not ready; this happens when load never ran or had no
        // placementId.
        return mPlacementId != null && RewardedVideoAd.isReady(mPlacementId);
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverParams, Map<String, Object> localParams, final TPBaseAdapter.OnS2STokenListener onBiddingListener) {
        // The placement id is taken from serverParams only when they are non-empty. Otherwise
        // whatever mPlacementId already holds, possibly null, is used for the token.
        if (serverParams != null && serverParams.size() > 0) {
            mPlacementId = serverParams.get("placementId");
        }
        MaticooInitManager.getInstance().setInitState("2");
        MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {

                // The same millisecond timestamp goes into getBiddingToken and into the result map
                // under MaticooConstant.TIME_STAMP, so both carry one value.
                long time = System.currentTimeMillis();
                String token = MaticooAds.getBiddingToken(mPlacementId,time);
                Log.i(TAG, "biddingToken: " + token);
                Map<String, Object> tkMap = new HashMap<>();
                tkMap.put(MaticooConstant.TIME_STAMP, time);
                if (onBiddingListener != null) {
                    onBiddingListener.onTokenResult(token, tkMap);
                }


            }

            @Override
            public void onFailed(String code, String error) {
                if (onBiddingListener != null) {
                    // An init failure yields an empty token and a null map rather than a separate
                    // error callback.
                    onBiddingListener.onTokenResult("", null);
                }
            }
        });


    }

    @Override
    public String getNetworkName() {
        return "zMaticoo";
    }
}

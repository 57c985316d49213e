/*
 * Connects an ad network's banner SDK to the mediation framework's banner adapter. loadCustomAd
 * reads the placement id and an optional bidding payload, then initializes the SDK through the
 * shared init manager singleton. requestAd runs only after init succeeds: it builds the banner,
 * connects the SDK callbacks and starts the load. Load results go to mLoadAdapterListener. Click,
 * show, show-failure and close events go to mTpBannerAd, which exists only once a non-null view
 * has arrived. getBiddingToken initializes the SDK the same way and returns a token with the
 * timestamp used to make it.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.banner.TPBannerAdImpl;
import com.tradplus.ads.base.adapter.banner.TPBannerAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.HashMap;
import java.util.Map;

public class MaticooBanner extends TPBannerAdapter {
    private static final String TAG = "MaticooBanner";
    /**
     * Created anew on each requestAd and destroyed in clean.
     */
    private BannerAd mBannerAd;
    /**
     * Written by both loadCustomAd and getBiddingToken, so the most recent caller's value is used.
     */
    private String mPlacementId;
    /**
     * Stays null until the SDK delivers a non-null view, so any event that comes earlier is
     * dropped.
     */
    private TPBannerAdImpl mTpBannerAd;
    /**
     * Overwritten only when the extras carry a non-empty payload, so a value from an earlier load
     * stays if a later load lacks one.
     */
    private String payload;

    @Override
    public void loadCustomAd(final Context context, Map<String, Object> serviceExtras,
                                        Map<String, String> localExtras) {
        // With no listener no result could be reported, so loading stops silently.
        if (mLoadAdapterListener == null) {
            return;
        }
        // A null or empty map cannot supply a placement id, so the load fails at once without
        // touching the SDK.
        if (localExtras != null && localExtras.size() > 0) {
            mPlacementId = localExtras.get("placementId");
            if (!TextUtils.isEmpty(localExtras.get("Bidding-Payload"))) {
                payload = localExtras.get("Bidding-Payload");
            }
        } else {
            mLoadAdapterListener.loadAdapterLoadFailed(
                    new TPError("Native Network or Custom Event adapter was configured incorrectly."));
            return;
        }

        // requestAd is called only from onSuccess, so the SDK is always initialized before a
        // BannerAd is built.
        MaticooInitManager.getInstance().initSDK(context, serviceExtras, localExtras,
                new TPInitMediation.InitCallback() {
                    @Override
                    public void onSuccess() {
                        requestAd(context);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        if (mLoadAdapterListener != null) {
                            // The init failure's code and message are copied onto the generic
                            // error so the cause reaches the listener.
                            TPError tpError =
                                    new TPError("Third-party network SDK failed to init");
                            tpError.setErrorCode(code);
                            tpError.setErrorMessage(message);
                            mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                        }
                    }
                });
    }

    private void requestAd(Context context) {
        // The options are keyed on the placement id stored by loadCustomAd, and the close option
        // is enabled.
        BannerAdOptions.Builder builder = new BannerAdOptions.Builder(mPlacementId);
        builder.setCanCloseAd(true);
        mBannerAd = new BannerAd(context, builder.build());
        mBannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onBannerAdReady(String placementId, View view) {
                // A ready callback without a view counts as a load failure with a fixed message.
                if (view == null) {
                    TPError tpError =
                            new TPError("Unspecified error.");
                    Log.i(TAG, "Load Failed, view == null");
                    tpError.setErrorMessage("Load Failed, view == null");
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                    return;
                }
                Log.i(TAG, "onBannerAdReady:");
                if (mLoadAdapterListener != null) {
                    // The wrapper pairs the view with the BannerAd, and later SDK events are
                    // routed through it.
                    mTpBannerAd = new TPBannerAdImpl(view, mBannerAd);
                    mLoadAdapterListener.loadAdapterLoaded(mTpBannerAd);
                }
            }

            @Override
            public void onBannerAdFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
                Log.i(TAG, "onBannerAdFailed: ");
                TPError tpError =
                        new TPError("Third-party network failed to provide an ad.");
                // With a null error only the generic message is sent; otherwise the int code
                // becomes a string, for example 3 becomes "3".
                if (error != null) {
                    String message = error.getMessage();
                    tpError.setErrorCode("" + error.getCode());
                    tpError.setErrorMessage(message);
                    Log.i(TAG, "error：" + error.toString());
                }
                if (mLoadAdapterListener != null) {
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }

            @Override
            public void onBannerAdClicked(String placementId) {
                Log.i(TAG, "onBannerAdClicked: ");
                // Clicks that arrive before a successful load are ignored because the wrapper is
                // still null.
                if (mTpBannerAd != null) {
                    mTpBannerAd.adClicked();
                }
            }

            @Override
            public void onBannerAdShow(String placementId) {
                Log.i(TAG, "onBannerAdShow: ");
                if (mTpBannerAd != null) {
                    mTpBannerAd.adShown();
                }
            }

            @Override
            public void onBannerAdShowFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
                Log.i(TAG, "onBannerAdShowFailed: ");
                TPError tpError =
                        new TPError("Didn't find valid adv.Show Failed");
                if (error != null) {
                    String message = error.getMessage();
                    tpError.setErrorCode("" + error.getCode());
                    tpError.setErrorMessage(message);
                    Log.i(TAG, "error：" + error.toString());
                }
                // A show failure comes after a successful load, so it goes to the wrapper and not
                // to the load listener.
                if (mTpBannerAd != null) {
                    mTpBannerAd.onAdShowFailed(tpError);
                }
            }

            @Override
            public void onBannerAdClosed(String placementId) {
                Log.i(TAG, "onBannerAdClosed: ");
                if (mTpBannerAd != null) {
                    mTpBannerAd.adClosed();
                }
            }
        });
        // Attaches the same mediation tag map that the init manager passes to SDK init.
        mBannerAd.setLocalExtra(MaticooInitManager.getInstance().getParameters());
        // A non-empty bidding payload is passed to the load; without one a plain load runs.
        if (!TextUtils.isEmpty(payload)) {
            mBannerAd.loadAd(payload);
        } else {
            mBannerAd.loadAd();
        }
    }

    @Override
    public void clean() {
        // Does nothing when requestAd never ran.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> integrationData,
                                Map<String, Object> extraData, final TPBaseAdapter.OnS2STokenListener listener) {
        // With null or empty data the earlier placement id stays in use.
        if (integrationData != null && integrationData.size() > 0) {
            mPlacementId = integrationData.get("placementId");
        }
        MaticooInitManager.getInstance().setInitState("2");
        MaticooInitManager.getInstance().initSDK(context, extraData, integrationData, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                // The same timestamp is given to token generation and returned under TIME_STAMP,
                // so the two stay paired.
                long timeStamp = System.currentTimeMillis();
                String biddingToken = MaticooAds.getBiddingToken(mPlacementId, timeStamp);
                Log.i(TAG, "biddingToken: " + biddingToken);
                Map<String, Object> map = new HashMap<>();
                map.put(MaticooConstant.TIME_STAMP, timeStamp);
                if (listener != null) {
                    listener.onTokenResult(biddingToken, map);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // If init fails, the listener still gets a reply: an empty token and a null map.
                if (listener != null) {
                    listener.onTokenResult("", null);
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        return "zMaticoo";
    }
}

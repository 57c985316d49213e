/*
 * Loads Maticoo native ads for TradPlus as either a self-rendered ad object or an SDK template
 * view. loadCustomAd reads the placement, bidding payload, rendering mode and mute flag from
 * serverParams, plus image-download and AdChoices options from localParams. It then starts SDK
 * init and calls requestAd on success. requestAd builds NativeAdOptions and VideoOptions and wires
 * the SDK's load, display and video callbacks to the MaticooNativeAd wrapper held in
 * mMaticooNativeAd. It then starts an AdLoader. getBiddingToken shares the init path and returns a
 * timestamped token.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.utils.AdSize;
import com.maticoo.sdk.ad.video.VideoAdListener;
import com.maticoo.sdk.ad.video.VideoOptions;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native adapter for the Maticoo SDK. mIsTemplateRendering picks the rendering path: 2 means
 * self-rendered assets with optional image download, and any other value uses the SDK's template
 * view.
 */
public class MaticooNative extends TPNativeAdapter {
    private static final String TAG ="MaticooNative";
    private String mPlacementId;
    private String payload;
    /**
     * Created on load success and then the target of every later SDK event. Display, click, close
     * and video events that arrive before it exists are dropped by the null checks.
     */
    private MaticooNativeAd mMaticooNativeAd;
    /**
     * Stays 0 when is_template_rendering is absent. Because 0 is not 2, it takes the template-view
     * path, and because it is not 1, it also gets the explicit 320x640 size.
     */
    private int mIsTemplateRendering;
    private boolean mNeedDownloadImg = false;
    /**
     * Starts muted. Only a non-empty video_mute other than "1" turns muting off: "0" gives false,
     * while "1" or absent keeps true.
     */
    private boolean isVideoMute = true;
    /**
     * Defaults to 3; adChoicesPlacement maps any value other than 1 or 2 to 3.
     */
    private int adChoicesPosition = 3;

    @Override
    public void loadCustomAd(final Context context, Map<String, Object> localParams, Map<String, String> serverParams) {
        // Without a load listener no outcome can be reported, so the load is abandoned.
        if (mLoadAdapterListener == null) {
            return;
        }
        if (serverParams == null || serverParams.size() <= 0) {
            mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."));
            return;
        }
        mPlacementId = serverParams.get("placementId");

        String bidding_payload = serverParams.get("Bidding-Payload");
        if (!TextUtils.isEmpty(bidding_payload)) {
            payload = serverParams.get("Bidding-Payload");
        }


        String templateRendering = serverParams.get("is_template_rendering");
        if (!TextUtils.isEmpty(templateRendering)) {
            mIsTemplateRendering = Integer.parseInt(templateRendering);
        }
        String videoMute = serverParams.get("video_mute");
        if (!TextUtils.isEmpty(videoMute) && !"1".equals(videoMute)) {
            isVideoMute = false;
            Log.i(TAG, "videoMute: "+isVideoMute);
        }
        if (localParams != null && localParams.size() > 0) {
            // Only the exact string "true" enables image download. The value is cast to String, so
            // it must be stored as a String.
            if (localParams.containsKey("need_down_load_img") && ((String) localParams.get("need_down_load_img")).equals("true")) {
                mNeedDownloadImg = true;
            }
            if (localParams.containsKey(MaticooConstant.ADCHOICES_POSITION)) {
                // Cast to int, so the stored value must be an Integer. Any number is accepted here
                // and narrowed later by adChoicesPlacement.
                adChoicesPosition = (int) localParams.get(MaticooConstant.ADCHOICES_POSITION);
                Log.i(TAG, "adChoicesPosition: "+adChoicesPosition);
            }
        }
        // requestAd is reached only through init success. An init failure passes the SDK's code
        // and message to the load listener.
        MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                requestAd(context);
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

    private void requestAd(Context context) {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        // Mode 1 sets no explicit size and relies on the MEDIUM template chosen further down.
        // Every other mode requests 320x640.
        if (mIsTemplateRendering != 1) {
            AdSize adSize = new AdSize(320, 640);
            builder.setAdSize(adSize);
        }

        // Example: a stored position of 5 is sent as 3, while 1 and 2 are sent unchanged.
        builder.setAdChoicesPlacement(adChoicesPlacement(adChoicesPosition));
        // Title, call to action, description and icon are all marked as required elements of the
        // requested ad.
        List<NativeAdOptions.AdElement> list = new ArrayList<>();

        list.add(NativeAdOptions.AdElement.TITLE);
        list.add(NativeAdOptions.AdElement.CALL_TO_ACTION);
        list.add(NativeAdOptions.AdElement.DESCRIBE);
        list.add(NativeAdOptions.AdElement.ICON);
        builder.setRequiredElements(list);

        builder.setLocalExtra(MaticooInitManager.getInstance().getParameters());

        if (!TextUtils.isEmpty(payload)) {
            // For a bid, the payload travels as the options' request id rather than through a
            // separate load call.
            builder.setRequestId(payload);
        }

        builder.setLoadListener(new NativeAdListener() {
            @Override
            public void onAdLoadSuccess(String placementId, NativeAd nativeAd) {
                // A success callback carrying a null ad is turned into a load failure whose
                // message names the null ad.
                if (nativeAd == null) {
                    if (mLoadAdapterListener != null) {
                        TPError adError = new TPError("Third-party network failed to provide an ad.");
                        adError.setErrorMessage("nativeAd == null");
                        mLoadAdapterListener.loadAdapterLoadFailed(adError);
                    }
                    return;
                }
                if (mIsTemplateRendering == 2) {
                    // Only mode 2 takes this branch. The wrapper gets the NativeAd with 0, and
                    // loading is reported through downloadAndCallback, which receives
                    // mNeedDownloadImg, instead of directly.
                    mMaticooNativeAd = new MaticooNativeAd(nativeAd, 0);
                    downloadAndCallback(mMaticooNativeAd, mNeedDownloadImg);
                } else {
                    // The template path needs the SDK's view. If it is missing, the load fails
                    // even though the SDK reported success.
                    View templateView = nativeAd.getTemplateView();
                    if (templateView == null) {
                        if (mLoadAdapterListener != null) {
                            TPError adError = new TPError("Third-party network failed to provide an ad.");
                            adError.setErrorMessage("templateView == null");
                            mLoadAdapterListener.loadAdapterLoadFailed(adError);
                        }
                        return;
                    }
                    // Here the wrapper gets the template View with 1 and is reported loaded
                    // straight away.
                    mMaticooNativeAd = new MaticooNativeAd(templateView, 1);
                    if (mLoadAdapterListener != null) {
                        mLoadAdapterListener.loadAdapterLoaded(mMaticooNativeAd);
                    }

                }
                Log.i(TAG, "onAdLoadSuccess: ");
            }

            @Override
            public void onAdLoadFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error errorInfo) {
                TPError adError = new TPError("Third-party network failed to provide an ad.");
                if (errorInfo != null) {
                    String errorMsg = errorInfo.getMessage();
                    int errorCode = errorInfo.getCode();
                    adError.setErrorMessage(errorMsg);
                    adError.setErrorCode(errorCode + "");
                    Log.i(TAG, "onAdLoadFailed: code :" + errorCode + ", message :" + errorMsg);
                }
                Log.i(TAG, "onAdLoadFailed: ");
                if (mLoadAdapterListener != null) {
                    mLoadAdapterListener.loadAdapterLoadFailed(adError);
                }

            }

            @Override
            public void onAdDisplayed(String placementId) {
                Log.i(TAG, "onAdDisplayed: ");
                if (mMaticooNativeAd != null) {
                    mMaticooNativeAd.onAdShown();
                }
            }

            @Override
            public void onAdDisplayFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error errorInfo) {
                if (mMaticooNativeAd != null) {
                    TPError adError = new TPError("Didn't find valid adv.Show Failed");
                    if (errorInfo != null) {
                        String errorMsg = errorInfo.getMessage();
                        int errorCode = errorInfo.getCode();
                        adError.setErrorMessage(errorMsg);
                        adError.setErrorCode(errorCode + "");
                        Log.i(TAG, "onAdDisplayFailed: code :" + errorCode + ", message :" + errorMsg);
                    }
                    Log.i(TAG, "onAdDisplayFailed: ");
                    // A display failure reaches TradPlus as a video error on the wrapper, and only
                    // once a wrapper exists.
                    mMaticooNativeAd.onAdVideoError(adError);
                }

            }

            @Override
            public void onAdClicked(String placementId) {
                Log.i(TAG, "onAdClicked: ");
                if (mMaticooNativeAd != null) {
                    mMaticooNativeAd.onAdClicked();
                }
            }

            @Override
            public void onAdClosed(String placementId) {
                Log.i(TAG, "onAdClosed: ");
                if (mMaticooNativeAd != null) {
                    mMaticooNativeAd.onAdClosed();
                }
            }
        });

        // MEDIUM template applies only to mode 1. Setting it after the listener is harmless,
        // because nothing is read until builder.build() runs below.
        if (mIsTemplateRendering == 1) {
            builder.setAdTemplate(NativeAdOptions.AdTemplate.MEDIUM);
        }
        VideoOptions.Builder videoOptions = new VideoOptions.Builder();
        // Applies the mute flag resolved in loadCustomAd, which defaults to muted.
        videoOptions.setStartMuted(isVideoMute);
        videoOptions.setVideoAdListener(new VideoAdListener() {
            @Override
            public void onVideoStarted(String s) {
                Log.i(TAG, "onVideoStarted: ");
                if (mMaticooNativeAd != null) {
                    mMaticooNativeAd.onAdVideoStart();
                }
            }

            @Override
            public void onVideoCompleted(String s) {
                Log.i(TAG, "onVideoCompleted: ");
                if (mMaticooNativeAd != null) {
                    mMaticooNativeAd.onAdVideoEnd();
                }
            }
        });
        // Both option builders are built here, so any setting added to them must come before this
        // statement.
        AdLoader adLoader = new AdLoader.Builder(context, mPlacementId)
                .setNativeAdOptions(builder.build())
                .setVideoOptions(videoOptions.build())
                .build();
        Log.i(TAG, "adLoader loadAd: ");
        adLoader.loadAd();
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverParams, Map<String, Object> localParams, final TPBaseAdapter.OnS2STokenListener onBiddingListener) {
        if (serverParams != null && serverParams.size() > 0) {
            mPlacementId = serverParams.get("placementId");
        }
        // Init state "2" is set on MaticooInitManager each time before token init runs.
        MaticooInitManager.getInstance().setInitState("2");
        MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {

                // One millisecond timestamp is shared by the token request and the result map.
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
                    // An init failure returns an empty token with a null map.
                    onBiddingListener.onTokenResult("", null);
                }
            }
        });


    }

    private int adChoicesPlacement(int position) {
        if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else {
            return 3;
        }
    }


    @Override
    public void clean() {

    }

    @Override
    public String getNetworkName() {
        return "zMaticoo";
    }
}

/*
 * Adapts a Maticoo interactive ad to the TradPlus interactive-adapter contract. loadCustomAd reads
 * the placement id, registers the load listener with the shared callback router and initializes
 * the SDK through MaticooInitManager. On success, requestAd builds an InteractAd whose listener
 * forwards SDK events. Load events go to mLoadAdapterListener and show-time events go to
 * mShowListener; each of these is swapped for the router's stored listener for the placement id.
 * The ready view is kept for the mediation layer to fetch through getInterActiveView.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.maticoo.sdk.ad.interact.InteractAd;
import com.maticoo.sdk.ad.interact.InteractAdListener;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.interactive.TPInterActiveAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public class MaticooInteractive extends TPInterActiveAdapter {
    private static final String TAG = "MaticooInteractive";

    /**
     * Created anew by each requestAd call and set to null by clean.
     */
    private InteractAd mInteractAd;
    private InterstitialCallbackRouter mCallbackRouter;
    private String mPlacementId;

    /**
     * Holds the view passed to onInteractAdReady; it stays null until a load succeeds.
     */
    private View interactiveAdView;

    @Override
    public void loadCustomAd(final Context context, Map<String, Object> localParams, Map<String, String> serverParams) {
        // With no load listener there is nobody to report success or failure to, so the call does
        // nothing.
        if (mLoadAdapterListener == null) return;

        // A null or empty server map gives no placement id, so the load fails at once with a
        // configuration error.
        if (serverParams != null && serverParams.size() > 0){
            mPlacementId = serverParams.get("placementId");
            mCallbackRouter = InterstitialCallbackRouter.getInstance();
            mCallbackRouter.addListener(mPlacementId, mLoadAdapterListener);
            // Replaces the field with whatever listener the router holds for this placement id, so
            // every later load callback reports to the router's entry.
            mLoadAdapterListener = mCallbackRouter.getListener(mPlacementId);

            // The ad is requested only after SDK init succeeds; an init failure is passed on with
            // the SDK's code and message.
            MaticooInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    requestAd(context);
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (mLoadAdapterListener != null){
                        TPError tpError = new TPError("Third-party network SDK failed to init");
                        tpError.setErrorCode(code);
                        tpError.setErrorMessage(msg);
                        mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                    }
                }
            });
        }else {
            mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."));
        }
    }

    private void requestAd(Context context) {
        // The listener is attached before loadAd so that no load event can arrive unhandled.
        mInteractAd = new InteractAd(context, mPlacementId);
        mInteractAd.setAdListener(new InteractAdListener() {
            @Override
            public void onInteractAdReady(String s, View view) {
                Log.i(TAG, "onInteractAdReady: ");
                if (mLoadAdapterListener != null){
                    // The view is stored before loadAdapterLoaded fires, so code reacting to
                    // "loaded" can already fetch it through getInterActiveView.
                    interactiveAdView = view;
                    mLoadAdapterListener.loadAdapterLoaded(null);
                }
            }

            @Override
            public void onInteractAdFailed(String s, Error error) {
                // When the SDK gives an error, its code is turned into a string by "+ \"\"" (code
                // 204 becomes "204"); with a null error only the generic message is sent.
                TPError tpError = new TPError("Third-party network failed to provide an ad.");
                if (error != null){
                    String errorMessage = error.getMessage();
                    tpError.setErrorCode(error.getCode() + "");
                    tpError.setErrorMessage(errorMessage);
                    Log.i(TAG, "error：" + error.toString());
                }
                Log.i(TAG, "onInteractAdFailed: ");
                if (mLoadAdapterListener != null){
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }

            @Override
            public void onInteractAdEntranceShowed(String s) {
                Log.i(TAG, "onInteractAdEntranceShowed: ");
            }

            @Override
            public void onInteractAdEntranceShowFailed(String s, Error error) {
                // A failure to display the entrance is reported to the show listener as a video
                // error.
                TPError tpError = new TPError("Didn't find valid adv.Show Failed");
                if (error != null){
                    String errorMessage = error.getMessage();
                    tpError.setErrorCode(error.getCode() + "");
                    tpError.setErrorMessage(errorMessage);
                    Log.i(TAG, "error：" + error.toString());
                }
                Log.i(TAG, "onInteractAdEntranceShowFailed: ");
                if (mShowListener != null){
                    mShowListener.onAdVideoError(tpError);
                }
            }

            @Override
            public void onInteractAdEntranceClick(String s) {
                Log.i(TAG, "onInteractAdEntranceClick: ");
                if (mShowListener != null){
                    mShowListener.onAdClicked();
                }
            }

            @Override
            public void onInteractAdFullScreenOpened(String s) {
                Log.i(TAG, "onInteractAdFullScreenOpened: ");
                if (mShowListener != null){
                    // "Shown" is reported when the full-screen part opens, not when the entrance
                    // appears.
                    mShowListener.onAdShown();
                }
            }

            @Override
            public void onInteractAdFullScreenOpenFailed(String s, Error error) {
                TPError tpError = new TPError("Didn't find valid adv.Show Failed");
                if (error != null){
                    String errorMessage = error.getMessage();
                    tpError.setErrorCode(error.getCode() + "");
                    tpError.setErrorMessage(errorMessage);
                    Log.i(TAG, "error：" + error.toString());
                }
                Log.i(TAG, "onInteractAdFullScreenOpenFailed: ");
                if (mShowListener != null){
                    mShowListener.onAdVideoError(tpError);
                }
            }

            @Override
            public void onInteractAdFullScreenClose(String s) {
                Log.i(TAG, "onInteractAdFullScreenClose: ");
                if (mShowListener != null){
                    mShowListener.onAdClosed();
                }
            }
        });

        // Local extras gathered by the init manager must be set before loadAd to apply to this
        // request.
        mInteractAd.setLocalExtra(MaticooInitManager.getInstance().getParameters());
        mInteractAd.loadAd();
    }

    @Override
    public View getInterActiveView() {
        return interactiveAdView;
    }

    @Override
    public void showAd() {
        // Nothing is displayed here. The method only registers the show listener with the router
        // and takes back the router's entry, so the InteractAd callbacks above report through it.
        if (mCallbackRouter != null){
            if (mShowListener != null) {
                mCallbackRouter.addShowListener(mPlacementId, mShowListener);
                mShowListener = mCallbackRouter.getShowListener(mPlacementId);

            }
        }
    }

    @Override
    public void clean() {
        if (mInteractAd != null) {
            // The ad is destroyed and its listener detached, so a late SDK event cannot reach this
            // adapter.
            mInteractAd.destroy();
            mInteractAd.setAdListener(null);
            mInteractAd = null;
        }
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

    @Override
    public String getNetworkName() {
        return "zMaticoo";
    }

    @Override
    public boolean isReady() {
        // Returns true whatever the load state.
        return true;
    }
}

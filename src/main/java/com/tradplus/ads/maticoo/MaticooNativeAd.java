/*
 * Wraps a network native ad for the mediation layer in one of two modes chosen by the template
 * flag. In mode 0 it keeps the SDK NativeAd and copies its text, icon and media into a
 * TPNativeAdView. Any other value only holds a prebuilt template view handed in from outside. In
 * native mode, registerClickView binds the ad to its container and media view and makes media
 * playback follow activity pause and resume, and clean removes that lifecycle hook again.
 */
package com.tradplus.ads.maticoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.ad.nativead.view.NativeAdView;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

import java.util.ArrayList;
import java.util.List;

public class MaticooNativeAd extends TPBaseAd {
    private static final String TAG = "MaticooNative";
    /**
     * Set only by the NativeAd constructor, so it is null for a template-mode instance and every
     * native-only path then does nothing.
     */
    private NativeAd mMaticooNativeAd;
    private NativeAdView nativeAdContainer;
    private View templateView;
    /**
     * 0 selects native mode; any other value, not just 1, is treated as template mode by the
     * getters below.
     */
    private int template;
    private MediaView mediaView;
    private TPNativeAdView mTPNativeAdView;
    private Application.ActivityLifecycleCallbacks callbacks;

    /**
     * 0 : native , 1: template
     */
    public MaticooNativeAd(View view, int template) {
        this.template = template;
        // In this mode no TPNativeAdView, media view or container is built, so getTPNativeView and
        // getCustomAdContainer have nothing to return.
        templateView = view;
    }

    public MaticooNativeAd(NativeAd nativeAd, int template) {

        mMaticooNativeAd = nativeAd;
        this.template = template;
        // Builds the view data eagerly, so the media view and container exist before
        // registerClickView is called.
        initViewData(nativeAd);
    }

    /**
     * Copies only non-empty text fields, so a blank body, call to action or headline leaves the
     * matching TPNativeAdView field unset rather than empty.
     */
    private void initViewData(NativeAd maticooNativeAd) {
        mTPNativeAdView = new TPNativeAdView();
        String des = maticooNativeAd.getBody();
        if (!TextUtils.isEmpty(des)) {
            mTPNativeAdView.setSubTitle(des);
        }

        String calltoActionText = maticooNativeAd.getCallToAction();
        if (!TextUtils.isEmpty(calltoActionText)) {
            mTPNativeAdView.setCallToAction(calltoActionText);
        }

        String title = maticooNativeAd.getHeadline();
        if (!TextUtils.isEmpty(title)) {
            mTPNativeAdView.setTitle(title);
        }
        // An ad may come with no icon object; it then has no icon URL.
        String icon = maticooNativeAd.getIcon() == null ? null : maticooNativeAd.getIcon().getUrl();
        if (!TextUtils.isEmpty(icon)) {
            mTPNativeAdView.setIconImageUrl(icon);
        }

        // Views are built with the global context held by the mediation layer, not with an
        // activity.
        Context context = GlobalTradPlus.getInstance().getContext();

        NativeAd.MediaContent mediaContent = maticooNativeAd.getMediaContent();
        // The same MediaView instance is handed to the TPNativeAdView, registered for interaction
        // and paused or resumed by the lifecycle callbacks.
        mediaView = new MediaView(context);
        mediaView.setMediaContent(mediaContent);
        mTPNativeAdView.setMediaView(mediaView);

        // The container is given the ad here and is later returned by getCustomAdContainer, so the
        // host can place its own views inside it.
        nativeAdContainer = new NativeAdView(context);
        nativeAdContainer.setNativeAd(maticooNativeAd);
    }


    @Override
    public Object getNetworkObj() {

        // Native mode exposes the SDK ad object; template mode exposes the prebuilt view instead.
        if (template == 0) {
            return mMaticooNativeAd;
        }
        return templateView;
    }

    @Override
    public List<View> getMediaViews() {
        return null;
    }


    @Override
    public ArrayList<String> getDownloadImgUrls() {
        if (mTPNativeAdView != null) {
            // Cleared first so that repeated calls rebuild the inherited list instead of appending
            // the same URLs again.
            downloadImgUrls.clear();
            String iconUrl = mTPNativeAdView.getIconImageUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                downloadImgUrls.add(iconUrl);
            }
            String mainUrl = mTPNativeAdView.getMainImageUrl();
            if (!TextUtils.isEmpty(mainUrl)) {
                downloadImgUrls.add(mainUrl);
            }
        }
        return super.getDownloadImgUrls();
    }


    @Override
    public void registerClickView(ViewGroup group, ArrayList<View> clickViews) {
        // Skipped entirely in template mode, where neither the ad nor the media view exists.
        if (mMaticooNativeAd != null && mediaView != null) {
            mMaticooNativeAd.registerViewForInteraction(
                    nativeAdContainer,
                    mediaView,
                    clickViews
            );

            // The global context is cast to Application below, so it must be the application
            // context.
            Context context = GlobalTradPlus.getInstance().getContext();
            if (context != null) {
                // Pause and resume the media view together with the activity
                callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        Log.i(TAG, "onActivityResumed: "  );
                        // These callbacks fire for every activity in the app, not only the one
                        // showing the ad, so any activity pause or resume toggles playback.
                        if (mediaView != null) {
                            mediaView.resume();
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        Log.i(TAG, "onActivityPaused: "  );
                        if (mediaView != null) {
                            mediaView.pause();
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                };
                ((Application)context).registerActivityLifecycleCallbacks(callbacks);
            }
        }

    }


    /**
     * Each of these forwarders reports to the inherited show listener and quietly does nothing
     * when no listener has been set.
     */
    public void onAdShown() {
        if (mShowListener != null) {
            mShowListener.onAdShown();
        }
    }

    public void onAdClosed() {
        if (mShowListener != null) {
            mShowListener.onAdClosed();
        }
    }

    public void onAdVideoError(TPError error) {
        if (mShowListener != null) {
            mShowListener.onAdVideoError(error);
        }
    }

    public void onAdClicked() {
        if (mShowListener != null) {
            mShowListener.onAdClicked();
        }
    }

    public void onAdVideoStart() {
        if (mShowListener != null) {
            mShowListener.onAdVideoStart();
        }
    }

    public void onAdVideoEnd() {
        if (mShowListener != null) {
            mShowListener.onAdVideoEnd();
        }
    }


    @Override
    public TPNativeAdView getTPNativeView() {
        return mTPNativeAdView;
    }

    @Override
    public int getNativeAdType() {
        // Maps the flag to exactly 0 or 1, so for example a template value of 2 still reports 1.
        if (template == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getRenderView() {
        return templateView;
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        // Template mode returns null here; the host then uses getRenderView instead.
        if (template == 0) {
            return nativeAdContainer;
        }
        return null;
    }

    @Override
    public void clean() {
        Log.i(TAG, "clean : ");
        // Only unregisters if registerClickView actually created callbacks, so calling clean on a
        // template-mode or never-bound ad does nothing.
        if(callbacks !=null){
            Context context = GlobalTradPlus.getInstance().getContext();
            if (context != null) {
                ((Application)context).unregisterActivityLifecycleCallbacks(callbacks);
            }
        }
    }
}

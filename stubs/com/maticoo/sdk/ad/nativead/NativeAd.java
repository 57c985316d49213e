// Stand-in for the Maticoo ad SDK (outside code that no registry serves): a loaded native ad.
package com.maticoo.sdk.ad.nativead;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.ad.nativead.view.NativeAdView;
import com.maticoo.sdk.ad.utils.AdDelivery;
import com.maticoo.sdk.ad.video.VideoAdListener;

import java.util.List;
import java.util.function.Consumer;

public class NativeAd {
    private final Context context;
    private final String placementId;
    private final NativeAdOptions options;
    private final Image icon;
    private final MediaContent mediaContent;
    private View templateView;
    private boolean displayed;

    NativeAd(Context context, String placementId, NativeAdOptions options,
            VideoAdListener videoAdListener) {
        this.context = context;
        this.placementId = placementId;
        this.options = options;
        icon = new Image("https://ads.maticoo.invalid/icon/" + Uri.encode(placementId) + ".png");
        mediaContent = new MediaContent(placementId, videoAdListener);
    }

    public String getHeadline() {
        return "Maticoo ad " + placementId;
    }

    public String getBody() {
        return "Sponsored content for placement " + placementId;
    }

    public String getCallToAction() {
        return "Learn More";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** A View laid out from the ad's fields when a template or ad size was requested, else null. */
    public View getTemplateView() {
        if (options == null || (options.getAdTemplate() == null && options.getAdSize() == null)) {
            return null;
        }
        if (templateView == null) {
            templateView = buildTemplateView();
        }
        return templateView;
    }

    /** Click views report onAdClicked; the container reports onAdDisplayed once it is attached. */
    public void registerViewForInteraction(NativeAdView container, MediaView mediaView,
            List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(v -> reportClick());
                }
            }
        }
        if (container != null) {
            AdDelivery.onFirstAttach(container, this::reportDisplayed);
        }
    }

    private View buildTemplateView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[]{getHeadline(), getBody(), getCallToAction()}) {
            TextView part = new TextView(context);
            part.setText(text);
            layout.addView(part);
        }
        layout.setOnClickListener(v -> reportClick());
        AdDelivery.onFirstAttach(layout, this::reportDisplayed);
        return layout;
    }

    private void reportClick() {
        deliver(l -> l.onAdClicked(placementId));
    }

    private void reportDisplayed() {
        if (!displayed) {
            displayed = true;
            deliver(l -> l.onAdDisplayed(placementId));
        }
    }

    private void deliver(final Consumer<NativeAdListener> event) {
        final NativeAdListener listener = options == null ? null : options.getLoadListener();
        if (listener != null) {
            AdDelivery.post(() -> event.accept(listener));
        }
    }

    /** The ad's icon image. */
    public static final class Image {
        private final String url;

        private Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The ad's video media, played by a MediaView. */
    public static final class MediaContent {
        private final String placementId;
        private final VideoAdListener videoAdListener;

        private MediaContent(String placementId, VideoAdListener videoAdListener) {
            this.placementId = placementId;
            this.videoAdListener = videoAdListener;
        }

        /** Called by MediaView (another package) when playback first starts. */
        public void notifyVideoStarted() {
            if (videoAdListener != null) {
                AdDelivery.post(() -> videoAdListener.onVideoStarted(placementId));
            }
        }
    }
}

// Stand-in for the Maticoo ad SDK (outside code that no registry serves): native media View.
package com.maticoo.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.nativead.NativeAd;

public class MediaView extends FrameLayout {
    private NativeAd.MediaContent mediaContent;
    private boolean playing;
    private boolean started;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(NativeAd.MediaContent mediaContent) {
        this.mediaContent = mediaContent;
        playing = false;
        started = false;
    }

    public void pause() {
        playing = false;
    }

    /** Plays the media; the first play reports the video start. */
    public void resume() {
        if (mediaContent == null || playing) {
            return;
        }
        playing = true;
        if (!started) {
            started = true;
            mediaContent.notifyVideoStarted();
        }
    }
}

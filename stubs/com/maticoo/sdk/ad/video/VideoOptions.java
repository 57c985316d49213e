// Stand-in for the Maticoo ad SDK (outside code that no registry serves): native video settings.
package com.maticoo.sdk.ad.video;

public class VideoOptions {
    private boolean startMuted = true;
    private VideoAdListener videoAdListener;

    private VideoOptions() {
    }

    /** Read by the native loader (another package) to hand the listener to the ad's media. */
    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public static class Builder {
        private final VideoOptions options = new VideoOptions();

        public Builder setStartMuted(boolean startMuted) {
            options.startMuted = startMuted;
            return this;
        }

        public Builder setVideoAdListener(VideoAdListener videoAdListener) {
            options.videoAdListener = videoAdListener;
            return this;
        }

        public VideoOptions build() {
            return options;
        }
    }
}

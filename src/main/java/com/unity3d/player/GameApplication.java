package com.unity3d.player;

import android.app.Application;

/**
 * The app's Application. Its static builder keeps the attribution values that the game sets
 * through VALDARIXPlug.
 */
public class GameApplication extends Application {
    /**
     * Static, so one Builder serves the whole process. Its fields stay null until the game sets
     * them.
     */
    public static final Builder builder = new Builder();

    public static class Builder {
        public String afSource;
        public String channelAB;
        public String afCampaign;

        public void setAfSource(String afSource) {
            this.afSource = afSource;
        }

        public void setChannelAB(String channelAB) {
            this.channelAB = channelAB;
        }

        public void setAfCampaign(String afCampaign) {
            this.afCampaign = afCampaign;
        }
    }
}

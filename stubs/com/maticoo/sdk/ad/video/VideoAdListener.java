// Stand-in for the Maticoo ad SDK (outside code that no registry serves): native video callbacks.
package com.maticoo.sdk.ad.video;

public interface VideoAdListener {
    void onVideoStarted(String placementId);

    void onVideoCompleted(String placementId);
}

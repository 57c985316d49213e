// Stand-in for the Unity engine's asset-pack callback (unity-classes.jar, which no registry
// serves): the engine hears each pack's download status through it.
package com.unity3d.player;

public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String packName, int status, long totalBytes, long bytesDownloaded,
                        int transferProgress, int errorCode);
}

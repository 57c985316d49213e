// Stand-in for the Unity engine's asset-pack interface (unity-classes.jar, which no registry
// serves): the engine calls AssetPackManagerWrapper through it.
package com.unity3d.player;

import android.app.Activity;

public interface AssetPackWrapperInterface {
    Object registerListener(IAssetPackManagerDownloadStatusCallback callback);

    void unregisterListener(Object listener);

    String getAssetsPath(String packName);

    void showCellularDataConfirmation(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    void cancelPacks(String[] packNames);

    void fetchPackStatus(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

    void queryPackStatus(String[] packNames, IAssetPackManagerStatusQueryCallback callback);

    void removePack(String packName);
}

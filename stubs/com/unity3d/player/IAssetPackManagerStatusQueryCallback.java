// Stand-in for the Unity engine's asset-pack callback (unity-classes.jar, which no registry
// serves): the engine hears the statuses of the packs it queried, one array entry a pack.
package com.unity3d.player;

public interface IAssetPackManagerStatusQueryCallback {
    void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes);
}

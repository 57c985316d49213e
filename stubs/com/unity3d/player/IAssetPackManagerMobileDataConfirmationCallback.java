// Stand-in for the Unity engine's asset-pack callback (unity-classes.jar, which no registry
// serves): the engine hears whether the user allowed downloads over mobile data.
package com.unity3d.player;

public interface IAssetPackManagerMobileDataConfirmationCallback {
    void onMobileDataConfirmationResult(boolean confirmed);
}

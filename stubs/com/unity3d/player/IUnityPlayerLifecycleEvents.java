// Stand-in for the Unity engine's player interface (unity-classes.jar, which no registry serves):
// the activity implements it to hear when the engine unloads or quits.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}

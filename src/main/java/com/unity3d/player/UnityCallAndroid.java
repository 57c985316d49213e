/*
 * Static helpers for Unity: an ad-playing flag that gates splash ads, the default locale's country
 * code, and the SDK level.
 */
package com.unity3d.player;

import android.os.Build;

import java.util.Locale;

public class UnityCallAndroid {
    public static boolean IsPlayingAds;

    public static void PlayintAds(boolean isPlaying){
        IsPlayingAds = isPlaying;
    }

    public static String GetState(){
        return Locale.getDefault().getCountry();
    }

    public static int GetAndroidVersion(){
        return Build.VERSION.SDK_INT;
    }

}

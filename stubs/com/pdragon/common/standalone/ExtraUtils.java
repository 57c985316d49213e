// Stand-in for the DBT utilities library (no registry serves it): the device id is the device's
// ANDROID_ID.
package com.pdragon.common.standalone;

import android.content.Context;
import android.provider.Settings;

public class ExtraUtils {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

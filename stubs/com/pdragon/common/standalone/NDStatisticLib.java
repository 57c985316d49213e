// Stand-in for the DBT statistics library (no registry serves it): each event and user property
// is logged under the tag "DBTStatistic" instead of being sent to the statistics server.
package com.pdragon.common.standalone;

import android.content.Context;
import android.util.Log;

public class NDStatisticLib {
    public static final String TAG = "DBTStatistic";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String jsonProperties) {
        Log.i(TAG, "onEvent " + eventId + " " + jsonProperties);
    }

    public static void setUserProperty(String key, String value) {
        Log.i(TAG, "setUserProperty " + key + "=" + value);
    }
}

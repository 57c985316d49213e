// Stand-in for the TradPlus SDK (outside code no registry serves): SDK init and the GDPR helpers
// the host calls (EU check by locale, a first-shown flag in prefs, a consent dialog).
package com.tradplus.ads.open;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.LocaleList;
import android.text.TextUtils;

import com.tradplus.ads.base.GlobalTradPlus;

import java.util.Locale;
import java.util.Set;

public class TradPlusSdk {
    /** Consent results given to TPGDPRAuthListener. */
    public static final int PERSONALIZED = 0;
    public static final int NONPERSONALIZED = 1;

    private static final String PREFS = "tradplus_standin_prefs";
    private static final String KEY_FIRST_SHOW_GDPR = "is_first_show_gdpr";
    private static final Set<String> EU_COUNTRIES = Set.of("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    private static volatile TPGDPRListener sGdprListener;

    /** Told, after initSdk, whether the SDK (and its GDPR lookup) came up. */
    public interface TPGDPRListener {
        void success(String msg);

        void failed(String msg);
    }

    /** Told the user's answer in the consent dialog. */
    public interface TPGDPRAuthListener {
        void onAuthResult(int result);
    }

    private TradPlusSdk() {
    }

    public static void setGDPRListener(TPGDPRListener listener) {
        sGdprListener = listener;
    }

    /** Keeps the application context, then answers the GDPR listener on the main looper. */
    public static void initSdk(Context context, final String appId) {
        GlobalTradPlus.getInstance().setContext(context.getApplicationContext());
        new Handler(Looper.getMainLooper()).post(() -> {
            TPGDPRListener listener = sGdprListener;
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(appId)) {
                listener.failed("TradPlus init failed: empty app id");
            } else {
                listener.success(appId);
            }
        });
    }

    /** Whether the device's configured country is in the EU/EEA (or GB/CH). */
    public static boolean isEUTraffic(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Locale locale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        return EU_COUNTRIES.contains(locale.getCountry().toUpperCase(Locale.ROOT));
    }

    public static boolean isFirstShowGDPR(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_FIRST_SHOW_GDPR, false);
    }

    public static void setIsFirstShowGDPR(Context context, boolean shown) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FIRST_SHOW_GDPR, shown).apply();
    }

    /** Shows a consent dialog; agree answers PERSONALIZED, disagree NONPERSONALIZED. */
    public static void showUploadDataNotifyDialog(Context context, final TPGDPRAuthListener listener,
            String url) {
        new AlertDialog.Builder(context)
                .setTitle("Personalized ads")
                .setMessage("We and our ad partners use data from this device to personalize ads."
                        + " See our privacy policy: " + url)
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    if (listener != null) {
                        listener.onAuthResult(PERSONALIZED);
                    }
                })
                .setNegativeButton("Disagree", (dialog, which) -> {
                    if (listener != null) {
                        listener.onAuthResult(NONPERSONALIZED);
                    }
                })
                .show();
    }
}

/*
 * Static bridge between a Unity game and Android services. Calls coming in are forwarded to online
 * configuration, statistics, install attribution and device or package lookups. The on...Callback
 * methods push JSON strings back into the Unity scene through UnityPlayer.UnitySendMessage. All
 * members are static, so the class holds process-wide state: the cached Activity and the builder
 * reached through GameApplication. The event methods read the cached Activity field directly
 * rather than through its getter, so getGameActivity must have run first for them to pass a
 * non-null Activity.
 */
package com.valdarix.plug.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pdragon.common.onlineconfig.DBTOnlineConfigAgent;
import com.pdragon.common.standalone.ExtraUtils;
import com.pdragon.common.standalone.NDStatisticLib;
import com.unity3d.player.GameApplication;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class VALDARIXPlug {

	private static final String TAG = "VALDARIXPlug";
	/**
	 * Name of the Unity GameObject that receives every callback below. Renaming that object in the
	 * scene without changing this string makes all callbacks go undelivered.
	 */
	private static final String UnityCallbackObject = "VALDARIXManager";
	/**
	 * Filled lazily by getGameActivity and read directly by onNewEvent, so it stays null until
	 * that getter has run at least once.
	 */
	private static Activity gameActivity;

	/**
	 * Double-checked lazy caching of UnityPlayer.currentActivity. If currentActivity is still null
	 * at the time of the call, nothing is cached and the next call tries again; once a non-null
	 * Activity is stored, later calls return it even if Unity's current Activity changes.
	 */
	public static Activity getGameActivity() {
		if (gameActivity == null) {
			// The monitor is lock.getClass(), which is Object.class, not the lock instance itself.
			synchronized (lock.getClass()) {
				if (gameActivity == null) {
					gameActivity = UnityPlayer.currentActivity;
				}
			}
		}
		return gameActivity;
	}

	public static void initVALDARIX(final boolean is_show_splash,
								  final boolean is_show_banner,
								  final boolean is_show_interstitial,
								  final boolean is_show_video,
								  final boolean is_show_nativead
	) {
	}

	private static boolean isEmpty(Activity gameActivity) {
		return false;
	}

	/**
	 * Looks up an online configuration value by key. The lookup runs twice, once for the log line
	 * and once for the return, so the logged and returned values come from separate calls.
	 */
	public static String getOnlineParamByKey(String key) {
		Log.d(TAG, "getOnlineParamByKey:" + key);
		Log.d(TAG, "getOnlineParamByKey result:" + DBTOnlineConfigAgent.getConfigParams(key));
		return DBTOnlineConfigAgent.getConfigParams(key);
	}

	public static void onEvent(String id, String tag, int numericValue) {
	}

	/**
	 * Records an event with no properties, passing the cached Activity field as-is rather than
	 * calling getGameActivity.
	 */
	public static void onNewEvent(String event_id) {
        Log.d(TAG, "onNewEvent:" + event_id);
		NDStatisticLib.onEvent(gameActivity, event_id);
	}

	/**
	 * Same as the single-argument form, but also forwards jsonProperties as a raw string without
	 * parsing or validating it here.
	 */
	public static void onNewEvent(String event_id, String jsonProperties) {
		Log.d(TAG, "onNewEvent:" + event_id + " jsonProperties:" + jsonProperties);
		NDStatisticLib.onEvent(gameActivity, event_id, jsonProperties);
	}

	/**
	 * This setter and the two that follow write attribution values into the static builder held by
	 * GameApplication. That builder must already exist when they are called.
	 */
	public static void setAfSource(String afSource){
		GameApplication.builder.setAfSource(afSource);
	}

	public static void setChannelAB(String channelAB){
		GameApplication.builder.setChannelAB(channelAB);
	}

	public static void setAfCampaign(String afCampaign){
		GameApplication.builder.setAfCampaign(afCampaign);
	}

    /**
     * Forwards a user property straight to the statistics library; the key and value are only
     * logged here, not checked.
     */
    public static void setUserProperty(String key, String value) {
        Log.d(TAG, "setUserProperty:" + key + " value:" + value);
      NDStatisticLib.setUserProperty(key, value);
    }

	private static String getJsonString(HashMap<String, Object> param) {
		Gson gson = new Gson();
		return gson.toJson(param);
	}

    public static void showGDPRDialogInGame() {
    }

	public static void showInters() {
	}

	public static void showInters(final String place) {
	}

	public static boolean isInterstitialReady() {
		return false;
	}

	public static void playVideoAds() {
	}

	public static void showEligibleAgeAlertStatic() {
	}

	public static int getUnderAgeLimitLevelStatic() {
		return 0;
	}

	public static void getFailedOrders() {
	}

    public static void showNativeAd() {
    }

    public static void showNativeAd(final int anchor) {
    }

    public static void removeNativeAd() {
    }

    public static void onDestory() {
    }

	public static void buyProduct(final String format, final String orderInfo) {
    }

	public static void notifyProductResult(final String orderId) {
	}

	public static String getChannel() {
        return "GP";
	}

	public static int getABChannelId() {
		return 0;
	}

	public static String getAppChannel() {
		return "";
	}

	public static String getLoginUserInfo() {
		return "";
	}

	public static void overrideUserInfo() {
	}

	public static void setTimeInterval(int interval) {
	}

	public static void flushCurrentUserInfo(String property) {
	}

	public static void onBackPressed() {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static String getGameBanhao() {
		return "";
	}

	public static void goEvaluate() {
	}

	public static void goFeedBack() {
	}

	public static void login() {
	}

	public static void switchLogin() {
	}

	public static int getOrganicInstall() {
		return 0;
	}

	public static void jumpToUserAgreementView() {
	}

	public static void jumpToPrivacyPolicyView() {
	}

	public static void showBanner(final int location) {
	}

	public static void hideBanner() {
	}

	public static boolean isLocationInEea() {
		return false;
	}

    /**
     * Static fields are initialized in textual order during class initialization, which finishes
     * before any static method runs, so this is non-null by the time getGameActivity synchronizes
     * on its class.
     */
    private static Object lock = new Object();

    /**
     * Like getOnlineParamByKey, calls ExtraUtils.getDeviceId twice, once for the log and once for
     * the result.
     */
    public static String getDeviceId(Context context) {
        Log.d(TAG, "getDeviceId:" + ExtraUtils.getDeviceId(context));
        return ExtraUtils.getDeviceId(context);
    }

    public static void onNewEventOnlyOnce(String eventId, String jsonProperties){

    }

    public static void onNewEventOnlyOnce(String eventId){

    }

    public static String checkSensitiveWord(String content) {
        return "";
    }

    /**
     * Logs the shared dbt_ad_show event with fixed properties game_name "sp" and mode_name
     * "first". It goes through onNewEvent, so the same cached-Activity rule applies.
     */
    public static void onNewEventSpritFirst(){
        onNewEvent("dbt_ad_show", "{\"game_name\":\"sp\",\"mode_name\":\"first\"}");
    }
    /**
     * Same event as onNewEventSpritFirst, with mode_name set to "background" instead of "first".
     */
    public static void onNewEventSpritBack(){
	    onNewEvent("dbt_ad_show", "{\"game_name\":\"sp\",\"mode_name\":\"background\"}");
    }
    public static void onNewEventDurationStart(String eventId) {

    }
    public static void onNewEventDurationEnd(String eventId) {

    }
    public static void onEventOnlyOnce(String id, String tag, int numericValue){

    }
    public static void onDuration(String id, String tag, int milsecondTime){

    }

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

    /**
     * Each on...Callback method below sends its json argument to the VALDARIXManager GameObject.
     * The Unity method invoked has the same name as the Java method, so a C# handler must match
     * that spelling exactly, including names such as onLoginFaildCallback.
     */
    public static void onSplashShowCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onSplashShowCallback", json);
    }
    public static void onSplashCloseCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onSplashCloseCallback", json);
    }
    public static void onSplashClickCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onSplashClickCallback", json);
    }
    public static void onBannerShowCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onBannerShowCallback", json);
    }
    public static void onBannerCloseCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onBannerCloseCallback", json);
    }
    public static void onBannerClickCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onBannerClickCallback", json);
    }
    public static void onInterstitialShowCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onInterstitialShowCallback", json);
    }
    public static void onInterstitialCloseCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onInterstitialCloseCallback", json);
    }
    public static void onInterstitialClickCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onInterstitialClickCallback", json);
    }
    public static void onVideoRewardedCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onVideoRewardedCallback", json);
    }
    public static void onReceiveNativeAdSuccessCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onReceiveNativeAdSuccessCallback", json);
    }
    public static void onReceiveNativeAdFailedCallback(String json) {
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onReceiveNativeAdFailedCallback", json);
    }
    public static void onShowNativeAdCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onShowNativeAdCallback", json);
    }
    public static void onClickNativeAdCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onClickNativeAdCallback", json);
    }
	public static void onNativeAdCloseCallback(String json){
		UnityPlayer.UnitySendMessage(UnityCallbackObject, "onNativeAdCloseCallback", json);
	}
	public static void onNativeAdVisibleCallback(String json) {
		UnityPlayer.UnitySendMessage(UnityCallbackObject, "onNativeAdVisibleCallback", json);
	}
	public static void onPayResultCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onPayResultCallback", json);
    }
    public static void onNotifyResultCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onNotifyResultCallback", json);
    }
    public static void onBackPressedCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onBackPressedCallback", json);
    }
    public static void onLoginSuccessCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onLoginSuccessCallback", json);
    }
    public static void onLoginFaildCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onLoginFaildCallback", json);
    }
    public static void onSwitchLoginSuccessCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onSwitchLoginSuccessCallback", json);
    }
    public static void onSwitchLoginFaildCallback(String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "onSwitchLoginFaildCallback", json);
    }
    /**
     * Follows the same pattern as the callbacks above; the final parameter changes nothing about
     * what is sent.
     */
    public static void getFailedOrdersByPlatCallback(final String json){
        UnityPlayer.UnitySendMessage(UnityCallbackObject, "getFailedOrdersByPlatCallback", json);
    }

	/**
	 * This and the following getters return android.os.Build fields as the system reports them and
	 * log each one. Any of them may be an empty or vendor-specific string.
	 */
	public static String getDeviceManufacturer() {
		Log.d(TAG, "getDeviceManufacturer:" + Build.MANUFACTURER);
		return Build.MANUFACTURER;
	}

	public static String getDeviceProduct() {
		Log.d(TAG, "getDeviceProduct:" + Build.PRODUCT);
		return Build.PRODUCT;
	}

	public static String getDeviceBrand() {
		Log.d(TAG, "getDeviceBrand:" + Build.BRAND);
		return Build.BRAND;
	}

	public static String getDeviceModel() {
		Log.d(TAG, "DeviceModel:" + Build.MODEL);
		return Build.MODEL;
	}

	public static String getDeviceDevice() {
		Log.d(TAG, "DeviceDevice:" + Build.DEVICE);
		return Build.DEVICE;
	}

	/**
	 * Returns the user-visible release string, for example "13", not the numeric SDK level.
	 */
	public static String getDeviceAndroidVersion() {
		Log.d(TAG, "AndroidVersion:" + Build.VERSION.RELEASE);
		return Build.VERSION.RELEASE;
	}

	/**
	 * Reads this app's own versionName from the PackageManager using flags 0.
	 */
	public static String getAppVersionName(Context context){
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			// A null or empty versionName returns "" before the log line runs. For example, a
			// manifest without android:versionName yields "" with nothing logged.
			if (TextUtils.isEmpty(versionName) || versionName.length() <= 0) {
				return "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "AppVersionName:" + versionName);
		return versionName;
	}
}

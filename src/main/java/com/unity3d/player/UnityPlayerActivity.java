/*
 * Hosts UnityPlayer as the activity's content and forwards lifecycle, input, memory and
 * configuration events to it. It also gives Unity device helpers for vibration, torch, gallery
 * picking, gallery refresh, app settings and runtime permissions, and sends results back with
 * UnitySendMessage. onCreate builds the player, then sets up the TradPlus GDPR listener, the SDK
 * and a splash ad whose FrameLayout container is added over the player, then Bugly. The splash is
 * shown on the first load, and after that on each onStart when an ad is ready, unless one is
 * already showing or Unity has flagged an ad as playing. A new splash is preloaded whenever focus
 * is lost.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.valdarix.plug.unity.VALDARIXPlug;
import com.tencent.bugly.crashreport.CrashReport;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import java.io.File;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
    /**
     * Created in onCreate; every forwarded event below assumes it is non-null.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Set at the end of onCreate, so it holds the most recently created instance.
     */
    public static UnityPlayerActivity currentActivity;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The "unity" extra is passed through the overridable hook and written back into the
        // intent before UnityPlayer is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        initTP_GDPR();
        // initTradPlusSDK adds its container view to mUnityPlayer, so it must run after the player
        // is created.
        initTradPlusSDK();
        initBugly();
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        currentActivity = UnityPlayerActivity.this;

        versionCode = getVersionCode(this);
    }

    /**
     * Identity by default; a subclass can override it to change the "unity" extra.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    public void initBugly(){
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    /**
     * 获取 App 版本号
     */
    public static String versionCode = "";
    /**
     * Returns the integer versionCode as a decimal string, and "0" when the package lookup fails.
     * Example: versionCode 12 gives "12".
     */
    public static String getVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * On success, the dialog is shown only for EU traffic. On failure, it is shown regardless of
     * region. In both cases it appears only while the first-show flag is unset, and any auth
     * result sets that flag, so it stops appearing after one answer.
     */
    public void initTP_GDPR(){
        //设置GDPR监听
        TradPlusSdk.setGDPRListener(new TradPlusSdk.TPGDPRListener() {
            @Override
            public void success(String s) {
                if (TradPlusSdk.isEUTraffic(UnityPlayerActivity.this) && !TradPlusSdk.isFirstShowGDPR(UnityPlayerActivity.this)) {
                    TradPlusSdk.showUploadDataNotifyDialog(UnityPlayerActivity.this, new TradPlusSdk.TPGDPRAuthListener() {
                        @Override
                        public void onAuthResult(int result) {
                            TradPlusSdk.setIsFirstShowGDPR(UnityPlayerActivity.this, true);
                        }
                    }, "file:////android_asset/privacy_policy_setting");
                }
            }

            @Override
            public void failed(String s) {
                if (!TradPlusSdk.isFirstShowGDPR(UnityPlayerActivity.this)) {
                    TradPlusSdk.showUploadDataNotifyDialog(UnityPlayerActivity.this, new TradPlusSdk.TPGDPRAuthListener() {
                        @Override
                        public void onAuthResult(int result) {
                            TradPlusSdk.setIsFirstShowGDPR(UnityPlayerActivity.this, true);
                        }
                    }, "file:////android_asset/privacy_policy_setting");
                }
            }
        });
    }

    public void initTradPlusSDK(){
        //初始化SDK
        TradPlusSdk.initSdk(this,"YOUR_TRADPLUS_APP_ID");
        // The splash ad unit and a container that fills its parent; the container is later added
        // over the Unity view.
        tpSplash = new TPSplash(UnityPlayerActivity.this, "YOUR_TRADPLUS_SPLASH_AD_UNIT_ID");
        frameLayout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        tpSplash.setAdListener(new SplashAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdImpression: ");
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdClosed: ");
                // Clears the showing flag, empties the container and sends the closed ad's ecpm to
                // the Unity object "CanvasRoot".
                isShowingAd = false;
                frameLayout.removeAllViews();
                UnityPlayer.UnitySendMessage("CanvasRoot", "GetSplashAdEcpm", tpAdInfo.ecpm);
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                Log.i(TAG, "splashonAdLoaded: ");
                // Only the very first load is shown directly, and only if Unity is not playing
                // another ad. Clearing isFirstOpen makes later loads, such as those after focus
                // loss, just cache an ad for onStart.
                if(isFirstOpen && !UnityCallAndroid.IsPlayingAds) {
                    isFirstOpen = false;

                    tpSplash.showAd();
                    isShowingAd = true;
                    VALDARIXPlug.onNewEventSpritFirst();
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                Log.i(TAG, "onAdLoadFailed: " + tpAdError.getErrorMsg());
                Log.i(TAG, "onAdLoadFailed: " + tpAdError.getErrorCode());
            }
        });
        // The first load passes a null container; later loads in onWindowFocusChanged pass
        // frameLayout.
        tpSplash.loadAd(null);
        mUnityPlayer.addView(frameLayout);
        // Lets onWindowFocusChanged know that tpSplash exists before it is used.
        tpIsInit = true;
    }

    @Override public void onUnityPlayerQuitted()
    {
    }

    @Override public void onUnityPlayerUnloaded()
    {
        // On unload, the task moves to the background instead of the activity finishing.
        moveTaskToBack(true);
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Replace the stored intent with the newly received one.
        setIntent(intent);
        // Forwards the new intent so Unity sees the same intent that getIntent now returns.
        mUnityPlayer.newIntent(intent);
    }

    @Override protected void onDestroy ()
    {
        // The player is destroyed before the activity's own teardown.
        mUnityPlayer.destroy();
        super.onDestroy();

    }

    // Vibrator
    private Vibrator vibrator;

    /**
     * vibrator is assigned in onStart, so both vibration helpers rely on onStart having run.
     */
    public void cancelVibrator() {
        vibrator.cancel();
    }

    public void doVibrator(long milliseconds) {
        // Vibrates only if the device reports a vibrator; otherwise the call does nothing.
        if(vibrator.hasVibrator()){
            vibrator.vibrate(milliseconds);
        }
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    //  开屏广告
    TPSplash tpSplash ;
    /**
     * True from showAd until onAdClosed; it stops the same splash from being shown twice.
     */
    private boolean isShowingAd = false;
    private static final String TAG = "UnitySplash";
    FrameLayout frameLayout;
    /**
     * True until the first load is shown.
     */
    Boolean isFirstOpen = true;
    Boolean tpIsInit = false;

    @Override protected void onStart()
    {
        super.onStart();
        // Fetched on every start, before any Unity call to the vibration helpers can arrive.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // 检测是否需要显示开屏广告
        if (tpSplash.isReady() && !isShowingAd && !UnityCallAndroid.IsPlayingAds) {
            // The container is made visible before showAd so the ad has a visible place to render.
            frameLayout.setVisibility(View.VISIBLE);
            tpSplash.showAd();
            isShowingAd = true;
            VALDARIXPlug.onNewEventSpritBack();
        }
    }

    /**
     * True only when an active network exists and reports itself available; no active network
     * gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info!=null)
            return info.isAvailable();
        return false;
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed to Unity as low memory; other levels go only
        // to the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);

        // 失去焦点时预加载开屏广告
        if (tpIsInit && !hasFocus && !tpSplash.isReady()){
            // tpIsInit keeps focus events from reaching tpSplash too early. The not-ready check
            // avoids reloading an ad that is already cached.
            tpSplash.loadAd(frameLayout);
        }
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE key events are injected here; the rest take normal dispatch, which
        // reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }



    // 启动 / 关闭闪光灯
    public void turnLightStaus(boolean lightStatus) {
        // setTorchMode needs API 23, so on older devices this does nothing. The torch is set on
        // the first camera id the system lists, and access errors are only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                String cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, lightStatus);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    // 刷新图库复获取照片
    public void refreshGallery(String path) {
        // Asks the media scanner to index the single file at path so it appears in the gallery.
        Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file=new File(path);
        Uri uri=Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    public  void goToSetting(){
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD and newer open the app-details settings screen for this package; FROYO and
        // older open the settings class by name. Together the two branches cover every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    // 跳转相册并获取图片地址
    private static final int PHOTO_REQUEST_CODE = 12;
    public void  OpenGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 如果没有获取到照片,什么都不做
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Results for other request codes are ignored.
        if (requestCode == PHOTO_REQUEST_CODE) {
            Log.e(this.getClass().getName(), "Result:" + data);


            // path can be null when the URI does not resolve to a file path, and it is still sent
            // to both Unity objects.
            if (data != null) {

                Uri uri = data.getData();
                String path = GetImagePath(uri);
                Log.e(this.getClass().getName(), "Uri:" + uri);
                Log.e(this.getClass().getName(), "Uri path:" + path);
                UnityPlayer.UnitySendMessage("Canvas", "SceneGetPicSucceed", path);
                UnityPlayer.UnitySendMessage("Canvas/BackgroundPage", "PageGetPicSucceed", path);
            }
        }
    }

    private String GetImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = { MediaStore.Images.ImageColumns.DATA };
            //Cursor 是结果集游标
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (null != cursor) {
                // The index is -1 if the provider does not expose the DATA column; no path then.
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                //游标移动到第一行
                if (index >= 0 && cursor.moveToFirst()) {
                    data = cursor.getString(index);
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    // 获取权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only REQUEST_CODE results with at least one permission are handled, and only the first
        // permission is checked, because requestPermission asks for one permission at a time.
        if (requestCode == REQUEST_CODE && permissions.length != 0) {
            // A storage result goes to Unity's "Canvas/BackgroundPage" as success or failure,
            // depending on the first grant result.
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
                // 读取设备外部存储
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    UnityPlayer.UnitySendMessage("Canvas/BackgroundPage", "PageGetStorageSucceed", "chenggong canshu");
                } else {
                    UnityPlayer.UnitySendMessage("Canvas/BackgroundPage", "PageGetStorageFailed", "chenggong canshu");
                }
            }
            else if (Manifest.permission.CAMERA.equals(permissions[0])) {
                // 相机权限
                if (grantResults.length != 0 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED){

                }else {

                }
            }
        }
    }

    /**
     * 检测是否拥有权限
     */
    public boolean havePermission(String permission) {
        // 6.0以下默认为所有权限都有
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Checks the permission against this app's own package.
        if (getPackageManager().checkPermission(permission, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    // 权限申请
    final int REQUEST_CODE= 3;
    /**
     * If the permission is already held, this returns without a callback, so Unity gets no
     * message. Below API 23, havePermission is always true.
     */
    public void requestPermission(String permission) {
        // 如果有权限跳过
        if (havePermission(permission))return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made on UnityPlayer.currentActivity rather than on this activity.
            UnityPlayer.currentActivity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }

    // 监听手机硬件事件

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Key up, key down, touch and generic motion events all go to Unity, and Unity's return
        // value decides whether each event counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * After 10000 ms, posts a task to the Handler of the calling thread's Looper. The task sleeps
     * for 1,000,000 ms (about 16.7 minutes) and blocks that thread the whole time. It logs only if
     * interrupted.
     */
    private void ANRTest() {
        Log.d("ANR", "测试倒计时3S");
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Log.d("ANR", "测试开始");

                try {
                    Thread.sleep(1000000);
                } catch (InterruptedException e) {
                    Log.d("ANR", "测试結束");
                }
            }
        }, 10000);
    }


}

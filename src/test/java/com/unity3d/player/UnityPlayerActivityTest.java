/*
 * Launches UnityPlayerActivity through the manifest's launcher intent and checks what it does on
 * the platform. This covers the UnityPlayer content view, the splash-ad flow, consent dialogs,
 * lifecycle and input forwarding, device helpers, gallery picks and permission results. Results
 * are read from ShadowLog by tag: UnityPlayer.TAG lines record calls into the player and
 * UnitySendMessage, and NDStatisticLib.TAG lines record statistics events. The ad-playing flag is
 * static and outlives each activity, so reset() clears it after every test.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pdragon.common.standalone.NDStatisticLib;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.open.TradPlusSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The activity, launched by Android from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<UnityPlayerActivity> controller;

    /**
     * Returns only the message texts for one tag, in logging order.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UnityPlayerActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is some other activity.
        assertEquals(UnityPlayerActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
        // Runs work that the activity posted during startup, such as the splash step, before the
        // test inspects it.
        idle();
        return controller.get();
    }

    @After
    public void reset() {
        // Without this reset, splashWaitsWhileUnityPlaysAnAd would leave the flag set for the
        // tests that run after it.
        UnityCallAndroid.PlayintAds(false);
    }

    @Test
    public void launchShowsThePlayerAndTheFirstSplashOnce() {
        UnityPlayerActivity activity = launch();
        assertTrue(app instanceof GameApplication);
        // The launched activity is stored in two statics, and TradPlus is given the application,
        // not the activity.
        assertSame(activity, UnityPlayerActivity.currentActivity);
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(app, GlobalTradPlus.getInstance().getContext());
        assertEquals("1", UnityPlayerActivity.versionCode);
        assertTrue(((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);

        // Exactly one event is logged on launch, with mode "first".
        assertEquals(1, logs(NDStatisticLib.TAG).size());
        assertEquals("onEvent dbt_ad_show {\"game_name\":\"sp\",\"mode_name\":\"first\"}", logs(NDStatisticLib.TAG).get(0));
        // With no ecpm property set, 0 is sent to Unity.
        assertTrue(logs(UnityPlayer.TAG).contains("UnitySendMessage CanvasRoot.GetSplashAdEcpm(0)"));
    }

    @Test
    public void splashWaitsWhileUnityPlaysAnAd() {
        // The flag is set before launch, so no splash event is logged and no ecpm message is sent.
        UnityCallAndroid.PlayintAds(true);
        launch();
        assertTrue(logs(NDStatisticLib.TAG).isEmpty());
        assertFalse(logs(UnityPlayer.TAG).toString().contains("GetSplashAdEcpm"));
    }

    @Test
    public void lostFocusPreloadsAndReturnShowsTheSplash() {
        // The property supplies the ecpm that is reported later; the finally block clears it so
        // other tests see the default again.
        System.setProperty("tradplus.ecpm.YOUR_TRADPLUS_SPLASH_AD_UNIT_ID", "2.5");
        try {
            UnityPlayerActivity activity = launch();
            ShadowLog.clear();
            // Losing window focus is what preloads the splash; the return through restart then
            // shows it with mode "background".
            controller.windowFocusChanged(false);
            idle();
            controller.pause().stop();
            controller.restart();
            assertEquals("[onEvent dbt_ad_show {\"game_name\":\"sp\",\"mode_name\":\"background\"}]", logs(NDStatisticLib.TAG).toString());
            // While the splash is showing, the activity's frameLayout holds exactly one child.
            assertEquals(1, activity.frameLayout.getChildCount());
            controller.resume();
            idle();
            // After resume, the splash child is gone and the ecpm from the property, 2.5, has been
            // sent.
            assertEquals(0, activity.frameLayout.getChildCount());
            assertTrue(logs(UnityPlayer.TAG).contains("UnitySendMessage CanvasRoot.GetSplashAdEcpm(2.5)"));

            // Nothing was preloaded this time, so a second return shows nothing.
            ShadowLog.clear();
            // This return had no focus loss before it, so no splash event is logged.
            controller.pause().stop().restart();
            assertTrue(logs(NDStatisticLib.TAG).isEmpty());
        } finally {
            System.clearProperty("tradplus.ecpm.YOUR_TRADPLUS_SPLASH_AD_UNIT_ID");
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void euTrafficIsAskedForConsentOnce() {
        // With the German locale qualifier, launch shows the consent dialog.
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting marks the consent prompt as shown, so the relaunch below opens no dialog.
        assertTrue(TradPlusSdk.isFirstShowGDPR(app));

        ShadowAlertDialog.reset();
        controller.pause().stop().destroy();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void consentIsAskedOnlyOutsideTheEuWhenTheCheckFails() {
        // In the default locale, launch opens no consent dialog.
        UnityPlayerActivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Initialising with an empty app id is what brings up the dialog here.
        TradPlusSdk.initSdk(activity, "");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining also marks the prompt as shown, so the next init asks again with no dialog.
        assertTrue(TradPlusSdk.isFirstShowGDPR(app));

        ShadowAlertDialog.reset();
        TradPlusSdk.initSdk(activity, "");
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lifecycleAndInputReachThePlayer() {
        UnityPlayerActivity activity = launch();
        ShadowLog.clear();
        // The expected log starts with this pause and resume, since the log was cleared just after
        // launch.
        controller.pause().resume();
        activity.onLowMemory();
        // Three memory calls produce only two lowMemory lines, so one of these two trim levels is
        // not forwarded.
        activity.onTrimMemory(Activity.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(Activity.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(true);
        // Both newIntent and the later getIntent check expect the new intent to reach the player
        // and replace the activity's own.
        controller.newIntent(new Intent("open"));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "text", 0, 0)));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        assertEquals("open", activity.getIntent().getAction());
        // Unloading the player moves the task to the back and logs nothing.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // Stop leaves no line; only pause and destroy appear at the end.
        controller.pause().stop().destroy();
        // The 2 after configurationChanged matches Configuration.ORIENTATION_LANDSCAPE, which was
        // set above.
        assertEquals("[pause, resume, lowMemory, lowMemory, configurationChanged 2, windowFocusChanged true, "
                + "newIntent Intent { act=open }, injectEvent KeyEvent, injectEvent KeyEvent, "
                + "injectEvent MotionEvent, injectEvent MotionEvent, pause, destroy]", logs(UnityPlayer.TAG).toString());
    }

    @Test
    public void deviceHelpersDriveTheDevice() throws Exception {
        UnityPlayerActivity activity = launch();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow records both the vibrating state and the requested 300 ms.
        activity.doVibrator(300);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        activity.cancelVibrator();
        assertFalse(shadowOf(vibrator).isVibrating());

        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // A camera with id "0" must exist before the torch can be switched.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        activity.turnLightStaus(true);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        activity.turnLightStaus(false);
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        assertTrue(activity.isNetworkConnected());
        // With no active network info, isNetworkConnected must return false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkConnected());

        activity.goToSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent carries the app's own package as a package: URI.
        assertEquals("package:com.unity3d.player", settings.getDataString());

        activity.refreshGallery("/sdcard/DCIM/shot.png");
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The broadcast's data is a file URI built from the given path.
        assertEquals("file:///sdcard/DCIM/shot.png", scan.getDataString());
    }

    /** The gallery's provider, answering the DATA column of a picked image. */
    public static class GalleryProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with one row built from the URI's last segment, so ".../42" yields
         * "/storage/pictures/42.jpg". It uses the requested projection as the column names.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/storage/pictures/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedPhotoPathReachesUnityAndCancelDoesNothing() {
        UnityPlayerActivity activity = launch();
        // Registering under MediaStore's authority makes content URIs for gallery images resolve
        // to GalleryProvider.
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        ShadowLog.clear();

        activity.OpenGallery();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A cancelled pick sends nothing to Unity.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(logs(UnityPlayer.TAG).isEmpty());

        // A file URI's path goes to Unity as it is, while a content URI is resolved through the
        // provider. Each successful pick sends two messages.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42")));
        assertEquals("[UnitySendMessage Canvas.SceneGetPicSucceed(/sdcard/a.png), "
                + "UnitySendMessage Canvas/BackgroundPage.PageGetPicSucceed(/sdcard/a.png), "
                + "UnitySendMessage Canvas.SceneGetPicSucceed(/storage/pictures/42.jpg), "
                + "UnitySendMessage Canvas/BackgroundPage.PageGetPicSucceed(/storage/pictures/42.jpg)]", logs(UnityPlayer.TAG).toString());
    }

    @Test
    public void permissionsAreCheckedRequestedAndTheStorageResultReachesUnity() {
        UnityPlayerActivity activity = launch();
        // The manifest's permissions are held; one it does not name is requested.
        assertTrue(activity.havePermission(Manifest.permission.CAMERA));
        activity.requestPermission(Manifest.permission.CAMERA);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.havePermission(Manifest.permission.RECORD_AUDIO));
        activity.requestPermission(Manifest.permission.RECORD_AUDIO);
        // A permission the manifest does not name is requested with request code 3.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);

        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        ShadowLog.clear();
        // Only request code 3 for the storage permission reaches Unity: denied sends the Failed
        // message, and granted sends the Succeed message. The CAMERA result and request code 4
        // send nothing.
        activity.onRequestPermissionsResult(3, new String[]{storage}, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(3, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(4, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[UnitySendMessage Canvas/BackgroundPage.PageGetStorageFailed(chenggong canshu), "
                + "UnitySendMessage Canvas/BackgroundPage.PageGetStorageSucceed(chenggong canshu)]", logs(UnityPlayer.TAG).toString());
    }
}

/*
 * Runs the whole app end to end under Robolectric. It launches the activity that the manifest's
 * launcher intent names, then makes the calls the game scripts and the engine would make. It
 * writes a local-testing asset pack and fetches it, then loads and shows a rewarded adapter built
 * from its class name, printing each result as it goes. Every asynchronous step is followed by
 * idleUntil, which drains the main looper so posted callbacks have run before the next step reads
 * state. At the end it replays the captured Android log lines for two tags.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pdragon.common.standalone.NDStatisticLib;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.adapter.reward.TPRewardAdapter;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;
import com.valdarix.plug.unity.VALDARIXPlug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The start: Android (Robolectric) launches the app from its manifest's launcher, then this does
 * the hosts' part that no registry serves: the game's C# calls into the bridges and the engine's
 * asset-pack calls, and TradPlus loads and shows one Maticoo adapter by its class name. It prints
 * what came back. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the getComponent call in the print below would then throw a NullPointerException.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so it
        // is fully on screen before any bridge call is made.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup().get();
        // The condition is already true, so this drains the main looper once and never sleeps.
        idleUntil(() -> true);
        print("launched " + launcher.getComponent().getShortClassName() + " in " + app.getClass().getSimpleName());

        // The game's C# side.
        System.setProperty("dbt.online.daily_reward", "50");
        VALDARIXPlug.getGameActivity();
        VALDARIXPlug.onNewEvent("level_start", "{\"level\":1}");
        // The system property set just above uses the same key with a dbt.online. prefix; the line
        // prints whatever the bridge returns for it.
        print("getOnlineParamByKey(daily_reward) = " + VALDARIXPlug.getOnlineParamByKey("daily_reward"));
        print("getDeviceModel() = " + VALDARIXPlug.getDeviceModel());
        VALDARIXPlug.onVideoRewardedCallback("{\"reward\":50}");
        // Sets the static ad-playing flag, which the next print reads back through IsPlayingAds
        // and GetState().
        UnityCallAndroid.PlayintAds(true);
        print("IsPlayingAds = " + UnityCallAndroid.IsPlayingAds + ", GetState() = " + UnityCallAndroid.GetState()
                + ", GetAndroidVersion() = " + UnityCallAndroid.GetAndroidVersion());
        activity.doVibrator(200);
        // The shadow Vibrator records the duration it was last asked for, so the printed value
        // shows what doVibrator passed on, here 200.
        print("doVibrator(200): vibrating for " + shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() + " ms");

        // The engine's asset-pack calls, for a pack that Play Core's local testing serves.
        writePack(activity, "bonus_levels", "level9.txt", "the bonus level");
        // Each reported status is appended after a space, so the wait below matches a whole token:
        // " 2 4" ends with " 4", but " 14" would not.
        final StringBuilder statuses = new StringBuilder();
        AssetPackWrapperInterface packs = AssetPackManagerWrapper.getInstance(activity);
        // The callback can fire several times for one pack as its status moves on, and each call
        // prints one line.
        packs.fetchPackStatus(new String[]{"bonus_levels"}, (name, status, total, downloaded, progress, error) -> {
            statuses.append(' ').append(status);
            print("pack " + name + ": status " + status + ", " + downloaded + "/" + total + " bytes, error " + error);
        });
        // Blocks until the most recently reported status is 4, giving up after about 10 seconds.
        idleUntil(() -> statuses.toString().endsWith(" 4"));
        // Asked only after the wait above, so the pack has reached its last reported status by
        // then.
        print("getAssetsPath(bonus_levels) = " + packs.getAssetsPath("bonus_levels"));

        // TradPlus: the adapter is created by its class name and given its listeners.
        final TPRewardAdapter adapter = (TPRewardAdapter) Class.forName("com.tradplus.ads.maticoo.MaticooInterstitialVideo")
                .getDeclaredConstructor().newInstance();
        // Both listeners must be set before loadCustomAd, because the load and show callbacks go
        // to whatever is registered when they fire.
        adapter.setAdapterLoadListener(new TPLoadAdapterListener() {
            @Override public void loadAdapterLoaded(TPBaseAd ad) { print("adapter: loaded, isReady = " + adapter.isReady()); }
            @Override public void loadAdapterLoadFailed(TPError error) { print("adapter: load failed " + error.getErrorCode() + " " + error.getErrorMsg()); }
        });
        adapter.setShowListener(new TPShowAdapterListener() {
            @Override public void onAdShown() { print("adapter: shown"); }
            @Override public void onAdClosed() { print("adapter: closed"); }
            @Override public void onAdClicked() { print("adapter: clicked"); }
            @Override public void onAdVideoClicked() { print("adapter: video clicked"); }
            @Override public void onAdVideoStart() { print("adapter: video start"); }
            @Override public void onAdVideoEnd() { print("adapter: video end"); }
            @Override public void onReward() { print("adapter: reward"); }
            @Override public void onAdVideoError(TPError error) { print("adapter: show failed " + error.getErrorType()); }
        });
        // The tests show that an adapter with no server params, or with an empty placementId,
        // fails to load, so both keys are filled in.
        Map<String, String> serverParams = new HashMap<>();
        serverParams.put("placementId", "reward_video_1");
        serverParams.put("AppKey", "demo_app_key");
        // Local extras are passed as an empty map rather than null.
        adapter.loadCustomAd(activity, new HashMap<String, Object>(), serverParams);
        // Show is only called once the adapter reports ready, which may be after several rounds of
        // the looper.
        idleUntil(adapter::isReady);
        adapter.showAd();
        // Drains the callbacks posted by show, so the shown, reward and close lines print before
        // the token request.
        idleUntil(() -> true);
        // The third argument is passed as null; the token arrives through the listener lambda.
        adapter.getBiddingToken(activity, serverParams, null, (token, extras) -> print("adapter: bidding token " + token));
        idleUntil(() -> true);

        // ShadowLog captures every android.util.Log call made during the run, and only the
        // player's and the statistics library's tags are replayed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(UnityPlayer.TAG) || item.tag.equals(NDStatisticLib.TAG)) {
                print(item.tag + ": " + item.msg);
            }
        }
    }

    /**
     * Single output point, so every result goes to standard output in call order.
     */
    private static void print(String line) {
        System.out.println(line);
    }

    /** Writes a pack slice where Play Core's local testing reads it: a zip of stored entries. */
    public static void writePack(Context context, String pack, String asset, String text) throws Exception {
        // The pack goes under local_testing in the app-specific external files directory, the
        // folder that Play Core's local testing reads.
        File dir = new File(context.getExternalFilesDir(null), "local_testing");
        // The result is ignored, because mkdirs returns false when the folder already exists, and
        // that case is fine here.
        dir.mkdirs();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The file is named after the pack with a -master.apk suffix, for example
        // bonus_levels-master.apk, and try-with-resources closes the zip even if a write fails.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, pack + "-master.apk")))) {
            // The asset is stored under assets/ inside the slice, and a reader that strips that
            // prefix finds level9.txt at the top of the pack's assets path.
            ZipEntry entry = new ZipEntry("assets/" + asset);
            CRC32 crc = new CRC32();
            crc.update(bytes);
            // ZipOutputStream rejects a STORED entry unless its size and CRC are set before
            // putNextEntry, so both are computed from the bytes first.
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(bytes.length);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(bytes);
            zip.closeEntry();
        }
    }

    /** Runs the main looper, as Android would, while background work goes on, until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The looper is drained once before the first check, so a condition that is already true
        // returns without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls at most 400 times, 25 ms apart, which is roughly a 10-second limit, and drains the
        // looper after each sleep so main-thread callbacks from background work can run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop so that a timeout throws
        // AssertionError, which JUnit reports as a test failure.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}

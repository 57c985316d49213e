/*
 * Robolectric tests of VALDARIXPlug's static bridges and of UnityCallAndroid. Each test calls the
 * bridges directly and then checks their effect in one of three places: a return value, a field of
 * the static GameApplication.builder, or the messages logged under the NDStatisticLib or
 * UnityPlayer tag. The logged messages are read back through ShadowLog. The tests share only
 * static state: VALDARIXPlug's cached activity, GameApplication.builder, and a system property
 * that is cleared after use.
 */
package com.valdarix.plug.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.pdragon.common.standalone.NDStatisticLib;
import com.unity3d.player.GameApplication;
import com.unity3d.player.UnityCallAndroid;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The static bridges that the game's C# calls. */
@RunWith(RobolectricTestRunner.class)
public class VALDARIXPlugTest {
    /**
     * The Robolectric application; attributionGoesIntoTheApplicationBuilder asserts that it is a
     * GameApplication.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Collects the message text of every ShadowLog entry under the tag, in logging order. The
     * list's toString then lets one assert compare a whole call sequence, formatted as "[a, b]".
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void gameActivityIsCachedFromTheFirstPlayer() {
        // get() returns the activity without driving any lifecycle callbacks, which is enough for
        // constructing a UnityPlayer.
        Activity first = Robolectric.buildActivity(Activity.class).get();
        new UnityPlayer(first, null);
        assertSame(first, VALDARIXPlug.getGameActivity());
        // A second player with a different activity must not replace the activity cached from the
        // first.
        new UnityPlayer(Robolectric.buildActivity(Activity.class).get(), null);
        assertSame(first, VALDARIXPlug.getGameActivity());
    }

    @Test
    public void onlineParamComesFromTheConfigServer() {
        // Before the property exists, an unknown key yields an empty string rather than null.
        assertEquals("", VALDARIXPlug.getOnlineParamByKey("level_cap"));
        // The key is looked up under the "dbt.online." prefix. The finally block clears it so no
        // other test sees the value.
        System.setProperty("dbt.online.level_cap", "40");
        try {
            assertEquals("40", VALDARIXPlug.getOnlineParamByKey("level_cap"));
        } finally {
            System.clearProperty("dbt.online.level_cap");
        }
    }

    @Test
    public void statisticsReachTheStatisticsLibrary() {
        VALDARIXPlug.onNewEvent("level_start");
        VALDARIXPlug.onNewEvent("level_end", "{\"level\":3}");
        VALDARIXPlug.setUserProperty("vip", "1");
        VALDARIXPlug.onNewEventSpritFirst();
        VALDARIXPlug.onNewEventSpritBack();
        // The expected entries follow call order. Both no-argument calls log dbt_ad_show with
        // game_name "sp", differing only in mode_name: "first" versus "background".
        assertEquals("[onEvent level_start, onEvent level_end {\"level\":3}, setUserProperty vip=1, "
                + "onEvent dbt_ad_show {\"game_name\":\"sp\",\"mode_name\":\"first\"}, "
                + "onEvent dbt_ad_show {\"game_name\":\"sp\",\"mode_name\":\"background\"}]", logs(NDStatisticLib.TAG).toString());
    }

    @Test
    public void attributionGoesIntoTheApplicationBuilder() {
        assertTrue(app instanceof GameApplication);
        VALDARIXPlug.setAfSource("organic");
        VALDARIXPlug.setChannelAB("B");
        VALDARIXPlug.setAfCampaign("spring");
        // The setters write into the static GameApplication.builder, not into an instance reached
        // through app.
        assertEquals("organic", GameApplication.builder.afSource);
        assertEquals("B", GameApplication.builder.channelAB);
        assertEquals("spring", GameApplication.builder.afCampaign);
    }

    /**
     * The fr-rFR qualifier gives a French locale whose region, "FR", is what GetState is expected
     * to return.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void deviceInfoComesFromTheDevice() {
        // ANDROID_ID is written into Robolectric's secure settings so that getDeviceId reads this
        // value back through the context.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Rocket 7");
        assertEquals("a1b2c3", VALDARIXPlug.getDeviceId(app));
        assertEquals("Acme", VALDARIXPlug.getDeviceManufacturer());
        assertEquals("Rocket 7", VALDARIXPlug.getDeviceModel());
        assertEquals("1.0", VALDARIXPlug.getAppVersionName(app));
        assertEquals("FR", UnityCallAndroid.GetState());
        assertEquals(35, UnityCallAndroid.GetAndroidVersion());
    }

    @Test
    public void callbacksReachTheManagerObject() {
        // Each callback becomes a UnitySendMessage to the VALDARIXManager object. The target
        // method has the bridge's own name and receives the JSON argument unchanged.
        VALDARIXPlug.onVideoRewardedCallback("{\"ok\":true}");
        VALDARIXPlug.onLoginFaildCallback("{}");
        assertEquals("[UnitySendMessage VALDARIXManager.onVideoRewardedCallback({\"ok\":true}), "
                + "UnitySendMessage VALDARIXManager.onLoginFaildCallback({})]", logs(UnityPlayer.TAG).toString());
    }
}

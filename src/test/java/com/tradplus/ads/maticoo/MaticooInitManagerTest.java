package com.tradplus.ads.maticoo;

import static com.tradplus.ads.maticoo.AdEvents.idle;
import static com.tradplus.ads.maticoo.AdEvents.params;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.maticoo.sdk.core.MaticooAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** One SDK init per process, with every caller that arrives meanwhile queued. */
@RunWith(RobolectricTestRunner.class)
public class MaticooInitManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** One test: the init manager and the SDK are process-wide, so the order matters. */
    @Test
    public void initRunsOnceAndEveryQueuedCallerHearsItsResult() {
        MaticooInitManager manager = MaticooInitManager.getInstance();
        AdEvents first = new AdEvents();
        AdEvents second = new AdEvents();
        // Both calls come before any idle, so the second queues behind the first and both hear the
        // same failure, 101.
        manager.initSDK(app, new HashMap<>(), params("AppKey", ""), first);
        manager.initSDK(app, new HashMap<>(), params("AppKey", ""), second);
        idle();
        assertEquals("[init failed: 101 init failed: app key is empty]", first.lines.toString());
        assertEquals(first.lines, second.lines);

        // A failed init leaves the manager uninitialised, so this call starts a fresh one.
        manager.initSDK(app, new HashMap<>(), params("AppKey", "key"), first);
        // No extras keep the key given before.
        manager.initSDK(app, new HashMap<>(), null, second);
        // The result is not delivered synchronously: first still holds only its earlier failure.
        assertEquals(1, first.lines.size());
        idle();
        assertEquals("init ok", first.lines.get(1));
        assertEquals("init ok", second.lines.get(1));
        assertEquals(true, MaticooAds.isInit());

        // Once initialised, a caller hears at once.
        AdEvents later = new AdEvents();
        manager.initSDK(app, new HashMap<>(), params("AppKey", "key"), later);
        assertEquals("[init ok]", later.lines.toString());

        // A key the SDK was not initialised with still succeeds: the SDK is already up.
        AdEvents other = new AdEvents();
        manager.initSDK(app, new HashMap<>(), params("AppKey", "other"), other);
        assertEquals("[init ok]", other.lines.toString());
    }
}

/*
 * Exercises the engine's asset-pack wrapper against Play Core's local-testing mode, all in one
 * test because the manager and the wrapper are process-wide. A pack written with
 * StartApp.writePack is fetched while both a callback and a registered listener record updates.
 * The extracted file is then read back. The test also covers an unknown pack, status queries and
 * removal. Every wait goes through StartApp.idleUntil.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The engine's asset-pack calls, served by Play Core's local-testing mode. */
@RunWith(RobolectricTestRunner.class)
public class AssetPackManagerWrapperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> updates = new ArrayList<>();
    /**
     * Each update is recorded as "name:status:error", for example "levels:4:0".
     */
    private final IAssetPackManagerDownloadStatusCallback recorder =
            (name, status, total, downloaded, progress, error) -> updates.add(name + ":" + status + ":" + error);

    /**
     * One test, since Play Core's manager and the wrapper are process-wide and keep the first
     * application's folders.
     */
    @Test
    public void fetchDownloadsMissingPacksReportsUnknownOnesAndQueries() throws Exception {
        StartApp.writePack(context, "levels", "level1.txt", "first level");
        AssetPackWrapperInterface wrapper = AssetPackManagerWrapper.getInstance(context);
        // An empty string means the pack is not on the device yet.
        assertEquals("", wrapper.getAssetsPath("levels"));
        List<String> heard = new ArrayList<>();
        // registerListener returns an opaque handle, and the same handle must be passed to
        // unregisterListener.
        Object listener = wrapper.registerListener((name, status, total, done, progress, error) -> heard.add(name + ":" + status));

        wrapper.fetchPackStatus(new String[]{"levels"}, recorder);
        StartApp.idleUntil(() -> updates.contains("levels:4:0"));
        // The status 2 update must come before the status 4 one.
        assertTrue(updates.toString(), updates.indexOf("levels:2:0") < updates.indexOf("levels:4:0"));
        assertTrue(heard.contains("levels:4"));
        String path = wrapper.getAssetsPath("levels");
        // The zip entry was assets/level1.txt, and the file is found directly under the returned
        // path, so the path points at the extracted assets folder.
        assertEquals("first level", new String(Files.readAllBytes(new File(path, "level1.txt").toPath()), StandardCharsets.UTF_8));
        wrapper.unregisterListener(listener);

        // A pack already on the device reports its final status straight away; an unknown one
        // reports status 0 with the error code.
        updates.clear();
        wrapper.fetchPackStatus(new String[]{"levels", "missing"}, recorder);
        StartApp.idleUntil(() -> updates.size() == 2);
        assertTrue(updates.toString(), updates.contains("levels:4:0"));
        // The two updates may arrive in either order, so 1 - index picks the other one: index 0
        // gives 1, and index 1 gives 0.
        String missing = updates.get(1 - updates.indexOf("levels:4:0"));
        // The unknown pack must report status 0 with a nonzero error code.
        assertTrue(missing, missing.startsWith("missing:0:") && !missing.equals("missing:0:0"));

        final List<Object> query = new ArrayList<>();
        wrapper.queryPackStatus(new String[]{"levels"}, (total, names, statuses, errors) -> {
            query.add(names);
            query.add(statuses);
        });
        StartApp.idleUntil(() -> query.size() == 2);
        assertArrayEquals(new String[]{"levels"}, (String[]) query.get(0));
        // Names and statuses come back as parallel arrays, one entry per requested pack.
        assertArrayEquals(new int[]{4}, (int[]) query.get(1));

        final List<int[]> errors = new ArrayList<>();
        wrapper.queryPackStatus(new String[]{"missing"}, (total, names, statuses, codes) -> errors.add(codes));
        StartApp.idleUntil(() -> !errors.isEmpty());
        // The error array is parallel to the names, and the unknown pack's entry must be nonzero.
        assertNotEquals(0, errors.get(0)[0]);

        wrapper.removePack("levels");
        // Removal is asynchronous, so the test waits until the assets path is empty again.
        StartApp.idleUntil(() -> "".equals(wrapper.getAssetsPath("levels")));
    }
}

/*
 * Wraps the Play asset pack manager in a single process-wide object that Unity calls to fetch,
 * query, cancel and remove asset packs and to ask for cellular-data confirmation. Each listener
 * captures the Looper of the thread that made the request and posts its result through a Handler
 * on that Looper, so callbacks run on the requesting thread. fetchPackStatus first queries each
 * pack's state. DownloadCompleteListener reports packs in a final state and passes packs still in
 * progress to fetchPack. fetchPack shares one StateUpdateListener across all such fetches and
 * records each name in pendingPacks. That listener drops names as they reach COMPLETED, FAILED or
 * UNKNOWN and unregisters itself once the set is empty, using the instance lock to keep listener
 * and pendingPacks consistent.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class AssetPackManagerWrapper implements AssetPackWrapperInterface {
    /**
     * The one wrapper object. It also serves as the lock for pendingPacks and listener, and static
     * nested listeners reach fetchPack through it.
     */
    private static AssetPackManagerWrapper instance = null;
    private AssetPackManager assetPackManager;
    /**
     * Names of packs started by fetchPack whose final state has not arrived yet. Read and written
     * only while holding the instance lock.
     */
    private HashSet pendingPacks;
    /**
     * The shared StateUpdateListener registered by fetchPack, or null when none is registered. It
     * is set and cleared under the instance lock.
     */
    private Object listener;

    /**
     * Completion handler for the single-pack getPackStates task that fetchPackStatus starts for
     * each name.
     */
    private static final class DownloadCompleteListener implements OnCompleteListener {
        private IAssetPackManagerDownloadStatusCallback callback;
        private Looper looper;
        private String packName;

        public DownloadCompleteListener(IAssetPackManagerDownloadStatusCallback callback, String packName) {
            this.callback = callback;
            // Captured at construction, so this is the Looper of the thread that called
            // fetchPackStatus, and every status is posted back to it.
            this.looper = Looper.myLooper();
            this.packName = packName;
        }

        /**
         * Reports one final status. Progress percent is always 0, and bytes downloaded equals the
         * total only for COMPLETED.
         */
        private void notifyStatus(String name, int status, int errorCode, long totalBytes) {
            // A completed pack reports everything as downloaded
            long bytesDownloaded = 0L;
            if(status == AssetPackStatus.COMPLETED) {
                bytesDownloaded = totalBytes;
            }

            (new Handler(this.looper)).post(new StatusUpdateRunnable(Collections.singleton(this.callback), name, status, totalBytes, bytesDownloaded, 0, errorCode));
        }

        public final void onComplete(Task task) {
            AssetPackStates result;
            try {
                // getResult throws RuntimeExecutionException when the task failed, and the catch
                // below turns that into one UNKNOWN update.
                result = (AssetPackStates)task.getResult();
            } catch (RuntimeExecutionException e) {
                // When the state query itself fails, the error is reported with status UNKNOWN for
                // the pack that was asked about.
                this.notifyStatus(this.packName, AssetPackStatus.UNKNOWN, e.getErrorCode(), 0L);
                return;
            }

            Map<String, AssetPackState> packStates = result.packStates();
            // An empty map posts nothing, so the callback gets no update at all for this pack.
            if(packStates.size() == 0) {
                return;
            }

            for (AssetPackState state : packStates.values()) {
                // Packs that are still in progress get fetched and tracked by the state listener
                if (state.errorCode() == AssetPackErrorCode.NO_ERROR
                        && state.status() != AssetPackStatus.COMPLETED
                        && state.status() != AssetPackStatus.FAILED
                        && state.status() != AssetPackStatus.UNKNOWN) {
                    // Example: a pack in a downloading status with NO_ERROR is not reported here;
                    // the download starts, and the callback joins the shared listener that reports
                    // progress. Because this class is static, the call goes through instance.
                    instance.fetchPack(state.name(), this.callback, this.looper);
                    continue;
                }

                // Any state with an error code, or in a final status, is reported once. Example: a
                // FAILED state with an error code posts that code, 0 bytes downloaded and the
                // result's totalBytes.
                notifyStatus(state.name(), state.status(), state.errorCode(), result.totalBytes());
            }
        }
    }

    /**
     * Receives the result code of the cellular-data dialog. Only success is observed, so a failed
     * dialog task produces no callback.
     */
    private static final class MobileDataConfirmationListener implements OnSuccessListener {
        private IAssetPackManagerMobileDataConfirmationCallback callback;
        private Looper looper;

        public MobileDataConfirmationListener(IAssetPackManagerMobileDataConfirmationCallback callback) {
            this.callback = callback;
            this.looper = Looper.myLooper();
        }

        /**
         * The code becomes a boolean that is true only for Activity.RESULT_OK; for example,
         * RESULT_CANCELED yields false. A null callback means nothing is posted.
         */
        private void deliverConfirmation(Integer resultCode) {
            if(this.callback != null) {
                (new Handler(this.looper)).post(new ConfirmationResultRunnable(this.callback,
                        resultCode.intValue() == Activity.RESULT_OK));
            }

        }

        public final void onSuccess(Object result) {
            this.deliverConfirmation((Integer)result);
        }

        /**
         * Carries the boolean to the callback on the Looper of the thread that showed the dialog.
         */
        private static final class ConfirmationResultRunnable implements Runnable {
            private IAssetPackManagerMobileDataConfirmationCallback callback;
            private boolean confirmed;

            ConfirmationResultRunnable(IAssetPackManagerMobileDataConfirmationCallback callback, boolean confirmed) {
                this.callback = callback;
                this.confirmed = confirmed;
            }

            @Override
            public final void run() {
                this.callback.onMobileDataConfirmationResult(this.confirmed);
            }
        }
    }

    /**
     * Handles one getPackStates task covering every requested name and flattens the result into
     * parallel arrays for the callback.
     */
    private static final class StatusQueryListener implements OnCompleteListener {
        private IAssetPackManagerStatusQueryCallback callback;
        private Looper looper;
        private String[] packNames;

        public StatusQueryListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
            this.callback = callback;
            this.looper = Looper.myLooper();
            this.packNames = packNames;
        }

        public final void onComplete(Task task) {
            // With no callback, the result is discarded.
            if(this.callback == null) {
                return;
            } else {

                try {
                    AssetPackStates result = (AssetPackStates)task.getResult();
                    Map<String, AssetPackState> packStates = result.packStates();
                    long totalBytes = result.totalBytes();
                    // The arrays are sized from the returned map, not from packNames, so their
                    // length can differ from the number of names requested.
                    int count = packStates.size();
                    String[] names = new String[count];
                    int[] statuses = new int[count];
                    int[] errorCodes = new int[count];
                    int index = 0;

                    AssetPackState state;
                    // index advances with the iterator, so names[i], statuses[i] and errorCodes[i]
                    // all describe the same pack, in the map's value order.
                    for(Iterator<AssetPackState> iterator = packStates.values().iterator(); iterator.hasNext(); ++index) {
                        state = iterator.next();
                        names[index] = state.name();
                        statuses[index] = state.status();
                        errorCodes[index] = state.errorCode();
                    }

                    (new Handler(this.looper)).post(new StatusResultRunnable(this.callback, totalBytes,
                            names, statuses, errorCodes));
                } catch (RuntimeExecutionException e) {
                    // Report the error for the pack named in the message, or for all packs
                    String message = e.getMessage();
                    String[] names = this.packNames;
                    int count = names.length;

                    for(int i = 0; i < count; ++i) {
                        String name = names[i];
                        // The first requested name that appears as a substring of the message gets
                        // the single UNKNOWN report. Example: for names {"a","ab"}, a message
                        // containing "ab" matches "a" first.
                        if(message.contains(name)) {
                            (new Handler(this.looper)).post(new StatusResultRunnable(this.callback, 0L, new String[]{name}, new int[]{AssetPackStatus.UNKNOWN}, new int[]{e.getErrorCode()}));
                            return;
                        }
                    }

                    // If no name matched, every requested pack gets UNKNOWN with the same error
                    // code and 0 total bytes.
                    int[] statuses = new int[this.packNames.length];
                    int[] errorCodes = new int[this.packNames.length];

                    for(int i = 0; i < this.packNames.length; ++i) {
                        statuses[i] = AssetPackStatus.UNKNOWN;
                        errorCodes[i] = e.getErrorCode();
                    }

                    (new Handler(this.looper)).post(new StatusResultRunnable(this.callback, 0L,
                            this.packNames, statuses, errorCodes));
                    return;
                }
            }
        }

        /**
         * Delivers the flattened arrays to the status-query callback when run on the captured
         * Looper.
         */
        private static final class StatusResultRunnable implements Runnable {
            private IAssetPackManagerStatusQueryCallback callback;
            private long totalBytes;
            private String[] packNames;
            private int[] statuses;
            private int[] errorCodes;

            StatusResultRunnable(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames,
                                 int[] statuses, int[] errorCodes) {
                this.callback = callback;
                this.totalBytes = totalBytes;
                this.packNames = packNames;
                this.statuses = statuses;
                this.errorCodes = errorCodes;
            }

            @Override
            public final void run() {
                this.callback.onStatusResult(this.totalBytes, this.packNames, this.statuses,
                        this.errorCodes);
            }
        }
    }

    /**
     * Sends one status update to every callback in the set. It receives either a singleton set or
     * a snapshot of a StateUpdateListener's callbacks.
     */
    private static final class StatusUpdateRunnable implements Runnable {
        private Set callbacks;
        private String packName;
        private int status;
        private long totalBytes;
        private long bytesDownloaded;
        private int progressPercent;
        private int errorCode;

        StatusUpdateRunnable(Set callbacks, String packName, int status, long totalBytes, long bytesDownloaded, int progressPercent, int errorCode) {
            this.callbacks = callbacks;
            this.packName = packName;
            this.status = status;
            this.totalBytes = totalBytes;
            this.bytesDownloaded = bytesDownloaded;
            this.progressPercent = progressPercent;
            this.errorCode = errorCode;
        }

        @Override
        public final void run() {
            // Each element is cast to IAssetPackManagerDownloadStatusCallback, so the set must
            // hold only that type.
            Iterator iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                IAssetPackManagerDownloadStatusCallback callback =
                        (IAssetPackManagerDownloadStatusCallback)iterator.next();
                callback.onStatusUpdate(this.packName, this.status, this.totalBytes,
                        this.bytesDownloaded, this.progressPercent, this.errorCode);
            }

        }
    }

    /**
     * An inner, non-static class, so it can reach the wrapper's pendingPacks, listener and
     * unregisterListener. All of its callbacks are posted to the one Looper it was built with.
     */
    private final class StateUpdateListener implements AssetPackStateUpdateListener {
        private HashSet callbacks;
        private Looper looper;

        public StateUpdateListener(IAssetPackManagerDownloadStatusCallback callback) {
            // Binds to the current thread's Looper; registerListener uses this constructor.
            this(callback, Looper.myLooper());
        }

        public StateUpdateListener(IAssetPackManagerDownloadStatusCallback callback, Looper
                looper) {
            // Because this is a HashSet, adding the same callback twice keeps one entry, and that
            // callback gets one update per state change.
            this.callbacks = new HashSet();
            this.callbacks.add(callback);
            this.looper = looper;
        }

        /**
         * The runnable iterates this copy, so a callback added later through addCallback does not
         * alter an update that is already posted.
         */
        private static Set cloneCallbacks(HashSet callbacks) {
            return (Set)callbacks.clone();
        }

        /**
         * Synchronized on this listener, so it never runs at the same time as addCallback on the
         * same listener.
         */
        private synchronized void onPackStateChanged(AssetPackState state) {

            // Once no tracked pack is pending, drop the shared listener
            if(state.status() == AssetPackStatus.COMPLETED || state.status() == AssetPackStatus.FAILED
                    || state.status() == AssetPackStatus.UNKNOWN) {
                // Shares the instance lock with fetchPack, so pendingPacks and listener change
                // together. When listener is already null, unregisterListener ignores it because
                // null fails its instanceof test.
                synchronized(instance) {
                    pendingPacks.remove(state.name());
                    if(pendingPacks.isEmpty()) {
                        unregisterListener(listener);
                        listener = null;
                    }
                }
            }

            // The constructor always adds one callback, so this set is empty only if the set lost
            // its entries.
            if(this.callbacks.size() == 0) {
                return;
            } else {
                (new Handler(this.looper)).post(new StatusUpdateRunnable(cloneCallbacks(this.callbacks),
                        state.name(), state.status(), state.totalBytesToDownload(), state.bytesDownloaded(),
                        state.transferProgressPercentage(), state.errorCode()));
            }
        }

        /**
         * Lets a fetch join a listener that is already registered; the new callback gets all later
         * updates on the listener's original Looper.
         */
        public final synchronized void addCallback(IAssetPackManagerDownloadStatusCallback callback) {
            this.callbacks.add(callback);
        }

        /**
         * Entry point the asset pack manager calls for every state change; it hands off to the
         * synchronized handler.
         */
        public final void onStateUpdate(AssetPackState state) {
            this.onPackStateChanged(state);
        }
    }

    /**
     * Guards against a second construction; getInstance is the intended path.
     */
    private AssetPackManagerWrapper(Context context) {
        if(instance != null) {
            throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
        } else {
            this.assetPackManager = AssetPackManagerFactory.getInstance(context);
            this.pendingPacks = new HashSet();
        }
    }

    /**
     * Creates the wrapper lazily on the first call. Later calls return it and ignore their
     * context. The method is not synchronized.
     */
    public static AssetPackWrapperInterface getInstance(Context context) {

        if(instance == null) {
            instance = new AssetPackManagerWrapper(context);
        }

        return instance;
    }

    /**
     * The first call creates and registers the shared listener on the Looper passed in. Later
     * calls only add callbacks, so every update is posted on the first caller's Looper.
     */
    private void fetchPack(String packName, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {

        synchronized(instance) {
            if(this.listener == null) {
                StateUpdateListener stateListener = new StateUpdateListener(callback, looper);
                this.assetPackManager.registerListener(stateListener);
                this.listener = stateListener;
            } else {
                StateUpdateListener stateListener = (StateUpdateListener)this.listener;
                stateListener.addCallback(callback);
            }

            // The name is recorded under the same lock the listener takes to remove it, so a final
            // update cannot be handled before the name is in the set.
            this.pendingPacks.add(packName);
            this.assetPackManager.fetch(Collections.singletonList(packName));
        }
    }

    @Override
    public final Object registerListener(IAssetPackManagerDownloadStatusCallback callback) {
        StateUpdateListener stateListener = new StateUpdateListener(callback);
        this.assetPackManager.registerListener(stateListener);
        return stateListener;
    }

    @Override
    public final String getAssetsPath(String packName) {
        // getPackLocation returns null when the pack has no location on the device, and an empty
        // string is returned for that case.
        AssetPackLocation location = this.assetPackManager.getPackLocation(packName);
        return location == null?"":location.assetsPath();
    }

    @Override
    public final void showCellularDataConfirmation(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback)
    {
        // Only the success listener is attached, so the callback hears nothing if the dialog task
        // fails.
        this.assetPackManager.showCellularDataConfirmation(activity).addOnSuccessListener(new MobileDataConfirmationListener(callback));
    }

    @Override
    public final void unregisterListener(Object stateListener) {
        // Any object that is not a StateUpdateListener, including null, is ignored.
        if(!(stateListener instanceof StateUpdateListener)) {
            return;
        } else {
            this.assetPackManager.unregisterListener((StateUpdateListener)stateListener);
        }
    }

    @Override
    public final void cancelPacks(String[] packNames) {
        this.assetPackManager.cancel(Arrays.asList(packNames));
    }

    @Override
    public final void fetchPackStatus(String[] packNames, IAssetPackManagerDownloadStatusCallback callback) {
        for (String packName : packNames) {
            this.assetPackManager.getPackStates(Collections.singletonList(packName)).addOnCompleteListener(
                    new DownloadCompleteListener(callback, packName));
        }

    }

    @Override
    public final void queryPackStatus(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
        // One query covers all names; the names are kept for the error fallback in
        // StatusQueryListener.
        this.assetPackManager.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(new
                StatusQueryListener(callback, packNames));
    }

    @Override
    public final void removePack(String packName) {
        // The returned task is not observed, so the caller gets no result or error from the
        // removal.
        this.assetPackManager.removePack(packName);
    }
}

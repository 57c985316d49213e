/*
 * Drives each Maticoo adapter the way TradPlus drives it. Each test builds the adapter by
 * reflection from its simple class name, wires it to an AdEvents recorder, and asserts the exact
 * sequence of callback lines. Before every test, a plain Activity is set up and the TradPlus SDK
 * is initialised with it. That activity's controller is then reused to put ad views on screen and
 * to pause and resume. The tests also cover what clean() undoes, readiness before and after
 * showing or expiry, and bidding tokens.
 */
package com.tradplus.ads.maticoo;

import static com.tradplus.ads.maticoo.AdEvents.idle;
import static com.tradplus.ads.maticoo.AdEvents.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.video.VideoAdListener;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.banner.TPBannerAdImpl;
import com.tradplus.ads.open.TradPlusSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** Each adapter made by its class name and driven as TradPlus drives it. */
@RunWith(RobolectricTestRunner.class)
public class MaticooAdaptersTest {
    private ActivityController<Activity> screen;

    @Before
    public void startTradPlus() {
        // setup() runs the activity to resumed, so views added through show() are attached to a
        // visible window.
        screen = Robolectric.buildActivity(Activity.class).setup();
        TradPlusSdk.initSdk(screen.get(), "app");
    }

    private static TPBaseAdapter adapter(String simpleName) throws Exception {
        // Each adapter class needs an accessible no-argument constructor, and an unknown name
        // fails the test with ClassNotFoundException.
        return (TPBaseAdapter) Class.forName("com.tradplus.ads.maticoo." + simpleName).getDeclaredConstructor().newInstance();
    }

    /**
     * The extra pairs are added first, so placementId and AppKey always win over the same keys
     * passed in more.
     */
    private static Map<String, String> placement(String id, String... more) {
        Map<String, String> map = params(more);
        map.put("placementId", id);
        map.put("AppKey", "key");
        return map;
    }

    /** Puts a view on screen so that the SDK sees it shown. */
    private void show(View view) {
        // Each call replaces the whole content view with a new root, so only the latest ad view is
        // on screen.
        FrameLayout root = new FrameLayout(screen.get());
        root.addView(view);
        screen.get().setContentView(root);
        // Drains the looper so the attach and visibility callbacks that make the SDK report
        // "shown" have run.
        idle();
    }

    @Test
    public void everyAdapterFailsWithoutServerParamsAndReportsLoadFailures() throws Exception {
        // Six adapters are covered here, including the interactive one.
        for (String name : Arrays.asList("MaticooBanner", "MaticooInterstitial", "MaticooInterstitialVideo",
                "MaticooNative", "MaticooSplash", "MaticooInteractive")) {
            // With no server params at all, the failure has no error code, so only the type text
            // is expected.
            assertEquals(name, "[failed: Native Network or Custom Event adapter was configured incorrectly.]",
                    new AdEvents().load(adapter(name), params()).lines.toString());
            // An empty placementId gets further and fails with code 2001 and a message.
            assertEquals(name, "[failed: Third-party network failed to provide an ad. 2001 placement id is empty]",
                    new AdEvents().load(adapter(name), placement("")).lines.toString());
        }
    }

    @Test
    public void biddingTokenIsMadeFromThePlacementAndItsTime() throws Exception {
        // Only five adapters are listed here; the interactive one is not asked for a token.
        for (String name : Arrays.asList("MaticooBanner", "MaticooInterstitial", "MaticooInterstitialVideo",
                "MaticooNative", "MaticooSplash")) {
            AdEvents events = new AdEvents();
            adapter(name).getBiddingToken(screen.get(), placement("bid_" + name), null, events);
            idle();
            // The timestamp that went into the token is read back from the extras and fed to
            // MaticooAds.getBiddingToken, so the expected token does not depend on the clock.
            long time = (Long) events.tokenExtras.get(MaticooConstant.TIME_STAMP);
            assertEquals(name, "[token " + MaticooAds.getBiddingToken("bid_" + name, time) + "]", events.lines.toString());
        }
    }

    @Test
    public void bannerLoadsAViewThatReportsShowAndClick() throws Exception {
        TPBaseAdapter banner = adapter("MaticooBanner");
        AdEvents events = new AdEvents().load(banner, placement("banner_1", "Bidding-Payload", "won"));
        // The banner load must deliver a TPBannerAdImpl, whose render view is what goes on screen.
        TPBannerAdImpl ad = (TPBannerAdImpl) events.loaded;
        ad.setShowListener(events);
        show(ad.getRenderView());
        ad.getRenderView().performClick();
        idle();
        assertEquals("[loaded, shown, clicked]", events.lines.toString());

        // After clean(), a click on the same view adds no line, so the count stays at the three
        // from before.
        banner.clean();
        ad.getRenderView().performClick();
        idle();
        assertEquals(3, events.lines.size());
    }

    @Test
    public void interstitialShowsOnceThenIsNotReadyAndCleanDropsItsListeners() throws Exception {
        TPBaseAdapter interstitial = adapter("MaticooInterstitial");
        AdEvents events = new AdEvents().load(interstitial, placement("inter_1"));
        assertTrue(interstitial.isReady());
        ((com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter) interstitial).showAd();
        idle();
        assertFalse(interstitial.isReady());
        ((com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter) interstitial).showAd();
        // The second show reports a failure whose error has no code, so describe prints the type
        // alone.
        assertEquals("[loaded, shown, closed, show failed: 5]", events.lines.toString());

        InterstitialCallbackRouter router = InterstitialCallbackRouter.getInstance();
        // The show listener stays registered under the placement id until clean() removes it.
        assertNotNull(router.getShowListener("inter_1"));
        interstitial.clean();
        assertNull(router.getListener("inter_1"));
        assertNull(router.getShowListener("inter_1"));
        assertFalse(interstitial.isReady());
    }

    @Test
    public void rewardedVideoRewardsBeforeClosing() throws Exception {
        TPBaseAdapter video = adapter("MaticooInterstitialVideo");
        // The server params carry always_reward set to "0", and the reward must still arrive,
        // before the close.
        AdEvents events = new AdEvents().load(video, placement("reward_1", "always_reward", "0"));
        ((com.tradplus.ads.base.adapter.reward.TPRewardAdapter) video).showAd();
        idle();
        assertEquals("[loaded, shown, video start, video end, reward, closed]", events.lines.toString());
    }

    @Test
    public void templateNativeGivesTheRenderedView() throws Exception {
        // is_template_rendering "1" gives native type 1: a rendered view and no custom container.
        AdEvents events = new AdEvents().load(adapter("MaticooNative"), placement("native_1", "is_template_rendering", "1"));
        MaticooNativeAd ad = (MaticooNativeAd) events.loaded;
        assertEquals(1, ad.getNativeAdType());
        assertNull(ad.getCustomAdContainer());
        ad.setShowListener(events);
        show(ad.getRenderView());
        ad.getRenderView().performClick();
        idle();
        assertEquals("[loaded, shown, clicked]", events.lines.toString());
    }

    @Test
    public void selfRenderedNativeGivesItsAssetsAndFollowsTheActivity() throws Exception {
        // is_template_rendering "2" gives native type 0, a self-rendered ad whose title is built
        // from the placement id.
        AdEvents events = new AdEvents().load(adapter("MaticooNative"), placement("native_2", "is_template_rendering", "2"));
        MaticooNativeAd ad = (MaticooNativeAd) events.loaded;
        assertEquals(0, ad.getNativeAdType());
        assertEquals("Maticoo ad native_2", ad.getTPNativeView().getTitle());
        // The download list holds just the icon URL.
        assertEquals(Arrays.asList(ad.getTPNativeView().getIconImageUrl()), ad.getDownloadImgUrls());
        ad.setShowListener(events);

        View button = new View(screen.get());
        // The click view list is mutable, so the ad can keep or change it.
        ad.registerClickView(ad.getCustomAdContainer(), new ArrayList<>(Arrays.asList(button)));
        // Pausing and resuming the hosting activity is passed on to the ad, which here yields the
        // "video start" line; no "shown" line is expected for this path.
        screen.pause().resume();
        idle();
        button.performClick();
        idle();
        assertEquals("[loaded, video start, clicked]", events.lines.toString());
        ad.clean();
    }

    @Test
    public void selfRenderedNativeWithNoIconStillLoads() throws Exception {
        // Builds a NativeAd directly through its non-public constructor and clears its icon field,
        // so no load is needed to reach the no-icon case.
        Constructor<NativeAd> delivery = NativeAd.class.getDeclaredConstructor(
                Context.class, String.class, NativeAdOptions.class, VideoAdListener.class);
        delivery.setAccessible(true);
        NativeAd delivered = delivery.newInstance(screen.get(), "native_3", null, null);
        Field icon = NativeAd.class.getDeclaredField("icon");
        icon.setAccessible(true);
        icon.set(delivered, null);
        MaticooNativeAd ad = new MaticooNativeAd(delivered, 0);
        // With no icon, the download list must be empty rather than holding a null entry.
        assertTrue(ad.getDownloadImgUrls().isEmpty());
    }

    @Test
    public void splashIsReadyUntilItExpiresAndShows() throws Exception {
        com.tradplus.ads.base.adapter.splash.TPSplashAdapter splash =
                (com.tradplus.ads.base.adapter.splash.TPSplashAdapter) adapter("MaticooSplash");
        AdEvents events = new AdEvents().load(splash, placement("splash_1"));
        assertTrue(splash.isReady());
        // Advancing the main looper clock by 31 minutes makes the loaded splash report not ready.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertFalse(splash.isReady());
        // Even after isReady turns false, this first show is expected to produce shown and closed;
        // only the second show fails.
        splash.showAd();
        idle();
        splash.showAd();
        assertEquals("[loaded, shown, closed, show failed: Didn't find valid adv.Show Failed]", events.lines.toString());
    }

    @Test
    public void interactiveHandsOverItsViewAndReportsTheFullScreen() throws Exception {
        com.tradplus.ads.base.adapter.interactive.TPInterActiveAdapter interactive =
                (com.tradplus.ads.base.adapter.interactive.TPInterActiveAdapter) adapter("MaticooInteractive");
        AdEvents events = new AdEvents().load(interactive, placement("interact_1"));
        assertTrue(interactive.isReady());
        // showAd is called before the view is placed; the view then goes on screen through show().
        interactive.showAd();
        show(interactive.getInterActiveView());
        interactive.getInterActiveView().performClick();
        idle();
        // Clicking the interactive view opens a full-screen Dialog, and the expected lines run
        // clicked, shown, then closed once it is dismissed.
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        assertTrue(fullScreen.isShowing());
        fullScreen.dismiss();
        idle();
        assertEquals("[loaded, clicked, shown, closed]", events.lines.toString());
        interactive.clean();
    }
}

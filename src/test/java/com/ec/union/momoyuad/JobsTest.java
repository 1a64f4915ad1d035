/*
 * Calls each ad class through IECAd as the host does and checks the ordered callback names each
 * Recorder collects. The SDK's answers are posted to the main looper, so idle() must run before
 * most assertions; an assertion made without it shows a callback that comes at once. Failures are
 * injected with VGameCore.failNextInit and VGameAd.failNextShow, each used up by the next call
 * only, and resetPlugin is called mid-test where a new SDK init is needed.
 */
package com.ec.union.momoyuad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * One test for each job of the plug-in (entry, shared init, banner, interstitial, full-screen video,
 * rewarded video, splash), called as the host calls it, on the stand-ins in stubs/, and the rules
 * those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends PluginTestBase {

    @Test
    public void entryFindsTheSdkKeyClassOrReportsError112() {
        Entry entry = new Entry();
        assertEquals("momoyuad", entry.sdkNm);
        assertEquals("1450", entry.sdkVer);
        assertEquals(0, entry.sdkPermission.length);
        List<String> results = new ArrayList<>();
        entry.mInitListener = new BaseEntry.InitListener() {
            @Override
            public void onSuccess() {
                results.add("onSuccess");
            }

            @Override
            public void onFail(ECAdError error) {
                results.add(error.toString());
            }
        };
        entry.mContext = activity.getApplicationContext();
        entry.onApplicationCreate();
        // A ClassLoader with a null parent delegates only to the bootstrap loader, so the SDK's
        // key class can't be loaded through this context.
        entry.mContext = new ContextWrapper(activity) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(null) {
                };
            }
        };
        entry.onApplicationCreate();

        assertEquals("onSuccess", results.get(0));
        // The first call succeeds with the normal context; the second must report code 112 with
        // the plug-in's name and version in its message.
        assertTrue(results.get(1), results.get(1).contains("112") && results.get(1).contains("momoyuad:1450找不到jar关键类"));
    }

    @Test
    public void sdkInitRunsOnceForQueuedRequestsAndAgainAfterFailure() throws Exception {
        // Cleared so only this test's logs are counted.
        ShadowLog.clear();
        Recorder full = new Recorder();
        Recorder reward = new Recorder();
        // Both loads are made before idle, so the second arrives while the first init still waits
        // on the looper; one success log means the second did not start its own init.
        new FullVideo().load(activity, null, "fv_1", json("{}"), full);
        new RewardVideo().load(activity, null, "rv_1", json("{}"), reward);
        idle();
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("sdk init success")).count());
        assertEquals(List.of("onAdReady"), full.calls);
        assertEquals(List.of("onAdReady"), reward.calls);

        // Clears the init flags so the next load starts a new init, which failNextInit makes fail.
        resetPlugin();
        VGameCore.failNextInit(-1, "offline");
        Recorder failed = new Recorder();
        new FullVideo().load(activity, null, "fv_1", json("{}"), failed);
        idle();
        assertEquals(List.of("onAdFailed"), failed.calls);
        Recorder retried = new Recorder();
        // The failed init used up failNextInit, so this retry's init succeeds.
        new FullVideo().load(activity, null, "fv_1", json("{}"), retried);
        idle();
        assertEquals(List.of("onAdReady"), retried.calls);
    }

    @Test
    public void bannerShowsHidesAndWaitsOutItsCooldownAfterTheUserCloses() throws Exception {
        Banner banner = new Banner();
        Recorder listener = new Recorder();
        banner.show(activity, null, "banner_1", json("{}"), listener);
        idle();
        assertEquals(List.of("onAdShow"), listener.calls);

        banner.setVisibility(false);
        banner.setVisibility(true);
        // A banner still being requested blocks a second request.
        banner.setVisibility(true);
        idle();
        assertEquals(List.of("onAdShow", "onAdShow"), listener.calls);

        // The user's close is posted as onAdClosed, which must reach the host as onAdDismissed;
        // the setVisibility(true) right after falls in the cooldown and adds nothing.
        VGameAd.closeBannerByUser();
        idle();
        banner.setVisibility(true);
        idle();
        assertEquals(List.of("onAdShow", "onAdShow", "onAdDismissed"), listener.calls);

        // Zeroing lastTimeMs ends the cooldown, so the next request reaches the SDK and its code 3
        // failure arrives as onAdFailed, the fourth call.
        Banner.lastTimeMs = 0;
        VGameAd.failNextShow(3, "no fill");
        banner.setVisibility(true);
        idle();
        assertEquals("onAdFailed", listener.calls.get(3));
    }

    @Test
    public void interstitialIsReadyAtOnceAndSkipsAShowWithinItsCooldown() throws Exception {
        Interstitial interstitial = new Interstitial();
        Recorder loaded = new Recorder();
        Recorder shown = new Recorder();
        interstitial.load(activity, null, "inter_1", json("{}"), loaded);
        // Asserted before idle: the interstitial reports ready at once, without waiting for the
        // SDK.
        assertEquals(List.of("onAdReady"), loaded.calls);

        interstitial.show(activity, null, "inter_1", json("{}"), shown);
        idle();
        interstitial.show(activity, null, "inter_1", json("{}"), shown);
        idle();
        // The show's dismissal goes to the load listener, and the second show, inside the
        // cooldown, adds nothing to either recorder.
        assertEquals(List.of("onAdReady", "onAdDismissed"), loaded.calls);
        assertTrue(shown.calls.isEmpty());
    }

    @Test
    public void fullVideoLoadsShowsAndSkipsAShowWithinItsCooldown() throws Exception {
        FullVideo video = new FullVideo();
        Recorder listener = new Recorder();
        video.load(activity, null, "fv_1", json("{}"), listener);
        idle();
        video.show(activity, null, "fv_1", json("{}"), listener);
        idle();
        video.show(activity, null, "fv_1", json("{}"), listener);
        idle();
        // Only one dismissal: the second show falls within the cooldown the first began.
        assertEquals(List.of("onAdReady", "onAdDismissed"), listener.calls);
    }

    @Test
    public void rewardVideoRewardsThenDismissesAndOnlyDismissesOnError() throws Exception {
        RewardVideo video = new RewardVideo();
        Recorder listener = new Recorder();
        video.load(activity, null, "rv_1", json("{}"), listener);
        idle();
        video.show(activity, null, "rv_1", json("{}"), listener);
        idle();
        assertEquals(List.of("onAdReady", "onAdReward", "onAdDismissed"), listener.calls);

        Recorder failed = new Recorder();
        // On a code 2 failure the host must hear only onAdDismissed, with no onAdFailed and no
        // reward.
        VGameAd.failNextShow(2, "no fill");
        video.show(activity, null, "rv_1", json("{}"), failed);
        idle();
        assertEquals(List.of("onAdDismissed"), failed.calls);
    }

    @Test
    public void splashShowsAndDismissesOrFailsWithInit() throws Exception {
        Recorder listener = new Recorder();
        new Splash().show(activity, null, "splash_1", json("{}"), listener);
        idle();
        assertEquals(List.of("onAdShow", "onAdDismissed"), listener.calls);

        Recorder showFailed = new Recorder();
        // A failed splash show is reported as a dismissal, not onAdFailed.
        VGameAd.failNextShow(4, "no fill");
        new Splash().show(activity, null, "splash_1", json("{}"), showFailed);
        idle();
        assertEquals(List.of("onAdDismissed"), showFailed.calls);

        // Clears the init flags so a new init runs; only a failed init makes the splash report
        // onAdFailed.
        resetPlugin();
        Recorder initFailed = new Recorder();
        VGameCore.failNextInit(-1, "offline");
        new Splash().show(activity, null, "splash_1", json("{}"), initFailed);
        idle();
        assertEquals(List.of("onAdFailed"), initFailed.calls);
    }

    @Test
    public void emptyOrNonNumericCdTimeKeepsThePreviousValue() throws Exception {
        FullVideo video = new FullVideo();
        Recorder listener = new Recorder();
        // "0" sets the cooldown to zero so later shows can run; "" and "soon" must keep that zero,
        // or the second and third shows would be skipped.
        video.show(activity, null, "fv_1", json("{\"cdTime\": \"0\"}"), listener);
        idle();
        video.show(activity, null, "fv_1", json("{\"cdTime\": \"\"}"), listener);
        idle();
        video.show(activity, null, "fv_1", json("{\"cdTime\": \"soon\"}"), listener);
        idle();
        assertEquals(List.of("onAdDismissed", "onAdDismissed", "onAdDismissed"), listener.calls);
    }

    @Test
    public void successRateFailsOutsideOneToAHundred() {
        // The test expects these three to give the same answer on every run, whatever the random
        // draw.
        assertFalse(Config.randomSuccessRate(0));
        assertFalse(Config.randomSuccessRate(101));
        assertTrue(Config.randomSuccessRate(100));
    }
}

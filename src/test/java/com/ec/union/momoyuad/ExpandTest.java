/*
 * Drives the expand path as the host would: settings go through a fresh Entry, a new Interstitial
 * is loaded and shown under inter_1, and the main looper is drained so posted SDK answers arrive
 * before the assertions. The tests expect the plain interstitial to report to its load listener
 * and an expand shown in its place to report to the show listener, which is why two recorders are
 * kept.
 */
package com.ec.union.momoyuad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.v.core.VGameCore;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Global settings and the interstitial's expand ads, through Entry.setGlobalInfo and
 * Interstitial as the host calls them, then the rules of GlobalControlMgr.getExpandType.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandTest extends PluginTestBase {
    /**
     * Rate 100 passes Config.randomSuccessRate on every run, as JobsTest asserts, so the expand
     * never loses to chance.
     */
    private static final String SETTINGS = "{\"globalConfig\": {\"inter_1\": {\"circular\": "
            + "[{\"adType\": \"FullVideo\", \"posId\": \"fv_1\", \"rate\": 100}]}}}";

    private final Recorder loaded = new Recorder();
    private final Recorder shown = new Recorder();

    private void setGlobalInfo(String settings) throws Exception {
        Entry entry = new Entry();
        entry.mContext = activity.getApplicationContext();
        entry.setGlobalInfo(json(settings));
    }

    private void showInterstitial(String showParams) throws Exception {
        Interstitial interstitial = new Interstitial();
        interstitial.load(activity, null, "inter_1", json("{}"), loaded);
        interstitial.show(activity, null, "inter_1", json(showParams), shown);
        idle();
    }

    @Test
    public void listedFullVideoIsShownInPlaceOfTheInterstitial() throws Exception {
        setGlobalInfo(SETTINGS);
        // The test expects settings lacking globalConfig to leave the earlier list in effect.
        setGlobalInfo("{\"other\": 1}");
        showInterstitial("{\"srcPosId\": \"inter_1\"}");
        assertEquals(List.of("onAdDismissed"), shown.calls);
        assertEquals(List.of("onAdReady"), loaded.calls);
        assertTrue(FullVideo.lastTimeMs > 0);
    }

    @Test
    public void failedExpandFallsBackToThePlainInterstitial() throws Exception {
        setGlobalInfo(SETTINGS);
        VGameCore.failNextInit(-1, "offline");
        showInterstitial("{\"srcPosId\": \"inter_1\"}");
        setGlobalInfo(SETTINGS.replace("\"posId\": \"fv_1\", ", ""));
        // Ends the cooldown the first show started, which would otherwise skip the second show.
        Interstitial.lastTimeMs = 0;
        showInterstitial("{\"srcPosId\": \"inter_1\"}");
        assertEquals(List.of("onAdReady", "onAdDismissed", "onAdReady", "onAdDismissed"), loaded.calls);
        assertTrue(shown.calls.isEmpty());
    }

    @Test
    public void plainInterstitialWithoutSrcPosIdOrGlobalConfig() throws Exception {
        setGlobalInfo("{\"other\": 1}");
        showInterstitial("{\"srcPosId\": \"inter_1\"}");
        setGlobalInfo(SETTINGS);
        Interstitial.lastTimeMs = 0;
        showInterstitial("{}");
        assertEquals(List.of("onAdReady", "onAdDismissed", "onAdReady", "onAdDismissed"), loaded.calls);
        assertTrue(shown.calls.isEmpty());
    }

    @Test
    public void expandTypePassesOverFailedAndUnknownTypesAndTakesTurns() throws Exception {
        List<JSONObject> list = List.of(json("{\"adType\": \"Interstitial\"}"), json("{\"adType\": \"Banner\"}"),
                json("{\"adType\": \"FullVideo\"}"), json("{\"adType\": \"RewardVideo\"}"));
        // "Interstitial," splits to one element. Interstitial is failed and Banner is no
        // AdTypeCTR. FullVideo keeps its place at count 0 against RewardVideo, since 0 < 0 is
        // false. No rate means 100.
        assertEquals("FullVideo", GlobalControlMgr.getExpandType(list, null, "Interstitial,"));
        // Counts 1 against 0 give RewardVideo its turn.
        assertEquals("RewardVideo", GlobalControlMgr.getExpandType(list, Map.of("FullVideo", "1"), "Interstitial,"));
        // Rate 0 fails the draw, so "" keeps the interstitial.
        assertEquals("", GlobalControlMgr.getExpandType(List.of(json("{\"adType\": \"FullVideo\", \"rate\": 0}")), null, "Interstitial,"));
    }
}

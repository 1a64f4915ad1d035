/*
 * Brings the plug-in back to a clean state before each test, because Entry's init flags and
 * listener queue, each ad's last show time and the global config are static and would carry one
 * test's state into the next.
 */
package com.ec.union.momoyuad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * What the tests share: an Activity, a listener that records its callbacks as the host would get
 * them, and the plug-in's static state set back before each test.
 */
abstract class PluginTestBase {
    Activity activity;

    @Before
    public void resetPlugin() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These fields are static and reached by reflection, so they are set through a null
        // target; renaming either in Entry makes every test fail with NoSuchFieldException.
        for (String flag : new String[] {"isInit", "isIniting"}) {
            Field field = Entry.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        Field listeners = Entry.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        Banner.lastTimeMs = 0;
        Interstitial.lastTimeMs = 0;
        FullVideo.lastTimeMs = 0;
        // An object without globalConfig leaves GlobalControlMgr's config null, so every position
        // has an empty expand list.
        GlobalControlMgr.initParam(activity, new JSONObject());
    }

    static void idle() {
        // Runs the tasks already posted to the main looper, which is where the SDK answers arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    /** Records each callback by name. */
    static class Recorder implements IECAdListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdReady() {
            calls.add("onAdReady");
        }

        @Override
        public void onAdShow() {
            calls.add("onAdShow");
        }

        @Override
        public void onAdClick() {
            calls.add("onAdClick");
        }

        @Override
        public void onAdReward() {
            calls.add("onAdReward");
        }

        @Override
        public void onAdDismissed() {
            calls.add("onAdDismissed");
        }

        @Override
        public void onAdFailed(ECAdError error) {
            // The error itself is dropped; tests compare names only.
            calls.add("onAdFailed");
        }
    }
}

package com.ec.union.momoyuad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host's part: creates Entry and the ad classes by name, as the ad aggregation SDK does, and
 * follows the steps of the JSON file named by -Dsteps. Each step is
 * {"do": "setGlobalInfo", "json": {...}} or {"ad": "Banner", "do": "load" | "show", "posId": "...",
 * "params": {...}} or {"ad": "Banner", "do": "setVisibility", "visible": false}.
 * Not a test: surefire runs it only when named with -Dtest=HostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // This sends the plug-in's log lines to stdout, in order with the step prints.
        ShadowLog.stream = System.out;
        // -Dsteps must name a file holding a JSON array of steps.
        JSONArray steps = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("steps"))), StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // This is created by name, as the host does, so Entry needs a public no-argument
        // constructor.
        Entry entry = (Entry) Class.forName("com.ec.union.momoyuad.Entry").getDeclaredConstructor().newInstance();
        System.out.println("[Entry] " + entry.sdkNm + " " + entry.sdkVer + ", permissions " + entry.sdkPermission.length);
        entry.mContext = activity.getApplicationContext();
        entry.mInitListener = new BaseEntry.InitListener() {
            @Override
            public void onSuccess() {
                System.out.println("[Entry] init onSuccess");
            }

            @Override
            public void onFail(ECAdError error) {
                System.out.println("[Entry] init onFail " + error);
            }
        };
        // Called only after mContext and mInitListener are set.
        entry.onApplicationCreate();

        // There is one instance per ad name, kept across steps, so cooldowns and banner state
        // carry from step to step.
        Map<String, IECAd> ads = new HashMap<>();
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            // A step without "ad" is named Entry.
            String name = step.optString("ad", "Entry");
            String call = step.getString("do");
            System.out.println("> " + name + "." + call);
            if (call.equals("setGlobalInfo")) {
                entry.setGlobalInfo(step.getJSONObject("json"));
            } else {
                IECAd ad = ads.get(name);
                if (ad == null) {
                    ad = (IECAd) Class.forName("com.ec.union.momoyuad." + name).getDeclaredConstructor().newInstance();
                    ads.put(name, ad);
                }
                String posId = step.optString("posId");
                // Missing params become an empty object.
                JSONObject params = step.optJSONObject("params") == null ? new JSONObject() : step.getJSONObject("params");
                if (call.equals("load")) {
                    ad.load(activity, null, posId, params, listener(name));
                } else if (call.equals("show")) {
                    ad.show(activity, null, posId, params, listener(name));
                } else {
                    ad.setVisibility(step.getBoolean("visible"));
                }
            }
            // Each step's posted answers are delivered before the next step starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Prints each callback with the ad's name, and the error's text after onAdFailed. */
    private static IECAdListener listener(String name) {
        return (IECAdListener) Proxy.newProxyInstance(IECAdListener.class.getClassLoader(), new Class<?>[] {IECAdListener.class},
                (proxy, method, args) -> {
                    // Only onAdFailed has an argument, its error. The other callbacks have none,
                    // so args is null.
                    System.out.println("[" + name + "] " + method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
    }
}

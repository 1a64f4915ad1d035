// Stand-in for the ad aggregation SDK that hosts this plug-in: the ad type it loads by name.
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IECAd {
    void load(Activity activity, ViewGroup container, String posId, JSONObject params, IECAdListener listener);

    void show(Activity activity, ViewGroup container, String posId, JSONObject params, IECAdListener listener);

    boolean isReady();

    void entryAdScenario(String sceneId);

    void setVisibility(boolean visible);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onConfigurationChanged(Activity activity, Configuration configuration);
}

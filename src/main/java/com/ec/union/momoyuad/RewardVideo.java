/*
 * Plays a rewarded video through the VGameAd ad service with style 0. load initialises the SDK
 * through Entry.adInit, preloads that style and reports ready. show plays the video and turns the
 * SDK result into listener calls. Both methods store their listener in mIECAdListener, so the
 * listener from the most recent call receives the results.
 */
package com.ec.union.momoyuad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;

import org.json.JSONObject;

public class RewardVideo implements IECAd {

    private IECAdListener mIECAdListener;

    @Override
    public void show(final Activity activity, ViewGroup containner, String posId, JSONObject showParam, final IECAdListener adListener) {

        mIECAdListener = adListener;

        int adStyle = 0;
        // On success the listener gets onAdReward, then onAdDismissed. On error it gets only
        // onAdDismissed, so a failed play ends like a closed one, with no reward and no
        // onAdFailed.
        VGameAd.getAdService().showAd(adStyle, new IAdListener() {
            @Override
            public void onError(int code, String message) {
                Ut.logD("播放⼴告失败，code = " + code + " msg = " + message);
                if (mIECAdListener != null) {
                    mIECAdListener.onAdDismissed();
                }
            }

            @Override
            public void onSuccess(int type) {
                Ut.logD("播放⼴告成功，发放奖励。类型 = " + type);
                if (mIECAdListener != null) {
                    mIECAdListener.onAdReward();
                }
                if (mIECAdListener != null) {
                    mIECAdListener.onAdDismissed();
                }
            }
        });
    }

    @Override
    public void load(final Activity activity, ViewGroup containner, final String posId, JSONObject showParam, final IECAdListener adListener) {
        mIECAdListener = adListener;

        // onAdReady is sent only after init succeeds and the preload is requested. An init failure
        // goes to the listener passed to this call as onAdFailed.
        Entry.adInit(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                int adStyle = 0;
                VGameAd.getAdService().preLoadAd(adStyle);
                if (mIECAdListener != null) {
                    mIECAdListener.onAdReady();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError(msg));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * This hook and the lifecycle hooks below do nothing for this ad type.
     */
    @Override
    public void entryAdScenario(String sceneId) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void setVisibility(boolean visibility) {

    }
}

/*
 * Plays full-screen ads through VGameAd with ad type 4. load waits for Entry's shared init, asks
 * the SDK to preload, and reports ready. show enforces a cooldown from a static last-show time,
 * 180 seconds by default or the cdTime parameter, and then plays the ad. The listener gets
 * onAdDismissed whether playback ends in success or error. isReady always returns true, so show
 * does not depend on load having finished.
 */
package com.ec.union.momoyuad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;

import org.json.JSONObject;

public class FullVideo implements IECAd {
    private IECAdListener mIECAdListener;

    /**
     * Cooldown in seconds; show overwrites it only when the cdTime parameter parses as an integer.
     */
    private int cdTime = 180;
    /**
     * Static, so every FullVideo instance shares one cooldown; at 0 the first show always passes,
     * since the delta equals the current epoch time.
     */
    public static long lastTimeMs = 0;

    @Override
    public void load(Activity activity, ViewGroup adViewContainer, String adPosId, JSONObject adRootParams, IECAdListener adListener) {
        mIECAdListener = adListener;
        Entry.adInit(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                //预加载全屏广告
                int FULL_AD = 4;
                VGameAd.getAdService().preLoadAd(FULL_AD);
                if (mIECAdListener != null) {
                    // Reported as soon as the preload request is issued; preLoadAd gives no
                    // callback here for when preloading finishes.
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
        // Always true, so callers may call show without waiting for onAdReady.
        return true;
    }

    @Override
    public void entryAdScenario(String adPosId) {

    }

    @Override
    public void show(final Activity activity, ViewGroup adViewContainer, String adPosId, JSONObject adRootParams, final IECAdListener adListener) {
        // Replaces the listener given to load, so play callbacks go to the caller of show.
        mIECAdListener = adListener;
        //获取冷却时间配置
        String cdTimeS = adRootParams.optString(Config.CD_TIME);
        if (!TextUtils.isEmpty(cdTimeS)) {
            try {
                cdTime = Integer.parseInt(cdTimeS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: with cdTime 180 the window is 180000 ms; a show 60000 ms after the last one
        // returns here with only a log and no listener callback.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastTimeMs;
        long cdTimeMills = cdTime * 1000;
        if (deltaTime < cdTimeMills) {
            Ut.logI(getClass().getSimpleName() + "还在冷却时间中 当前时间为" + deltaTime + " ,冷却时间为" + cdTimeMills);
            return;
        }
        // The time is stored before showAd, so the cooldown counts from this attempt even if
        // playback then fails.
        lastTimeMs = currentTime;

        int FULL_AD = 4;
        VGameAd.getAdService().showAd(FULL_AD, new IAdListener() {
            @Override
            public void onSuccess(int freeType) {
                //播放广告成功，freeType为免广类型
                Ut.logD("播放⼴告成功，发放奖励。类型 = " + freeType);
                if (mIECAdListener != null) {
                    // freeType is only logged; success and error both end in onAdDismissed, so the
                    // caller gets the same signal either way.
                    mIECAdListener.onAdDismissed();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Ut.logD("播放⼴告失败，code = " + errorCode + " msg = " + errorMsg);
                if (mIECAdListener != null) {
                    mIECAdListener.onAdDismissed();
                }
            }
        });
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
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void setVisibility(boolean visible) {

    }
}

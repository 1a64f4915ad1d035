/*
 * Shows a splash ad through the VGameAd ad service, initialising the SDK through Entry.adInit on
 * each show call. The SDK splash callbacks are mapped onto the shared IECAdListener. Show and
 * click pass straight through, and every way the splash can end is reported as onAdDismissed.
 * Nothing is preloaded: load does nothing and isReady is false.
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
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;

import org.json.JSONObject;

public class Splash implements IECAd {
    @Override
    public void show(final Activity activity, ViewGroup container, final String posId, JSONObject showParam, final IECAdListener adListener) {
        Entry.adInit(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                // Skip, close, show failure and the jump to the game page all become
                // onAdDismissed, so the caller sees one end signal however the splash ends. Only
                // the show failure is logged, with its code and message.
                VGameAd.getAdService().showSplashAd(new ISplashListener() {
                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdShowFail(int errCode, String errMsg) {
                        Ut.logD("播放开屏⼴告失败回调，错误码 = " + errCode + " 错误消息 = " + errMsg);
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onJumpGamePage() {
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                    }
                });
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
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {

    }

    @Override
    public boolean isReady() {
        return false;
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

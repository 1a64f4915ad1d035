/*
 * Shows a banner at the top of the screen through the VGameAd service once Entry's shared SDK init
 * has succeeded, and passes show, click, close and failure events to the listener given to show.
 * After any banner closes, a static close time blocks new requests for cdTime seconds. The default
 * is 300, and the cdTime parameter can override it. mBannerAdResult and isRequestingTopBanner stop
 * a second request while a banner is on screen or still being fetched. setVisibility hides by
 * closing the current banner and shows by making a new request; load and the lifecycle hooks do
 * nothing.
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
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.banner.BaseBanner;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

import org.json.JSONObject;

public class Banner extends BaseBanner {
    /**
     * The visibility last asked for by setVisibility; onAdShow checks it so that a banner arriving
     * after a hide is closed at once.
     */
    private boolean mVisibility = true;
    /**
     * Non-null while a banner is on screen; showBanner returns early while it is set.
     */
    private BannerAdResult mBannerAdResult;
    private boolean isRequestingTopBanner = false; //是否正在拉取顶部banner

    private IECAdListener mIECAdListener;
    /**
     * Cooldown in seconds. show replaces it only when the cdTime parameter parses as an integer;
     * text that does not parse leaves the previous value.
     */
    private int cdTime = 300;
    /**
     * Static, so every Banner instance shares one cooldown; 0 means no banner has closed yet, so
     * no cooldown applies.
     */
    public static long lastTimeMs = 0; //上一次顶置banner关闭时间


    @Override
    public void load(Activity activity, ViewGroup adContainer, String adPosId, JSONObject adRootParams, IECAdListener adListener) {

    }

    @Override
    public boolean isReady(){
        // Banners are requested directly in show rather than preloaded through load, so this
        // always reports not ready.
        return false;
    }

    @Override
    public void entryAdScenario(String adPosId) {

    }

    @Override
    public void setVisibility(boolean visible){
        mVisibility = visible;
        if(visible){
            showBanner();
        }else{
            if(mBannerAdResult != null){
                // Dropping the reference lets a later setVisibility(true) pass the guard in
                // showBanner and request a fresh banner.
                mBannerAdResult.close();
                mBannerAdResult = null;
            }
        }
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer, String adPosId, JSONObject adRootParams, IECAdListener adListener) {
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

        // If init already succeeded, Entry still posts onSuccess to the UI thread, so showBanner
        // never runs synchronously inside show.
        Entry.adInit(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                showBanner();
            }

            @Override
            public void onFailed(String msg) {
                if(adListener != null) {
                    adListener.onAdFailed(new ECAdError(msg));
                }
            }
        });
    }

    /**
     * 展示banner，在cd时间内则不展示
     */
    private void showBanner() {
        if (mBannerAdResult != null) {
            return;
        }
        if (isRequestingTopBanner) {
            return;
        }

        // Example: with cdTime 300 the window is 300000 ms; a banner closed 120000 ms ago is
        // skipped with a log, and one closed 300000 ms or more ago is requested.
        if (lastTimeMs > 0) {
            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - lastTimeMs;
            long cdTimeMills = cdTime * 1000;
            if (deltaTime < cdTimeMills) {
                Ut.logI(getClass().getSimpleName() + "还在冷却时间中 当前时间为" + deltaTime + " ,冷却时间为" + cdTimeMills);
                return;
            }
        }

        //位置：0-顶部
        int location =0;
        // Set before the request, so a call to setVisibility(true) made while the request is
        // pending returns early; each of the close, show and show-fail callbacks clears it.
        isRequestingTopBanner = true;
        VGameAd.getAdService().showBanner(location, new IBannerListener() {
            @Override
            public void onAdClosed() {
                // Recording the close time starts the shared cooldown for every instance.
                lastTimeMs = System.currentTimeMillis();
                mBannerAdResult = null;
                isRequestingTopBanner = false;
                if(mIECAdListener != null){
                    mIECAdListener.onAdDismissed();
                }
            }

            @Override
            public void onAdClicked() {
                if(mIECAdListener != null){
                    mIECAdListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(BannerAdResult bannerAdResult) {
                mBannerAdResult = bannerAdResult;
                isRequestingTopBanner = false;

                // The banner was hidden while the request was in flight, so it is closed
                // immediately and onAdShow is not reported.
                if(!mVisibility){
                    mBannerAdResult.close();
                    mBannerAdResult = null;
                }else {
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdShow();
                    }
                }
            }

            @Override
            public void onAdShowFail(int code, String msg) {
                //失败时详细错误可查看code/msg错误信息
                isRequestingTopBanner = false;
                if(mIECAdListener != null){
                    mIECAdListener.onAdFailed(new ECAdError(code,msg));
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

}

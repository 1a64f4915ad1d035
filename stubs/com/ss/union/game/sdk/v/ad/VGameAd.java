// Stand-in for the momoyu game ad SDK (com.ss.union.game.sdk), an ad service that can't be had here:
// its ad service, which fetches and draws nothing. Every answer comes through the main thread's queue,
// as the SDK's would, and all goes well unless a test calls failNextShow or closeBannerByUser.
package com.ss.union.game.sdk.v.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;

import java.util.function.BiConsumer;

public class VGameAd {
    private static final VGameAd SERVICE = new VGameAd();
    private static String failMsg;
    private static int failCode;
    private static BannerAdResult shownBanner;

    public static VGameAd getAdService() {
        return SERVICE;
    }

    /** For tests only: the next showAd, showBanner or showSplashAd fails with this code and message. */
    public static void failNextShow(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    /** For tests only: the user closes the banner last shown. */
    public static void closeBannerByUser() {
        BannerAdResult banner = shownBanner;
        if (banner != null) {
            post(banner::closeByUser);
        }
    }

    public void preLoadAd(int style) {
        Log.d("VGameAd", "preload ad style " + style);
    }

    public void showAd(int style, IAdListener listener) {
        answer(listener::onError, () -> listener.onSuccess(style));
    }

    public void showBanner(int location, IBannerListener listener) {
        answer(listener::onAdShowFail, () -> {
            shownBanner = new BannerAdResult(listener);
            listener.onAdShow(shownBanner);
        });
    }

    public void showSplashAd(ISplashListener listener) {
        answer(listener::onAdShowFail, () -> {
            listener.onAdShow();
            listener.onAdClosed();
        });
    }

    /** Posts the failure a test asked for, if any, else the success. */
    private static void answer(BiConsumer<Integer, String> failed, Runnable succeeded) {
        final String fail = failMsg;
        final int code = failCode;
        failMsg = null;
        post(() -> {
            if (fail != null) {
                failed.accept(code, fail);
            } else {
                succeeded.run();
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}

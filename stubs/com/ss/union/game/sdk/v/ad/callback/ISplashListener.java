// Stand-in for the momoyu game ad SDK (com.ss.union.game.sdk): the answers to showSplashAd.
package com.ss.union.game.sdk.v.ad.callback;

public interface ISplashListener {
    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdClosed();

    void onAdShowFail(int code, String msg);

    void onJumpGamePage();
}

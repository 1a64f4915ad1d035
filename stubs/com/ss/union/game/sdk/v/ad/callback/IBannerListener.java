// Stand-in for the momoyu game ad SDK (com.ss.union.game.sdk): the answers to showBanner.
package com.ss.union.game.sdk.v.ad.callback;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

public interface IBannerListener {
    void onAdShow(BannerAdResult result);

    void onAdClicked();

    void onAdClosed();

    void onAdShowFail(int code, String msg);
}

// Stand-in for the momoyu game ad SDK (com.ss.union.game.sdk): the answer to showAd.
package com.ss.union.game.sdk.v.ad.callback;

public interface IAdListener {
    void onSuccess(int type);

    void onError(int code, String message);
}

// Stand-in for the momoyu game ad SDK (com.ss.union.game.sdk): a banner that is shown. Nothing is drawn.
package com.ss.union.game.sdk.v.ad.bean;

import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

public class BannerAdResult {
    private final IBannerListener listener;
    private boolean shown = true;

    public BannerAdResult(IBannerListener listener) {
        this.listener = listener;
    }

    /** Removes the banner; its listener is not told. */
    public void close() {
        shown = false;
    }

    /** For tests only: the banner's user closes it, and its listener hears onAdClosed. */
    public void closeByUser() {
        if (shown) {
            close();
            listener.onAdClosed();
        }
    }
}

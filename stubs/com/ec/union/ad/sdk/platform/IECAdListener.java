// Stand-in for the ad aggregation SDK that hosts this plug-in: the listener it hands each ad.
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdReward();

    void onAdDismissed();

    void onAdFailed(ECAdError error);
}

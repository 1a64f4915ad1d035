// Stand-in for the momoyu game ad SDK (com.ss.union.game.sdk): the answer to its init.
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess(String deviceID, String installID, String ssID, String uuID);

    void onInitFailed(int code, String message);
}

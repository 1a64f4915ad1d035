// Stand-in for the momoyu game ad SDK (com.ss.union.game.sdk), an ad service that can't be had here:
// its init, which answers through the main thread's queue as the SDK's would. It succeeds, with ids
// of its own, unless a test has called failNextInit. This class name is the SDK's key class
// (Config.CLS_NM) that the plug-in looks for.
package com.ss.union.game.sdk.v.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.UUID;

public class VGameCore {
    private static String failMsg;
    private static int failCode;

    /** For tests only: the next init fails with this code and message. */
    public static void failNextInit(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    public static void init(Context context, LGSdkInitCallback callback) {
        final String fail = failMsg;
        final int code = failCode;
        failMsg = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail != null) {
                callback.onInitFailed(code, fail);
            } else {
                callback.onInitSuccess(id(), id(), id(), id());
            }
        });
    }

    private static String id() {
        return UUID.randomUUID().toString();
    }
}

// Stand-in for the ad aggregation SDK that hosts this plug-in (com.ec.union.ad.sdk): the helpers the plug-in calls.
package com.ec.union.ad.sdk;

import android.util.Log;

public class Ut {
    private static final String TAG = "ECAdSdk";

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    /** The class of that name as the loader sees it, or null when it can't load it. */
    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            return loader.loadClass(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}

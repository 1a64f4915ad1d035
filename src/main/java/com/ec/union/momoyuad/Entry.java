/*
 * Registers this ad platform's name, version and permissions, and at app start checks by
 * reflection that the SDK's key class can be loaded. adInit runs the VGameCore init once for
 * Banner and FullVideo. Callers that arrive while it is pending are queued, and results are
 * delivered on the activity's UI thread. The static flags make this state shared by every ad type.
 * setGlobalInfo passes global configuration to GlobalControlMgr.
 */
package com.ec.union.momoyuad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.util.ArrayList;

import org.json.JSONObject;

public class Entry extends BaseEntry {
    /**
     * Becomes true after the SDK reports init success; later adInit calls skip the SDK and succeed
     * at once.
     */
    private static boolean isInit = false;
    /**
     * True while a VGameCore.init call is pending; callers in this window are queued instead of
     * starting a second init.
     */
    private static boolean isIniting = false;
    /**
     * Listeners that called adInit while init was pending; on success they are notified and the
     * list is cleared.
     */
    private static ArrayList<IAdInitListener> listeners = new ArrayList<>();

    public Entry() {
        sdkNm = Config.PLATFORM_NAME;
        sdkVer = Config.PLATFORM_VER;
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {
        //检查jar关键类是否存在
        Class<?> cls = Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);
        if (null == cls) {
            if (mInitListener != null) {
                // Error code 112, with a message built from name:version followed by the
                // missing-class text.
                mInitListener.onFail(new ECAdError(112, sdkNm + ":" + sdkVer + Config.MAIN_CLS_NOT_EXIST));
            }
            return;
        }

        if (mInitListener != null) {
            mInitListener.onSuccess();
        }
    }

    interface IAdInitListener {
        void onSuccess();

        void onFailed(String msg);
    }

    static void adInit(final Activity activity, final IAdInitListener listener) {
        if (isInit) {
            // Even when already initialized, success is posted to the UI thread instead of being
            // called inline.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
            return;
        }

        // A queued listener is notified only on success; the failure callback notifies only the
        // caller that started the init.
        if (isIniting) {
            listeners.add(listener);
            Ut.logI("正在初始化中。");
            return;
        }

        // Set before calling VGameCore.init so any adInit call before the SDK callback joins the
        // queue.
        isIniting = true;
        //初始化SDK
        VGameCore.init(activity.getApplicationContext(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                Ut.logI("sdk init success, deviceID = " + deviceID + " installID = " + installID + " ssID = " + ssID + " uuID = "+ uuID);
                isIniting = false;
                isInit = true;
                // On the UI thread, the caller that started init is notified first, then the
                // queued listeners in order, and then the queue is cleared.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess();
                        }

                        if (listeners != null && listeners.size() > 0) {
                            for (IAdInitListener iAdInitListener : listeners) {
                                iAdInitListener.onSuccess();
                            }
                            listeners.clear();
                        }
                    }
                });
            }

            @Override
            public void onInitFailed(int code, String message) {
                Ut.logI("sdk init failed code = " + code + " msg: " + message);
                // Both flags are reset, so the next adInit call tries the SDK init again.
                isIniting = false;
                isInit = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailed("mi init failed code = " + code + " msg: " + message);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration configuration) {

    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    private static boolean isInited = false;


    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void setGlobalInfo(JSONObject jo) {
        Ut.logI(" init global params gameinfo...");
        // Global parameters are initialized only when the object carries a globalConfig key.
        if (jo != null && jo.has("globalConfig")) {
            //初始化全局参数
            GlobalControlMgr.initParam(mContext, jo);
        }
    }
}

/*
 * Shows an interstitial through the VGameAd ad service, but may first try an expand ad of another
 * type that GlobalControlMgr picks. show only records its arguments. isHaveExpand then decides:
 * when expand data exists, getTargetEcAd loads and shows that ad, and any failure to pick or load
 * it falls back to showInter. showInter initialises the SDK through Entry.adInit and applies a
 * cooldown kept in a static timestamp that every instance shares. SDK results reach a listener
 * only if load ran first, because showInter reports to the listener that load kept.
 */
package com.ec.union.momoyuad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Interstitial implements IECAd {

    /**
     * Wall-clock time of the last interstitial attempt. It is static, so the cooldown spans every
     * instance. Its start value of 0 lets the first attempt pass.
     */
    public static long lastTimeMs = 0;

    private Activity mActivity;
    private ViewGroup mContainer;
    private JSONObject mShowParam;
    private IECAdListener mAdListener;
    private String mPosId;

    // 默认5分钟
    private int cdTime = 300;

    // 拓展广告
    private IECAd expandAd;
    private IECAdListener expandListener;
    private JSONObject mShowParamExpand;
    private String mExpandId;

    //预加载返回的 IECAdListener
    private IECAdListener mIECAdListener;

    /**
     * Expand ad entries for the srcPosId. It is set only in isHaveExpand and is kept across later
     * show calls.
     */
    private List adListData;
    /**
     * Expand ad type that getTargetEcAd picked. addShowCount also uses it as its key.
     */
    private String typeName;
    /**
     * Per-type show counts and last show times, stored as strings. It is created lazily and handed
     * back to GlobalControlMgr.getExpandType on the next pick.
     */
    private Map<String, String> adShowCount;
    /**
     * Comma-terminated list of ad types passed to getExpandType. It is reset to just the
     * interstitial type before each pick.
     */
    private StringBuffer strFailType;

    /**
     * Makes no SDK call itself; the work happens later in showInter or through the expand ad. Each
     * call overwrites the state left by the previous one.
     */
    @Override
    public void show(final Activity activity, ViewGroup containner, final String posId, JSONObject showParam, final IECAdListener adListener) {
        Ut.logI("momoyu interstitial show");
        mAdListener = adListener;
        this.mActivity = activity;
        this.mContainer = containner;
        this.mShowParam = showParam;
        mPosId = posId;
        isHaveExpand();
    }

    public void showInter() {
        // The cooldown override comes from the Config.CD_TIME param. An empty or non-numeric value
        // leaves cdTime unchanged: 300 seconds unless an earlier call changed it.
        String cdTimeStr = mShowParam.optString(Config.CD_TIME);
        if (!TextUtils.isEmpty(cdTimeStr)) {
            try {
                cdTime = Integer.parseInt(cdTimeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The cooldown check runs only after the SDK reports initialisation. An init failure goes
        // to the show listener as onAdFailed.
        Entry.adInit(mActivity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                long curTimeMs = System.currentTimeMillis();
                long deltaTime = curTimeMs - lastTimeMs;
                // Converts seconds to milliseconds: 300 gives 300000. An attempt 120000 ms after
                // the last one therefore logs and returns without showing anything or calling any
                // listener.
                long cdTimeMills = cdTime * 1000;
                if (deltaTime < cdTimeMills) {
                    Ut.logI(getClass().getSimpleName() + "还在冷却时间中 当前时间为" + deltaTime + " ,冷却时间为" + cdTimeMills);
                    return;
                }
                // The timestamp is taken before the SDK call, so the cooldown counts from this
                // attempt whether or not the ad plays.
                lastTimeMs = curTimeMs;
                int adStyle = 4;
                // Style 4 is passed as is. Both SDK outcomes report onAdDismissed to
                // mIECAdListener, the listener kept by load.
                VGameAd.getAdService().showAd(adStyle, new IAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Ut.logD("播放⼴告失败，code = " + code + " msg = " + message);
                        if (mIECAdListener != null) {
                            mIECAdListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onSuccess(int type) {
                        Ut.logD("播放⼴告成功，发放奖励。类型 = " + type);
                        if (mIECAdListener != null) {
                            mIECAdListener.onAdDismissed();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                if (mAdListener != null) {
                    mAdListener.onAdFailed(new ECAdError(msg));
                }
            }
        });
    }

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        mIECAdListener = adListener;
        if (adListener != null) {
            adListener.onAdReady();
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * This hook and the lifecycle hooks below do nothing for this ad.
     */
    @Override
    public void entryAdScenario(String sceneId) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void setVisibility(boolean visibility) {

    }

    /**
     * Expand ads are looked up only when srcPosId is non-empty and GlobalControlMgr reports a loop
     * set for it. The plain interstitial runs whenever adListData is null or empty. Any exception,
     * such as a JSONException from copying the params, is printed, and nothing is shown.
     */
    public void isHaveExpand() {
        try {
            String srcPosId = mShowParam.optString("srcPosId");
            if (!TextUtils.isEmpty(srcPosId)) {
                //设置了循环的时候才去做操作
                if (GlobalControlMgr.isHaveCircular(srcPosId)) {
                    adListData = GlobalControlMgr.getExpandAdData(srcPosId);
                    Ut.logD("ad list ===========================" + adListData.toString());
                }
            }
            if (adListData != null && adListData.size() > 0) {
                //拓展广告不为空,获取需要展示的拓展广告
                //json 需要移出 srcPosId，同时保证 param 为全新状态
                mShowParamExpand = new JSONObject(mShowParam.toString());
                if(mShowParamExpand.has("srcPosId")) {
                    mShowParamExpand.remove("srcPosId");
                    mShowParamExpand.put("isExpand", true);
                }
                if (strFailType == null) {
                    strFailType = new StringBuffer();
                }
                //如有其它类型广告加⼊，详见 GlobalControlMgr.AdTypeCTR 类
                strFailType.setLength(0);
                // Seeds the string with this class's own type, giving "Interstitial,", before the
                // pick.
                strFailType.append(GlobalControlMgr.AdTypeCTR.Interstitial.name() + ",");
                getTargetEcAd();
            } else {
                showInter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取目标拓展广告，并加载
     */
    public void getTargetEcAd() {
        // An empty type, a null ad or an empty expand id falls back to the plain interstitial.
        typeName = GlobalControlMgr.getExpandType(adListData, adShowCount, strFailType.toString());
        Ut.logD("ad expandAdType =========================== " + typeName);

        if (!TextUtils.isEmpty(typeName)) {
            expandAd = GlobalControlMgr.getECAdForType(typeName);
            if (expandAd != null) {
                //拓展广告对象不为空，就需要赋予真正的拓展id
                mExpandId = GlobalControlMgr.getAdDataListPosId(adListData, typeName);
                Ut.logD("ad expandAd ID =========================== " + mExpandId);
                if (!TextUtils.isEmpty(mExpandId)) {
                    // One listener drives the whole expand flow. load reports ready, onAdReady
                    // shows the ad with this same listener, and show events are forwarded to the
                    // caller's listener.
                    expandListener = new IECAdListener() {
                        @Override
                        public void onAdShow() {
                            if (mAdListener != null) {
                                mAdListener.onAdShow();
                            }
                            //计算拓展展示的次数
                            addShowCount();
                        }

                        @Override
                        public void onAdFailed(ECAdError ecAdError) {
                            // A failure from the expand ad, whether at load or at show, drops it
                            // and falls back to showInter, which applies its own cooldown.
                            Ut.logD("load fail ===========================" + typeName + " msg :" + ecAdError.toString());
                            //拓展广告失败，改为展示插屏广告
                            expandAd = null;
                            showInter();
                        }

                        @Override
                        public void onAdReady() {
                            Ut.logD("load expandAd =========================== onAdReady");
                            // Shows the ad only while expandAd is still set and reports ready.
                            // Because a failure or dismissal clears expandAd, a late onAdReady
                            // cannot show it again.
                            if (expandAd != null && expandAd.isReady()) {
                                //拓展广告展示获取
                                expandAd.show(mActivity, mContainer, mExpandId, mShowParamExpand, expandListener);
                            }
                        }

                        @Override
                        public void onAdReward() {
                            if (mAdListener != null) {
                                mAdListener.onAdReward();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (mAdListener != null) {
                                mAdListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (mAdListener != null) {
                                mAdListener.onAdDismissed();
                            }
                            expandAd = null;
                        }
                    };
                    // 加载拓展广告
                    expandAd.load(mActivity, mContainer, mExpandId, mShowParamExpand, expandListener);
                } else {
                    showInter();
                }
            } else {
                showInter();
            }

        } else {
            showInter();
        }
    }

    /**
     * 记录每次show次数
     */
    public void addShowCount() {
        // Example: the first show of type X stores X="1" plus X_showTime. The second parses "1"
        // and stores "2". Counts last for the life of this instance.
        if (adShowCount == null) {
            adShowCount = new HashMap<String, String>();
        }

        // 处理次数
        if (adShowCount.containsKey(typeName)) {
            // 包含时，就更新为原次数 + 1
            int count = Integer.parseInt(adShowCount.get(typeName)) + 1;
            adShowCount.put(typeName, count + "");
        } else {
            adShowCount.put(typeName, "1");
        }
        // 处理时间
        adShowCount.put(typeName + "_showTime", System.currentTimeMillis() + "");
    }
}

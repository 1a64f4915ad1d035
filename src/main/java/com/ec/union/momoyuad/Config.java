/*
 * Holds the constants that identify this ad platform, the SDK class checked at startup, and the
 * name of the cooldown parameter. It also has a helper that returns true with a given percent
 * chance.
 */
package com.ec.union.momoyuad;

import com.ec.union.ad.sdk.Ut;

public class Config {

    // 分隔符
    public static final String AD_SPLIT_FLAG = ":";

    // 平台名称
    public static final String PLATFORM_NAME = "momoyuad";

    // 平台版本
    public static final String PLATFORM_VER = "1450";

    //jar关键类
    public static final String CLS_NM = "com.ss.union.game.sdk.v.core.VGameCore";

    // jar丢失错误提示
    public static final String MAIN_CLS_NOT_EXIST = "找不到jar关键类...";

    // 平台权限
    public static final String[] PLATFORM_PERMISSION = {};

    // 冷却时间（秒）参数名
    public static final String CD_TIME = "cdTime";

    /**
     * 检测成功率
     */
    public static boolean randomSuccessRate(int successRate){
        // A rate outside 1..100 always yields false.
        if (successRate <= 0 || successRate > 100) {
            return false;
        }
        //随机值
        double random = Math.random();
        // Math.random is in [0,1), so base is a uniform integer from 1 to 100. A rate of 30 is
        // true for base 1..30, about 30% of calls; a rate of 100 is always true.
        int base = (int) (random * 100 + 1);
        Ut.logD("传入的成功概率是："+successRate+", 算是的结果为："+base);
        if (successRate >= base) {
            return true;
        }else{
            return false;
        }


    }
}

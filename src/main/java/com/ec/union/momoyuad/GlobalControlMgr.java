package com.ec.union.momoyuad;

import android.content.Context;

import com.ec.union.ad.sdk.platform.IECAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Global settings from the host, and the expand ads that may be shown in place of an interstitial.
 * The globalConfig object is keyed by the interstitial's position id (srcPosId), for example
 * {"inter_1": {"circular": [{"adType": "FullVideo", "posId": "fv_1", "rate": 60}]}}.
 */
public class GlobalControlMgr {

    /**
     * Ad types an expand can name: the classes of this package whose load reports ready.
     */
    public enum AdTypeCTR {
        Interstitial, FullVideo, RewardVideo
    }

    /**
     * Null until initParam runs, and whenever the last object passed to initParam had no
     * "globalConfig" object; every lookup then finds no circular list.
     */
    private static JSONObject globalConfig;

    public static void initParam(Context context, JSONObject jo) {
        // Replaces any earlier config instead of merging with it.
        globalConfig = jo.optJSONObject("globalConfig");
    }

    public static boolean isHaveCircular(String srcPosId) {
        return !getExpandAdData(srcPosId).isEmpty();
    }

    /**
     * The entries of the circular list of that position id, empty when it has none.
     */
    public static List<JSONObject> getExpandAdData(String srcPosId) {
        List<JSONObject> list = new ArrayList<>();
        // A missing config, position or "circular" array all give an empty list.
        JSONObject posConfig = globalConfig == null ? null : globalConfig.optJSONObject(srcPosId);
        JSONArray circular = posConfig == null ? null : posConfig.optJSONArray("circular");
        for (int i = 0; circular != null && i < circular.length(); i++) {
            JSONObject item = circular.optJSONObject(i);
            // Entries that are not JSON objects are dropped.
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A new ad of the class that the type names, or null when it names no AdTypeCTR.
     */
    public static IECAd getECAdForType(String typeName) {
        AdTypeCTR type = typeOf(typeName);
        if (type == null) {
            return null;
        }
        switch (type) {
            case Interstitial:
                return new Interstitial();
            case FullVideo:
                return new FullVideo();
            // Only RewardVideo reaches here, since typeOf gave a non-null type.
            default:
                return new RewardVideo();
        }
    }

    /**
     * The posId of the list's entry of that type, or "" when there is none.
     */
    public static String getAdDataListPosId(List<JSONObject> list, String typeName) {
        for (JSONObject item : list) {
            // typeName must not be null. An entry of that type without a "posId" also gives "",
            // the same as no entry.
            if (typeName.equals(item.optString("adType"))) {
                return item.optString("posId");
            }
        }
        return "";
    }

    /**
     * The type to show in place of the interstitial, or "" for the interstitial itself. Types named
     * in failTypes (comma-separated) or not in AdTypeCTR are passed over. Of the rest, the one shown
     * fewest times takes its turn (the earlier entry on a tie), if its rate (percent, 100 when
     * absent) succeeds.
     */
    public static String getExpandType(List<JSONObject> list, Map<String, String> showCounts, String failTypes) {
        // failTypes must not be null. split drops trailing empty strings, so "Interstitial," gives
        // ["Interstitial"].
        List<String> failed = Arrays.asList(failTypes.split(","));
        JSONObject candidate = null;
        int fewest = Integer.MAX_VALUE;
        for (JSONObject item : list) {
            String type = item.optString("adType");
            if (failed.contains(type) || typeOf(type) == null) {
                continue;
            }
            String countS = showCounts == null ? null : showCounts.get(type);
            // Counts must be decimal integers, or parseInt throws NumberFormatException. A type
            // with no count counts as 0.
            int count = countS == null ? 0 : Integer.parseInt(countS);
            // Strict <, so on a tie the earlier entry wins. For example, FullVideo at 1 and
            // RewardVideo absent (0) gives RewardVideo.
            if (count < fewest) {
                candidate = item;
                fewest = count;
            }
        }
        // The rate is rolled only for the chosen entry. A failed roll gives the interstitial, not
        // the next entry.
        if (candidate == null || !Config.randomSuccessRate(candidate.optInt("rate", 100))) {
            return "";
        }
        return candidate.optString("adType");
    }

    /**
     * This is an exact, case-sensitive match. Unlike valueOf, it gives null rather than throwing
     * for an unknown name.
     */
    private static AdTypeCTR typeOf(String typeName) {
        for (AdTypeCTR type : AdTypeCTR.values()) {
            if (type.name().equals(typeName)) {
                return type;
            }
        }
        return null;
    }
}

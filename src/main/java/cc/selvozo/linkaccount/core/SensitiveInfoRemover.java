/*
 * Removes the "mobile" and "number" keys from a JSON object in place. A null object or an absent
 * key is ignored.
 */
package cc.selvozo.linkaccount.core;

import org.json.JSONObject;

/**
 * 移除JSONObject包含的手机号码
 */
public class SensitiveInfoRemover {

    /**
     * 移除JSONObject包含的手机号码
     */
    public static void removeSensitiveInfo(JSONObject jsonObj) {
        if (jsonObj != null) {
            jsonObj.remove("mobile");
            // 移除其他可能包含手机号码的字段
            jsonObj.remove("number");
        }
    }
}

/*
 * Single-method callback through which an OAID lookup hands back its result string.
 */
package cc.selvozo.linkaccount.v4.aid;

/**
 * OAID 获取结果回调，获取失败时为空串
 */
public interface CommonIdObtainListener {
    void OnIdObtain(String oaid);
}

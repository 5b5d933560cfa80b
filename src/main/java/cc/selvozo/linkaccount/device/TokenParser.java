/*
 * Base64 helpers that use NO_WRAP, so no line breaks are added or expected. encrypt passes the
 * text and the fixed TRANSPORT_KEY constant to AesUtil and returns its result unchanged.
 */
package cc.selvozo.linkaccount.device;

import android.util.Base64;

/**
 * 请求数据的编码与加密
 */
public class TokenParser {

    // 与服务端约定的传输加密密钥（AES，16 字节）
    public static final String TRANSPORT_KEY = "LinkAccountSdk16";

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    /**
     * AES 加密后 Base64 编码，失败时返回空串
     */
    public static String encrypt(String data) {
        return AesUtil.encrypt(data, TRANSPORT_KEY);
    }
}

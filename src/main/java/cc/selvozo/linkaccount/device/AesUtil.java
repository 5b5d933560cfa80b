/*
 * AES helpers: encrypt turns a UTF-8 string into cipher bytes and passes them to
 * TokenParser.encode, and decrypt reverses this through TokenParser.decode. Both use ECB mode with
 * PKCS5 padding and the key string's raw bytes as the key. Any failure is logged through
 * Logger.debugException and produces an empty string.
 */
package cc.selvozo.linkaccount.device;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String decrypt(String str, String key) {
        try {
            byte[] data = TokenParser.decode(str);
            // 解密算法的密钥
            byte[] arrayKey = key.getBytes();
            // The key's byte length must be a valid AES size (16, 24 or 32 bytes). Otherwise init
            // throws, and the caller gets "".
            Key k = new SecretKeySpec(arrayKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, k);
            byte[] bytes = cipher.doFinal(data);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            Logger.debugException(e);
        }
        return "";
    }

    public static String encrypt(String str, String key) {
        try {
            // 需要加密的字节数组(byte[])
            byte[] data = str.getBytes("UTF-8");
            // 加密算法的密钥
            byte[] arrayKey = key.getBytes();
            Key k = new SecretKeySpec(arrayKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] encoded = cipher.doFinal(data);
            return TokenParser.encode(encoded);
        } catch (Exception e) {
            Logger.debugException(e);
        }
        return "";
    }


}

/*
 * MD5 hashing helpers that render digests as lowercase hex, plus a parameter signer. Strings and
 * long arrays are first converted to bytes and then fed to the per-thread MessageDigest held in
 * digestHolder. signParams builds its input by sorting the JSON object's values as strings,
 * joining them with "&", appending the salt and hashing the result.
 */
package cc.selvozo.linkaccount.device;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DigestUtil {
    public static final String SALT = "YOUR_SIGN_SALT";
    /**
     * Each thread gets its own MD5 instance, because a MessageDigest keeps state between update
     * and digest and cannot be shared across threads.
     */
    static public ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>() {
        @Override
        public MessageDigest initialValue() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                return null;
            }
        }
    };

    public static String toHex(byte[] in) {
        // The capacity is two hex characters per byte. Bytes below 0x10 get a leading zero so each
        // byte yields exactly two characters, e.g. 0x0a becomes "0a" and 0xff becomes "ff".
        StringBuilder out = new StringBuilder(in.length + in.length);
        for (byte b : in) {
            int i = b & 0xff;
            if (i < 0x10) {
                out.append("0");
            }
            out.append(Long.toString(i, 16));
        }
        return out.toString();
    }

    public static String md5String(String in) {
        if (in == null) {
            return "";
        }
        // getBytes uses the platform default charset. An empty string gives "", because md5Bytes
        // returns "" for zero bytes.
        return md5Bytes(in.getBytes());
    }

    static public String md5Longs(long[] in) {
        return md5Bytes(longsToBytes(in));
    }

    static public String md5Bytes(byte[] data) {
        // Empty input returns "" instead of the MD5 of no data.
        if (data.length == 0) {
            return "";
        }
        MessageDigest digest = digestHolder.get();
        // reset discards any partial data a previous caller on this thread left in the shared
        // instance.
        digest.reset();
        digest.update(data);
        return toHex(digest.digest());
    }

    public static byte[] longsToBytes(long[] in) {
        byte[] out = new byte[in.length * 8];
        for (int i = 0; i < in.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Big-endian order: j = 0 takes the top byte. For example, the long 0x0102 becomes
                // six 0x00 bytes followed by 0x01 and 0x02.
                out[(i * 8) + j] = (byte) (in[i] >> ((7 - j) * 8));
            }
        }
        return out;
    }

    /**
     * Produces the same big-endian layout as longsToBytes, with the eight shifts written out.
     */
    public static byte[] longsToBytesUnrolled(long[] in) {
        byte[] out = new byte[in.length * 8];
        for (int i = 0; i < in.length; i++) {
            out[(i * 8) + 0] = (byte) (in[i] >> 56);
            out[(i * 8) + 1] = (byte) (in[i] >> 48);
            out[(i * 8) + 2] = (byte) (in[i] >> 40);
            out[(i * 8) + 3] = (byte) (in[i] >> 32);
            out[(i * 8) + 4] = (byte) (in[i] >> 24);
            out[(i * 8) + 5] = (byte) (in[i] >> 16);
            out[(i * 8) + 6] = (byte) (in[i] >> 8);
            out[(i * 8) + 7] = (byte) (in[i] >> 0);
        }
        return out;
    }

    public static String md5(String in) {
        return md5String(in);
    }

    /**
     * 签名方法排序后在尾部加固定字符串组合成字符串取md5做签名
     */
    public static String signParams(JSONObject params, String salt) {
        List<String> list = new ArrayList<>();
        for (Iterator<String> iter = params.keys(); iter.hasNext(); ) {
            String key = iter.next();
            // Only values are collected; keys are ignored. Values are sorted as strings, so
            // {b:"2", a:"10"} signs "10&2" followed by the salt.
            list.add(params.opt(key).toString());
        }
        Collections.sort(list);
        return md5(TextUtils.join("&", list) + salt);
    }
}

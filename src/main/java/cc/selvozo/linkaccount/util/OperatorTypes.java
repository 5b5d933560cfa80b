/*
 * Converts the integer carrier type used by the auth page into its two-letter code; any value
 * outside 1 to 3 gives an empty string.
 */
package cc.selvozo.linkaccount.util;

/**
 * 运营商类型名称
 */
public class OperatorTypes {

    /**
     * @param operatorType 1 移动，2 联通，3 电信
     * @return CM、CU、CT，未知时为空串
     */
    public static String getName(int operatorType) {
        switch (operatorType) {
            case 1:
                return "CM";
            case 2:
                return "CU";
            case 3:
                return "CT";
            default:
                return "";
        }
    }
}

/*
 * Plain holder for one carrier authentication result, filled through setters. Every field is
 * public, and only mobile has a getter. Here operatorType is a short code string, unlike the
 * integer carrier types used by the auth page. Fields that no setter has touched stay null.
 */
package cc.selvozo.linkaccount.callback;

/**
 * 运营商鉴权结果
 */
public class TokenResult {

    public int resultCode;
    // 运营商类型：CM 移动，CU 联通，CT 电信
    public String operatorType;
    public String platform;
    public String mobile;
    // 授权码#渠道 AppId
    public String accessToken;
    // 电信返回的 gwAuth
    public String gwAuth;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setGwAuth(String gwAuth) {
        this.gwAuth = gwAuth;
    }

}

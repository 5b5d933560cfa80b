/*
 * Holds the agreement name and link for the auth page. The Builder collects both through
 * setPrivacy, and create copies its two fields into a new config, so later builder calls don't
 * change a config that already exists.
 */
package cc.selvozo.linkaccount;

/**
 * 授权页样式配置，由 {@link Builder} 创建
 */
public class AuthUIConfig {

    // 协议名称与地址，为空时授权页展示运营商的服务条款
    public String privacyName;
    public String privacyUrl;

    public AuthUIConfig(Builder builder) {
        this.privacyName = builder.privacyName;
        this.privacyUrl = builder.privacyUrl;
    }

    public static class Builder {
        public String privacyName;
        public String privacyUrl;

        public Builder setPrivacy(String privacyName, String privacyUrl) {
            this.privacyName = privacyName;
            this.privacyUrl = privacyUrl;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}

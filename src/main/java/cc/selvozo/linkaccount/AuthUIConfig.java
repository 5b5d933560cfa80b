package cc.selvozo.linkaccount;

/**
 * 授权页样式配置，由 {@link Builder} 创建
 */
public class AuthUIConfig {

    // 协议名称与地址，为空时授权页展示运营商的服务条款
    public String privacyName;
    public String privacyUrl;
    // 协议页标题栏背景色与标题颜色（颜色资源 ID）
    public int navColor;
    public int navTextColor;
    // 协议页返回图标（drawable 名称）
    public String backIconName;

    public AuthUIConfig(Builder builder) {
        this.privacyName = builder.privacyName;
        this.privacyUrl = builder.privacyUrl;
        this.navColor = builder.navColor;
        this.navTextColor = builder.navTextColor;
        this.backIconName = builder.backIconName;
    }

    public static class Builder {
        public String privacyName;
        public String privacyUrl;
        public int navColor = android.R.color.white;
        public int navTextColor = android.R.color.black;
        public String backIconName = "lkme_auth_back";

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

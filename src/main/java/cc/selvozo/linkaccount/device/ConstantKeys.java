/*
 * Holds the string names and request paths the SDK uses, grouped by topic into enums: identifier
 * and config field names, location, SIM and check-list parameter names, request parameter keys,
 * and the interface paths. Each constant stores its text in a public value field. toString returns
 * that same text, so concatenating a constant or passing it through String.valueOf gives the wire
 * name, not the Java constant name.
 */
package cc.selvozo.linkaccount.device;

/**
 * All the keys used by internal logic
 */
public class ConstantKeys {
    //服务端接口base path
    public static final String BASE_PATH = "/sdk";
    //使用者 app信息
    public enum AppIdKeys {
        /**
         * App's unique ID
         */
        AppIdentifier("app_identifier"),
        //GoogleAdvertisingID
        GoogleAdvertisingID("google_advertising_id"),
        LATVal("lat_val"),
        LKME_IS_GAL("is_gal"),
        /**
         * Its text, "interval", is the same as CheckListParam.INTERVAL's. The two can only be told
         * apart by which enum the caller uses.
         */
        LKME_GAL_INTERVAL("interval"),
        LKME_GAL_REQ_INTERVAL("req_interval"),
        LKME_GAL_TRACK("track"),
        LKME_WF_INFO("wf_session");
        /**
         * Every use of a constant shares this field, because each enum constant is a single
         * instance. Both getValue and toString read it.
         */
        public String value;

        AppIdKeys(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Concatenation and logging call this, so LATVal prints as "lat_val" rather than "LATVal".
         */
        @Override
        public String toString() {
            return value;
        }
    }

    //位置信息
    public enum LocationParam {
        IS_LC("is_lc"),
        LC_FINE("lc_fine"),
        LC_INTERVAL("lc_interval"),
        KEEP_TRACKING("keep_tracking"),
        MIN_TIME("min_time"),
        MIN_DISTANCE("min_distance"),
        DELAY("delay"),
        PERIOD("period"),
        DURATION("duration"),
        LC_UP("lc_up"),
        LC_DATA("lc_data"),
        SI_DATA("si_data");
        /**
         * Same pattern as AppIdKeys: getValue and toString both return this text, e.g.
         * "min_distance" for MIN_DISTANCE.
         */
        public String value;

        LocationParam(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * SDK中用到的接口路径
     */
    public enum ConfigKey {
        //GAL频率配置接口
        GAL("/sdk/config/frequency"),
        //获取配置接口
        CONFIG_INFO("/sdk/config/get"),
        CONFIG_STATUS("/sdk/config/status"),
        CONFIG_VERIFY("/sdk/config/verify"),
        //日志上报接口
        LOG_REPORT("/sdk/log/report"),
        //日志上报接口
        LOG_BIZ_REPORT("/sdk/log/biz/report"),
        //错误日志上报接口
        OPERATOR_ERROR_LOG_REPORT("/sdk/log/operator/fail/report"),
        /**
         * Unlike the entries above and LC, the paths DOMAIN_IP, VERIFY, TOKEN and ACCURATE_INFO do
         * not start with BASE_PATH.
         */
        DOMAIN_IP("/account/get"),
        VERIFY("/phone/safe/verify"),
        //获取token
        TOKEN("/phone/safe/token"),
        LC("/sdk/lc"),
        ACCURATE_INFO("/accurate/info");

        public String value;

        ConfigKey(String value) {
            this.value = value;
        }

        /**
         * Here and in ParamKey this accessor is called getKey. The other enums call the same
         * accessor getValue.
         */
        public String getKey() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    //请求参数type类型
    public enum ParamKey {
        // 平台
        PLATFORM("platform"),
        // 类型
        TYPE("type"),
        // 包名
        PACKAGE_NAME("package_name"),
        // md5签名
        SIGN_MD5("sign_md5"),
        // 域名
        DOMAIN("domain"),
        // appid
        APP_KEY("app_key"),
        // 内容
        CONTENT("content"),
        // 日志类型
        LOG_TYPE("log_type"),
        //access_token
        ACCESS_TOKEN("accessToken"),
        //ability_type
        ACCESS_TYPE("abilityType"),
        //号码
        MOBILE("mobile"),
        BRAND("brand"),
        MODEL("model"),
        IMEI("imei"),
        OAID("oaid"),
        ANDROID_ID("android_id"),
        INSENSITIVE_NUMBER("insensitive_number");//脱敏手机号


        /**
         * The text cannot be derived from the constant name. ACCESS_TOKEN and ACCESS_TYPE hold
         * camelCase text, while the other entries use snake_case.
         */
        public String value;

        ParamKey(String value) {
            this.value = value;
        }

        public String getKey() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Sim卡相关参数
     */
    public enum SimParam {
        OBTAIN_LIST("obtain_list"),
        IMI("imi"),
        IMS("ims"),
        //移动国家号
        MC("mc"),
        //运营商名称
        CA("ca");

        /**
         * Read by getValue and toString. For example, MC yields "mc".
         */
        public String value;

        SimParam(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * 检查列表参数
     */
    public enum CheckListParam {
        P_CHKLST("p_chklst"),
        //检查列表版本号
        VERSION("version"),
        //检查列表间隔时间
        INTERVAL("interval"),
        //检查列表
        LIST("list"),
        //自定义上传版本号
        P_CHKLST_VERSION("p_chklst_version"),
        //自定义上传结果信息
        P_CHKLST_RESULT("p_chklst_result");


        /**
         * Read by getValue and toString. For example, P_CHKLST_VERSION yields "p_chklst_version".
         */
        public String value;

        CheckListParam(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

}

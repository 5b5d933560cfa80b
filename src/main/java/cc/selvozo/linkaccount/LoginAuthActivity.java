/*
 * Shows the phone number passed in the intent, with a carrier slogan and an agreement link. It
 * talks to the SDK only through local broadcasts: it sends integer codes on the MAIN_ACTION action
 * and listens for codes on LOGIN_ACTION. Login needs the agreement box ticked; it then shows a
 * spinner and sends 40213 followed by 40206. An incoming 40208 hides the spinner, 40218 redraws
 * the number and 40202 closes the page. The receiver is registered at the end of onCreate and
 * removed in onDestroy.
 */
package cc.selvozo.linkaccount;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.selvozo.linkaccount.core.PrivacyDialog;
import cc.selvozo.linkaccount.prefs.ConfigStore;

/**
 * 默认授权页：展示预取号得到的脱敏号码，用户同意协议后一键登录
 */
public class LoginAuthActivity extends Activity {

    // 运营商服务条款，下标为运营商类型：1 移动，2 联通，3 电信
    public static final String[] TERMS_NAMES = {"", "中国移动认证服务条款", "联通统一认证服务条款", "天翼账号服务与隐私协议"};
    public static final String[] TERMS_URLS = {"",
            "https://wap.cmpassport.com/resources/html/contract.html",
            "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true",
            "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"};
    /**
     * Indexed the same way as the terms arrays, so index 0 is the empty fallback for an unknown
     * carrier type.
     */
    public static final String[] SLOGANS = {"", "中国移动提供认证服务", "中国联通提供认证服务", "中国电信提供认证服务"};

    public TextView numberView;
    public TextView sloganView;
    public TextView privacyView;
    public CheckBox privacyCheck;
    public ProgressBar loadingView;
    /**
     * Set in onCreate before showNumber first runs; privacyName and privacyUrl read it again on
     * every call.
     */
    public AuthUIConfig authUiConfig;
    /**
     * After showNumber it always lies in 0..3, which keeps it within the bounds of the three
     * arrays.
     */
    public int operatorType;
    public BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lkme_login_auth_layout);
        numberView = findViewById(R.id.lkme_auth_number);
        sloganView = findViewById(R.id.lkme_auth_slogan);
        privacyView = findViewById(R.id.lkme_auth_privacy);
        privacyCheck = findViewById(R.id.lkme_auth_check);
        loadingView = findViewById(R.id.lkme_auth_loading);
        // The app's style config applies unless it asked for the default page.
        if (ConfigStore.getInstance(getApplicationContext()).isUseDefaultAuthActivity()) {
            authUiConfig = new AuthUIConfig.Builder().create();
        } else {
            authUiConfig = LinkAccount.getInstance().getAuthUIConfig();
        }
        // A missing or empty number sends 40204 and closes the page before any listener or
        // receiver is set up, so onDestroy then finds a null receiver.
        String mobile = getIntent().getStringExtra("mobile");
        if (TextUtils.isEmpty(mobile)) {
            sendMainBroadcast(40204);
            finish();
            return;
        }
        showNumber(mobile, getIntent().getIntExtra("operatorType", 0));
        findViewById(R.id.lkme_auth_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.lkme_auth_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 40205 reports the switch to another login method, and the page closes at once
                // without waiting for a reply.
                sendMainBroadcast(40205);
                finish();
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link from privacyUrl, which is the app's link if it has one and
                // otherwise the carrier terms for the current type.
                new PrivacyDialog(LoginAuthActivity.this, privacyUrl(), android.R.color.white, "lkme_auth_back",
                        null, android.R.color.black).show();
            }
        });
        findViewById(R.id.lkme_auth_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked, only a toast is shown and no broadcast goes out.
                if (!privacyCheck.isChecked()) {
                    Toast.makeText(LoginAuthActivity.this, R.string.lkme_auth_check_privacy, Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                // 40213 goes out ahead of the token request, and the spinner stays visible until
                // the receiver gets 40208.
                sendMainBroadcast(40213);
                // 40206 asks LinkAccount for the operator's login token.
                sendMainBroadcast(40206);
            }
        });
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Codes not listed here, and intents without a code (read as -1), are ignored.
                switch (intent.getIntExtra("code", -1)) {
                    case 40202:
                        finish();
                        break;
                    case 40208:
                        loadingView.setVisibility(View.GONE);
                        break;
                    case 40218:
                        // Re-runs showNumber, so the slogan and agreement label follow the new
                        // carrier type too.
                        showNumber(intent.getStringExtra("mobile"), intent.getIntExtra("operatorType", 0));
                        break;
                }
            }
        };
        // Registered on the application context's LocalBroadcastManager, so it has to be
        // unregistered in onDestroy to stop delivery to a finished page.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter("cc.linkedme.linkaccount.LOGIN_ACTION"));
    }

    @Override
    public void onBackPressed() {
        // 40203 is sent before the default handling finishes the activity; the back button in the
        // layout takes this same path.
        sendMainBroadcast(40203);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void showNumber(String mobile, int operatorType) {
        // Example: type 2 stays 2, while 0, 4 or -1 become 0, which selects the empty strings at
        // index 0.
        this.operatorType = operatorType >= 1 && operatorType <= 3 ? operatorType : 0;
        numberView.setText(mobile);
        sloganView.setText(SLOGANS[this.operatorType]);
        privacyView.setText(getString(R.string.lkme_auth_privacy, privacyName()));
    }

    /**
     * A null or empty app name falls back to TERMS_NAMES, and with type 0 that fallback is itself
     * empty.
     */
    private String privacyName() {
        return TextUtils.isEmpty(authUiConfig.privacyName) ? TERMS_NAMES[operatorType] : authUiConfig.privacyName;
    }

    /**
     * Same fallback rule as privacyName, applied to the link handed to PrivacyDialog.
     */
    private String privacyUrl() {
        return TextUtils.isEmpty(authUiConfig.privacyUrl) ? TERMS_URLS[operatorType] : authUiConfig.privacyUrl;
    }

    /**
     * Every outgoing code uses this one action, so the SDK side tells the events apart only by the
     * code extra.
     */
    private void sendMainBroadcast(int code) {
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}

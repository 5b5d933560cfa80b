/*
 * Shows a full-screen dialog that loads a URL in a WebView. A back button dismisses it, a title
 * view shows the page title, and a progress bar tracks loading. Colors and the back icon are given
 * at construction and applied in onCreate, so they must be valid before the dialog is shown.
 */
package cc.selvozo.linkaccount.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.selvozo.linkaccount.R;
import androidx.core.content.ContextCompat;

/**
 * 隐私协议弹框
 */
public class PrivacyDialog extends Dialog {

    public WebView webView;
    public String url;
    public ImageView backView;
    public TextView titleView;
    public ProgressBar progressBar;
    public RelativeLayout privacyLayout;
    public int colorId;
    public String iconName;
    public Drawable icon;
    public int titleColorId;

    /**
     * colorId and titleColorId are color resource ids, not color values. icon takes precedence,
     * and iconName is looked up only when icon is null.
     */
    public PrivacyDialog(Context context, String url, int colorId, String iconName, Drawable icon, int titleColorId) {
        super(context);
        this.url = url;
        this.colorId = colorId;
        this.iconName = iconName;
        this.icon = icon;
        this.titleColorId = titleColorId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.title);
        titleView.setTextColor(ContextCompat.getColor(getContext(), titleColorId));
        progressBar = findViewById(R.id.progressBar);
        backView = findViewById(R.id.back);
        privacyLayout = findViewById(R.id.privacy_rl);
        privacyLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        if (icon != null) {
            backView.setImageDrawable(icon);
        } else {
            // getIdentifier returns 0 when no drawable with that name exists in the app's package.
            int drawableId = getContext().getResources().getIdentifier(iconName, "drawable", getContext().getPackageName());
            backView.setImageResource(drawableId);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // JavaScript is enabled before loadUrl is called, and DOM storage is enabled just after
        // it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page navigates to is loaded in this same WebView. Returning true
                // tells WebView the navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress reaches 100. It is shown again with the new
                // value when a later load reports less than 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }

        });
        // The transparent window background and the MATCH_PARENT layout make the dialog fill the
        // screen without the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

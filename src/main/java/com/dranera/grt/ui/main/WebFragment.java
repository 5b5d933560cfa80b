package com.dranera.grt.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.dranera.grt.databinding.FragmentWebBinding;

/**
 * Shows the page named by the "url" argument, with its title in the bar; back steps through the
 * page history and then closes the activity.
 */
public class WebFragment extends Fragment {

    FragmentWebBinding binding;

    public WebFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentWebBinding.inflate(inflater, container, false);
        WebView webView = binding.webView;
        // Links open inside this WebView rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        // The title can arrive after the view is destroyed, hence the null check.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (binding != null) {
                    binding.webTitle.setText(title);
                }
            }
        });

        Bundle arguments = getArguments();
        // With no arguments or no "url", nothing is loaded and the page stays blank.
        String url = arguments != null ? arguments.getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }

        binding.webBackButton.setOnClickListener(v -> {
            // Back walks the page history first, then finishes the whole activity, not just this
            // fragment.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                requireActivity().finish();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so late WebView callbacks find it null instead of a destroyed view.
        binding = null;
    }
}

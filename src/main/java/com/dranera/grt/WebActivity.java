/*
 * Shows a web page inside a WebFragment: the launching intent's "URL_EXTRA" string is copied into
 * the fragment's arguments under the key "url", and the fragment is added to the container only on
 * first creation.
 */
package com.dranera.grt;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.grt.databinding.ActivityWebBinding;
import com.dranera.grt.ui.main.WebFragment;

public class WebActivity extends AppCompatActivity {

    ActivityWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = new Bundle();

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, the bundle stays empty and the fragment receives no "url"
            // argument.
            String url = intent.getStringExtra("URL_EXTRA");
            if (url != null) {
                bundle.putString("url", url);
            }
        }

        // After a recreation the fragment manager has restored the page.
        if (savedInstanceState == null) {
            // The fragment manager builds the fragment from its class and attaches the bundle as
            // its arguments.
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.web_fragment_container, WebFragment.class, bundle)
                    .commit();
        }

    }
}

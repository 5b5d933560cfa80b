/*
 * Shows the about screen by hosting AboutFragment inside about_fragment_container.
 */
package com.dranera.grt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.grt.ui.main.AboutFragment;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.about_fragment_container, AboutFragment.class, null)
                    .commit();
        }
    }
}

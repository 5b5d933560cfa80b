/*
 * Both tabs call selectTab. It keeps the home tab's selected flag as the one record of which tab
 * is active, restyles icons and text colours to match, and replaces the container's fragment with
 * a new instance.
 */
package com.dranera.grt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dranera.grt.ui.main.HomeFragment;
import com.dranera.grt.ui.main.SearchFragment;

/**
 * The start screen: a bottom bar with the home and the recommendations tab, each showing its
 * fragment in main_fragment_container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each tab passes a fixed choice, so a tap names its own tab rather than toggling.
        findViewById(R.id.main_tab_home).setOnClickListener(v -> selectTab(true));
        findViewById(R.id.main_tab_recommendations).setOnClickListener(v -> selectTab(false));
        // After recreation the fragment manager restores the shown fragment, so the initial
        // selection runs only on a fresh start.
        if (savedInstanceState == null) {
            selectTab(true);
        }
    }

    private void selectTab(boolean home) {
        View homeTab = findViewById(R.id.main_tab_home);
        // Ignores a tap on the tab that is already active. The container check still lets the
        // first call proceed when the flag already matches, e.g. selectTab(true) with home marked
        // selected but no fragment shown yet.
        if (homeTab.isSelected() == home && getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) != null) {
            return;
        }
        // Both tabs are always set to opposite states, so exactly one is selected after any
        // switch.
        homeTab.setSelected(home);
        findViewById(R.id.main_tab_recommendations).setSelected(!home);
        ((ImageView) findViewById(R.id.home_tab_icon)).setImageResource(home ? R.mipmap.tab_icon_personal_selected : R.mipmap.tab_icon_personal_normal);
        ((ImageView) findViewById(R.id.recommendations_tab_icon)).setImageResource(home ? R.mipmap.tab_icon_home_normal : R.mipmap.tab_icon_home_selected);
        int selected = ContextCompat.getColor(this, R.color.orange_default);
        int normal = ContextCompat.getColor(this, R.color.gray);
        ((TextView) findViewById(R.id.home_tab_text)).setTextColor(home ? selected : normal);
        ((TextView) findViewById(R.id.recommendations_tab_text)).setTextColor(home ? normal : selected);

        // A new fragment is made on every switch, so the previous tab's fragment state is not
        // kept.
        Fragment fragment = home ? new HomeFragment() : new SearchFragment();
        getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.main_fragment_container, fragment)
                .commit();
    }
}

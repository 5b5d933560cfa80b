/*
 * Exercises the main screen's bottom tabs under Robolectric. The screen should start with
 * HomeFragment in main_fragment_container and the home label in the selected colour. A tap on the
 * recommendations tab should swap in SearchFragment, give that label the colour and leave the home
 * tab unselected. A tap on the home tab should bring HomeFragment back.
 */
package com.dranera.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranera.grt.ui.main.HomeFragment;
import com.dranera.grt.ui.main.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeTabAndSwitchesTabs() {
        MainActivity activity = startMain();
        // Both tab labels are compared against this one resolved colour, so a label counts as
        // selected only when it matches it exactly.
        int selected = ContextCompat.getColor(activity, R.color.orange_default);
        TextView homeText = activity.findViewById(R.id.home_tab_text);
        TextView recommendationsText = activity.findViewById(R.id.recommendations_tab_text);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
        assertEquals(selected, homeText.getCurrentTextColor());

        activity.findViewById(R.id.main_tab_recommendations).performClick();
        // The click's fragment change is carried out on the main looper, so the looper is drained
        // before the container is read; otherwise the previous fragment would still be found
        // there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof SearchFragment);
        assertEquals(selected, recommendationsText.getCurrentTextColor());
        assertFalse(activity.findViewById(R.id.main_tab_home).isSelected());

        activity.findViewById(R.id.main_tab_home).performClick();
        // Drained again for the same reason before checking that HomeFragment is back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
    }
}

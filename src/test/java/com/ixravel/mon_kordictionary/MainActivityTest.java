/*
 * Checks that the action bar switches between the search screen and the list screen and that only
 * one of them is attached at once. select() is also used by ListFragmentTest to reach the list and
 * its clear item.
 */
package com.ixravel.mon_kordictionary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    //Chooses an action bar item and lets the fragment transaction run.
    public static void select(MainActivity activity, int id)
    {
        // The first idle lets pending commits and menu setup run, so the options menu holds every
        // item before one is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Going through onMenuItemSelected, as a real tap does, lets items the activity does not
        // handle, such as clear, reach the fragments.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().findItem(id));
        // The second idle runs the fragment replace committed by MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnSearchAndMovesToMyListAndBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.ac_txt_search));

        select(activity, R.id.action_list);
        assertNotNull(activity.findViewById(R.id.listVw));
        // After the replace, the search screen's views are gone.
        assertNull(activity.findViewById(R.id.ac_txt_search));

        select(activity, R.id.action_search);
        assertNotNull(activity.findViewById(R.id.ac_txt_search));
        assertNull(activity.findViewById(R.id.listVw));
    }
}

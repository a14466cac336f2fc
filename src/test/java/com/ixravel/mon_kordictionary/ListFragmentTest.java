/*
 * Tests the saved-word list screen: its rows, deleting one word from a long-press dialog and
 * clearing every word from the clear menu item. start() saves two words with the search screen's
 * check button and then moves to the list through the action bar, so each test begins with ном and
 * 집 saved. answer() checks the latest dialog's message and taps one of its buttons.
 */
package com.ixravel.mon_kordictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    public MainActivity activity;
    public ListView listView;

    //Saves ном and 집 on the search screen, then opens my list.
    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both saves reuse the same search box, replacing its text before each click.
        for (String word : new String[]{"ном", "집"}) {
            ((TextView) activity.findViewById(R.id.ac_txt_search)).setText(word);
            activity.findViewById(R.id.btn_check).performClick();
        }
        MainActivityTest.select(activity, R.id.action_list);
        listView = activity.findViewById(R.id.listVw);
    }

    public List<Object> rows()
    {
        return HomeFragmentTest.items(listView.getAdapter());
    }

    //Asserts the latest dialog's message and presses one of its buttons.
    public void answer(String message, int button)
    {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Idling lets the button's handler and the list refresh run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsEachSavedWordWithItsNumberedTranslations() {
        // Numbers count saved words, not rows: both 집 rows are 1., and ном is 2. with its
        // romanization kept.
        assertEquals(Arrays.asList("1. 집\t - \tгэр", "1. 집\t - \tбайшин", "2. ном\t - \t책  /chaek/"), rows());
    }

    @Test
    public void longPressAsksAndYesDeletesTheWord() {
        // The row is found by its text, so the test does not depend on the order of the rows.
        int row = rows().indexOf("2. ном\t - \t책  /chaek/");
        // The listener is called directly with no row view, passing the position as both position
        // and id.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, row, row);
        // The negative button keeps the word, so all three rows remain.
        answer("Delete to : ном ?", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, rows().size());

        // The same position still holds ном because cancelling changed nothing.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, row, row);
        answer("Delete to : ном ?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("1. 집\t - \tгэр", "1. 집\t - \tбайшин"), rows());
        // Deleting also removes the word from the stored saved set, not only from the view.
        assertEquals(Collections.singleton("집"), Global.getSaveWord(activity));
    }

    @Test
    public void clearItemAsksAndYesEmptiesTheList() {
        MainActivityTest.select(activity, R.id.action_clear);
        // Yes empties both the shown list and the stored set.
        answer("Clear list?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(rows().isEmpty());
        assertTrue(Global.getSaveWord(activity).isEmpty());
    }
}

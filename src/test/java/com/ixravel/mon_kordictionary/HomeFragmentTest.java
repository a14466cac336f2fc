/*
 * Drives the search screen through its widgets: suggestions in the autocomplete box, translations
 * shown after picking a suggestion or pressing the keyboard's search action, the clear button, and
 * the check button that saves a word. start() builds a new MainActivity before each test, which
 * opens on the search screen, and the helpers type into the search box and read back either the
 * adapter's items or the translation text. Expected values come from the bundled dictionary, and
 * items() is also used by the other test classes.
 */
package com.ixravel.mon_kordictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    public MainActivity activity;
    public AutoCompleteTextView searchBox;
    public TextView translateView;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so the search screen's views
        // can be looked up right away.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        searchBox = activity.findViewById(R.id.ac_txt_search);
        translateView = activity.findViewById(R.id.txt_translate);
    }

    //Returns the items that an adapter shows.
    public static List<Object> items(ListAdapter adapter)
    {
        // Works on any ListAdapter, so the same helper reads both the search drop-down and the
        // list screen's ListView.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(adapter.getItem(i));
        return items;
    }

    //Types text and returns what the drop-down lists.
    public List<Object> suggestionsFor(String text)
    {
        // Setting the text runs the box's filtering, which fills the adapter with matching words.
        searchBox.setText(text);
        return items(searchBox.getAdapter());
    }

    //Types text, presses the keyboard's search action and returns the translation shown.
    public String search(String text)
    {
        searchBox.setText(text);
        // Calls onEditorAction directly, which sends IME_ACTION_SEARCH to the box's editor action
        // handling as a keyboard would.
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return translateView.getText().toString();
    }

    @Test
    public void typingListsTheSortedWordsThatContainIt() {
        // байшин matches н in the middle of the word, so suggestions contain the text anywhere
        // rather than only as a prefix, and they come back sorted; Korean text is matched the same
        // way.
        assertEquals(Arrays.asList("байшин", "нар", "ном", "нохой"), suggestionsFor("н"));
        assertEquals(Arrays.asList("고양이", "태양"), suggestionsFor("양"));
    }

    @Test
    public void pickingASuggestionShowsItsNumberedTranslations() {
        searchBox.setText("на");
        // The drop-down must be shown and the looper idled so its list exists before row 0 is
        // selected and completed as if tapped.
        searchBox.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        searchBox.setListSelection(0);
        searchBox.performCompletion();
        assertEquals("нар", searchBox.getText().toString());
        // A word with several entries gets one numbered block each, here 1 and 2 for нар.
        assertEquals("1. нар\n\t 해  /hae/\n\n2. нар\n\t 태양  /taeyang/\n\n", translateView.getText().toString());
    }

    @Test
    public void searchActionTranslatesOrSaysNothingWasFound() {
        // A Korean query gets Mongolian translations with no romanization, and the not-found
        // message is in the language of the query.
        assertEquals("1. 집\n\t гэр\n\n2. 집\n\t байшин\n\n", search("집"));
        assertEquals("Хайсан үг олдсонгүй!!\n", search("хүн"));
        assertEquals("찾은 단어가 없습니다!!\n", search("사람"));
        // An empty query shows nothing at all, not the not-found message.
        assertEquals("", search(""));
    }

    @Test
    public void clearButtonShowsOnlyWithTextAndEmptiesTheSearch() {
        View clearButton = activity.findViewById(R.id.btn_clear);
        // The button starts hidden because the box starts empty.
        assertEquals(View.GONE, clearButton.getVisibility());
        search("ном");
        assertEquals(View.VISIBLE, clearButton.getVisibility());
        clearButton.performClick();
        assertEquals("", searchBox.getText().toString());
        assertEquals("", translateView.getText().toString());
        assertEquals(View.GONE, clearButton.getVisibility());
    }

    @Test
    public void checkButtonSavesTheWordOnce() {
        View checkButton = activity.findViewById(R.id.btn_check);
        checkButton.performClick();
        // With an empty box the check button does nothing: no toast and no saved word.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(Global.getSaveWord(activity).isEmpty());

        searchBox.setText("ном");
        checkButton.performClick();
        assertEquals("Word added to my list..", ShadowToast.getTextOfLatestToast());
        checkButton.performClick();
        // A second click on the same word only warns, and the saved set still holds ном once.
        assertEquals("Alredy added word..", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singleton("ном"), Global.getSaveWord(activity));
    }
}

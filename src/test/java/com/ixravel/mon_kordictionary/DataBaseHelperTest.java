/*
 * Checks through the search screen that starting the app leaves a dictionary file named
 * monkordictionary.sqlite in the app's database folder and that an older file already there is
 * replaced before it is queried. Both tests start MainActivity under Robolectric and judge the
 * database only by what the search box and translation view show, so the expected values depend on
 * the bundled dictionary's words.
 */
package com.ixravel.mon_kordictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    /**
     * Path where the tests expect the app's dictionary file to be.
     */
    public final File file = RuntimeEnvironment.getApplication().getDatabasePath("monkordictionary.sqlite");

    @Test
    public void firstStartInstallsTheBundledDictionary() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file exists right after setup(), so the install happens while the activity starts,
        // before any lookup.
        assertTrue(file.exists());
        AutoCompleteTextView searchBox = activity.findViewById(R.id.ac_txt_search);
        searchBox.setText("ном");
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Translation format: number, word, newline, tab, Korean word, then its romanization
        // between slashes, then a blank line.
        assertEquals("1. ном\n\t 책  /chaek/\n\n", ((TextView) activity.findViewById(R.id.txt_translate)).getText().toString());
    }

    @Test
    public void olderInstalledVersionIsReplacedBeforeTheFirstLookup() {
        // Plants a version-1 database whose only word is нум; if the app kept this file,
        // suggestions for н would show нум.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE MonWord (monID INTEGER PRIMARY KEY, monWord TEXT)");
        old.execSQL("INSERT INTO MonWord VALUES (1, 'нум')");
        // setVersion writes SQLite's user_version, which marks this file as older than the bundled
        // dictionary.
        old.setVersion(1);
        old.close();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AutoCompleteTextView searchBox = activity.findViewById(R.id.ac_txt_search);
        searchBox.setText("н");
        // The bundled words are listed and нум is not, so the old file was replaced.
        assertEquals(Arrays.asList("байшин", "нар", "ном", "нохой"), HomeFragmentTest.items(searchBox.getAdapter()));
    }
}

/*
 * Shows the saved-word list. loadWords reads the saved set from Global, looks up each word's
 * translations through the same dicReal join as the search screen, and builds one list row per
 * translation. Two lists stay in step, displayItems for the row text and words for the saved word
 * behind each row, so a long press can map a row position back to the word to delete. Deleting one
 * word or clearing the list writes the saved set back through Global, then reruns loadWords to
 * rebuild the adapter.
 */
package com.ixravel.mon_kordictionary;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ListFragment extends Fragment {

    // constants
    public static final String TAG = ListFragment.class.getSimpleName();

    public DataBaseHelper dbHelper;
    public SQLiteDatabase database;
    public Cursor cursor;
    //For Cyrillic alphabet letters.
    public String[] cyrillicLetters = {"а", "б", "в", "г", "д", "е", "ё", "ж", "з", "и", "й", "к",
            "л", "м", "н", "о", "ө", "п", "р", "с", "т", "у", "ү", "ф", "х", "ц", "ч", "ш",
            "щ", "ъ", "ы", "ь", "э", "ю", "я"};

    public ListView listView;

    /**
     * Replaced by the stored set on every load; a deletion removes the word from this instance and
     * writes it back.
     */
    public Set<String> savedWords = new HashSet<String>();
    /**
     * Row texts; index i here and in words refer to the same row, because both get an entry in the
     * same loop step, so the two must always be filled and cleared together.
     */
    public ArrayList<String> displayItems = new ArrayList<String>();

    // this place use to help delete the correct word into my list
    public ArrayList<String> words = new ArrayList<String>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        try {
            listView = view.findViewById(R.id.listVw);
            //Long click list view, implements confirmDelete() method.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position i indexes words, not savedWords, which is a set without
                    // positions.
                    confirmDelete(ListFragment.this, i);
                    return true;
                }
            });
            loadWords();
        }catch(Exception ex)
        {Global.error(ex);}

        return view;
    }

    public static void confirmDelete(final ListFragment fragment, final int pos)
    {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage("Delete to : " + fragment.words.get(pos)+" ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // delete the word from saved words list.
                        fragment.savedWords.remove(fragment.words.get(pos));
                        Global.setSaveWord(fragment.getActivity(), fragment.savedWords);
                        Toast.makeText(fragment.getActivity(), "Delete succesfully...", Toast.LENGTH_SHORT).show();
                        // reload the my list
                        refresh(fragment);
                    }
                }).setNegativeButton("No",null).show();
    }
    public final void loadWords()
    {
        try
        {
            savedWords = Global.getSaveWord(getActivity());
            dbHelper = new DataBaseHelper(getActivity());
            displayItems.clear();
            words.clear();

            // count rises once per saved word, not per row, so all rows of one word share a
            // number, and a word with no translation still uses up a number, e.g. rows 1., 1., 3.
            int count = 0;
            //look up the translations of every saved word.
            for (String word : savedWords) {
                count++;
                // As on the search screen, the first character picks the direction; words saved
                // there were already lowercased and trimmed.
                String langCheck = word.substring(0, 1);
                String translate = "";
                if(Arrays.asList(cyrillicLetters).contains(langCheck)){
                    database = dbHelper.getReadableDatabase();
                    cursor=database.rawQuery("SELECT KorWord.korWord, KorWord.korLatin FROM dicReal INNER JOIN MonWord ON MonWord.monID=dicReal.monID inner join KorWord on  KorWord.korID = dicReal.korID WHERE MonWord.monWord=?;", new String[]{word});
                    while(cursor.moveToNext()){
                        // Row text is the number, the word, a tab-padded dash, then the Korean
                        // word and its korLatin form between slashes.
                        translate = (count + ". " + word + "\t - \t");
                        translate += (cursor.getString(0) + "  /"+cursor.getString(1) + "/");
                        displayItems.add(translate);
                        words.add(word);
                    }
                    cursor.close();
                    database.close();

                }
                else{
                    database = dbHelper.getReadableDatabase();
                    cursor=database.rawQuery("SELECT MonWord.monWord FROM dicReal INNER JOIN MonWord ON MonWord.monID=dicReal.monID inner join KorWord on  KorWord.korID = dicReal.korID WHERE KorWord.korWord=?;", new String[]{word});
                    while(cursor.moveToNext()){
                        translate = (count + ". " + word + "\t - \t");
                        translate += cursor.getString(0);
                        displayItems.add(translate);
                        words.add(word);

                    }
                    cursor.close();
                    database.close();
                }
            }
        }catch(Exception e){
            // On failure the rows built so far are kept and still shown by the adapter below.
            e.printStackTrace();
        }

        ArrayAdapter adapter = new ArrayAdapter(getActivity(),R.layout.my_list, displayItems);
        listView.setAdapter(adapter);
    }

    public static void refresh(ListFragment lst)
    {
        lst.loadWords();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // to use the menu
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the clear action does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Clearing removes the whole saved-set key, so the reload that follows builds an empty
        // list.
        if (item.getItemId() == R.id.action_clear)
        {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Clear list?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Global.clearSaveWord(getActivity());
                                Toast.makeText(getActivity(), "List cleared succesfully...", Toast.LENGTH_SHORT).show();
                                refresh(ListFragment.this);
                            }
                        }).setNegativeButton("No",null).show();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

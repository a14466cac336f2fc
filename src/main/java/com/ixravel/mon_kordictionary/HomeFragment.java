/*
 * Runs the dictionary's search screen. As the user types, the text is lowercased and trimmed into
 * currentWord, its first letter picks the Mongolian or Korean word table, and matching words fill
 * a sorted suggestion list behind the search box. Picking a suggestion or pressing the search key
 * joins the two word tables through dicReal and writes numbered translations into translateView.
 * Every query opens a readable handle from the shared DataBaseHelper and closes it, with its
 * cursor, right after. The check button adds currentWord to the saved-word set kept through
 * Global.
 */
package com.ixravel.mon_kordictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

public class HomeFragment extends Fragment {
    // constants
    public static final String TAG = HomeFragment.class.getSimpleName();

    // widgets
    public AutoCompleteTextView searchBox;
    public TextView translateView;
    public ImageView clearButton;
    //ArrayAdapter
    public ArrayAdapter<String> adapter;
    /**
     * Row counter shared by the item-click and search handlers; reset to zero before each
     * translation query and read afterwards to see whether anything matched.
     */
    public int count =0;

    public DataBaseHelper dbHelper;
    /**
     * Shared by all handlers; each query reassigns database and cursor and closes both before
     * returning, so neither holds an open handle between events.
     */
    public SQLiteDatabase database;
    public Cursor cursor;

    //Save this letter to cyrillicLetters if match then cyrillic.
    public final String[] cyrillicLetters = {"а", "б", "в", "г", "д", "е", "ё", "ж", "з", "и", "й", "к",
            "л", "м", "н", "о", "ө", "п", "р", "с", "т", "у", "ү", "ф", "х", "ц", "ч", "ш",
            "щ", "ъ", "ы", "ь", "э", "ю", "я"};

    // variables
    public String currentWord="";
    //Autocomplete suggestions.
    public ArrayList<String> suggestions = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Any exception while wiring widgets or opening the database is printed through
        // Global.error and the view is still returned; an Error thrown by a failed database copy
        // is not an Exception and passes this catch.
        try {
            //widget reference taken for control which widget to be use.
            //This widget take reference from fragment_home.xml
            //Below two widget inside same layout.
            searchBox = view.findViewById(R.id.ac_txt_search);
            clearButton = view.findViewById(R.id.btn_clear);
            translateView=view.findViewById(R.id.txt_translate);

            // call listeners.
            setupListeners(view);
            //For database opening operation under initDatabase().
            initDatabase();
        }catch(Exception e)
        {Global.error(e);}


        return view;
    }

    /**
     * Called again after every query so the dropdown shows the current suggestions list;
     * setThreshold(1) lets the dropdown appear after a single character.
     */
    public final void setupAdapter()
    {
        adapter = new ArrayAdapter<String>(getActivity(),R.layout.my_autocom,suggestions){
            // suggestions already holds the words that contain the text, so the box's filter
            // keeps them all instead of only those that start with it.
            @Override
            public Filter getFilter() {
                // The results carry only the list size and publishResults does nothing, so the
                // rows stay in the sorted order the text watcher gave them.
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults results = new FilterResults();
                        results.count = suggestions.size();
                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                    }
                };
            }
        };
        searchBox.setThreshold(1);
        searchBox.setAdapter(adapter);
    }
    public final void setupListeners(View view) {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                //Get setText() as empty and initialize.
                translateView.setText("");
                // Lowercasing matters because the Cyrillic list holds only lowercase letters:
                // typing "Сайн" becomes "сайн", whose first letter "с" is found in the list.
                currentWord = s.toString().toLowerCase().trim();
                if(Global.isDataExist(currentWord)) {
                    //Setting is visible or invisible.
                    clearButton.setVisibility(View.VISIBLE);



                    // Only the first character picks the table; anything not in the list, such as
                    // Hangul, Latin letters or digits, goes to the Korean branch.
                    if(Arrays.asList(cyrillicLetters).contains(currentWord.substring(0,1))){
                        //If currentWord starts with a Cyrillic letter, look up Mongolian suggestions.
                        database = dbHelper.getReadableDatabase();
                        //For executing sql query.
                        cursor=database.rawQuery("SELECT monWord FROM MonWord WHERE monWord LIKE ?;", new String[]{"%"+currentWord+"%"});
                        // Cleared before filling so suggestions from the previous keystroke don't
                        // remain; the pattern wraps the text in % on both sides, so "ай" matches
                        // "сайн" where it appears mid-word.
                        suggestions.clear();
                        while (cursor.moveToNext()) {
                            suggestions.add(cursor.getString(0));
                            //Cursor value add to array list instance.
                        }

                    }
                    else{
                        //Otherwise look up Korean suggestions.
                        database = dbHelper.getReadableDatabase();
                        cursor=database.rawQuery("SELECT korWord FROM KorWord WHERE korWord LIKE ?;", new String[]{"%"+currentWord+"%"});
                        suggestions.clear();
                        while(cursor.moveToNext()){
                            suggestions.add(cursor.getString(0));
                        }
                    }
                    // Both branches end here, so the cursor and handle are closed before the
                    // adapter is rebuilt.
                    cursor.close();
                    database.close();
                    // The queries have no ORDER BY, so sorting here is what gives the dropdown its
                    // alphabetical order.
                    Collections.sort(suggestions);
                    setupAdapter();

                }
                else{
                    // Empty or whitespace-only text hides the clear button and runs no query;
                    // initDatabase relies on this when it blanks the box before dbHelper exists.
                    clearButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View itemView, int index, long id) {
                // Choosing a suggestion puts its text into the box, and the text watcher stores it
                // in currentWord before this runs, so the queries below look up the chosen word by
                // exact match.
                hideKeyboard(HomeFragment.this);
                //Defines which method call when adapter view triggered.
                translateView.setText("");

                if(Arrays.asList(cyrillicLetters).contains(currentWord.substring(0,1))){
                    //Mongolian word: show its Korean translations.
                    database = dbHelper.getReadableDatabase();
                    // Each dicReal row links one Mongolian id to one Korean id, so a word with
                    // three Korean translations yields three rows, shown as 1., 2. and 3.
                    cursor=database.rawQuery("SELECT KorWord.korWord, KorWord.korLatin FROM dicReal INNER JOIN MonWord ON MonWord.monID=dicReal.monID inner join KorWord on  KorWord.korID = dicReal.korID WHERE MonWord.monWord=?;", new String[]{currentWord});
                    count=0;
                    while(cursor.moveToNext()){
                        count++;
                        // Each match repeats the searched word after its number, then gives an
                        // indented translation with its korLatin form between slashes.
                        translateView.append(count + ". " + currentWord + "\n\t ");
                        translateView.append(cursor.getString(0) + "  /"+cursor.getString(1) + "/\n\n");
                    }
                    cursor.close();
                    database.close();
                }


                else{
                    database = dbHelper.getReadableDatabase();
                    // Reverse direction: a Korean word yields only Mongolian words, with no
                    // romanized column.
                    cursor=database.rawQuery("SELECT MonWord.monWord FROM dicReal INNER JOIN MonWord ON MonWord.monID=dicReal.monID inner join KorWord on  KorWord.korID = dicReal.korID WHERE KorWord.korWord=?;", new String[]{currentWord});
                    count=0;
                    while(cursor.moveToNext()){
                        count++;
                        translateView.append(count + ". " + currentWord + "\n\t ");
                        translateView.append(cursor.getString(0) + "\n\n");
                    }
                    cursor.close();
                    database.close();
                }
            }
        });
        //Search box: translate the typed word on the search action.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Actions other than the IME search action are passed on by returning false.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchBox.dismissDropDown();
                    hideKeyboard(HomeFragment.this);
                    translateView.setText("");
                    // An empty currentWord skips the lookup but the action is still consumed; the
                    // substring(0,1) below needs at least one character.
                    if(currentWord.length() != 0){
                        if(Arrays.asList(cyrillicLetters).contains(currentWord.substring(0,1))){
                            database = dbHelper.getReadableDatabase();
                            cursor=database.rawQuery("SELECT KorWord.korWord, KorWord.korLatin FROM dicReal INNER JOIN MonWord ON MonWord.monID=dicReal.monID inner join KorWord on  KorWord.korID = dicReal.korID WHERE MonWord.monWord=?;", new String[]{currentWord});
                            count=0;
                            while(cursor.moveToNext()){
                                count++;
                                translateView.append(count + ". " + currentWord + "\n\t ");
                                translateView.append(cursor.getString(0) + "  /"+cursor.getString(1)+"/\n\n");
                            }
                            cursor.close();
                            database.close();
                            // count is still 0 only when the join returned no row, so a not-found
                            // message is shown instead of translations.
                            if(count==0){
                                translateView.append("Хайсан үг олдсонгүй!!\n");
                            }
                        }
                        else{
                            database = dbHelper.getReadableDatabase();
                            cursor=database.rawQuery("SELECT MonWord.monWord FROM dicReal INNER JOIN MonWord ON MonWord.monID=dicReal.monID inner join KorWord on  KorWord.korID = dicReal.korID WHERE KorWord.korWord=?;", new String[]{currentWord});
                            count=0;
                            while(cursor.moveToNext()){
                                count++;
                                translateView.append(count + ". " + currentWord + "\n\t ");
                                translateView.append(cursor.getString(0) + "\n\n");
                            }
                            cursor.close();
                            database.close();
                            if(count==0){
                                translateView.append("찾은 단어가 없습니다!!\n");
                            }

                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // button clear listenre.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear.
                searchBox.setText("");
                // Setting empty text fires the watcher, which hides the clear button and leaves
                // currentWord empty.
                translateView.setText("");
            }
        });

        // button check listenre.
        view.findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // my list set get the current word word into my list.
                if(Global.isDataExist(currentWord))
                {
                    // get save words.
                    Set<String> set = Global.getSaveWord(getActivity());
                    // check is currentWord word already exist into my list.
                    if(set.contains(currentWord)){
                        Toast.makeText(getActivity(), "Alredy added word..",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(getActivity(), "Word added to my list..",Toast.LENGTH_SHORT).show();
                        // The word is added to the set read from preferences and the whole set is
                        // written back, replacing the stored entry.
                        set.add(currentWord);
                        Global.setSaveWord(getActivity(), set);
                    }

                }
            }
        });
    }
    /**
     * Does nothing when no view has focus; otherwise it drops focus and asks the input method
     * manager to hide the keyboard for that view's window.
     */
    public static void hideKeyboard(HomeFragment fragment)
    {
        View view = fragment.getActivity().getCurrentFocus();
        if(view != null)
        {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null)
            {
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        }
    }
    //Using this initDatabase() implements in onCreateView to connect database.
    public final void initDatabase()
    {
        //Refresh search box
        searchBox.setText("");
        // createDataBase makes sure the file exists at the current version, copying it from assets
        // if needed; openDataBase then keeps one read-only handle in dbHelper.database, which
        // onDestroyView releases through dbHelper.close().
        dbHelper = new DataBaseHelper(getActivity());
        dbHelper.createDataBase();
        try{
            dbHelper.openDataBase();
        } catch(SQLException sqle) {
            // Rethrown unchanged, so it reaches the catch in onCreateView and is printed there.
            throw sqle;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Release the handles that initDatabase opened.
        dbHelper.close();
    }

}

package com.ixravel.mon_kordictionary;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class Global {
    public static boolean isDataExist(String word){
        // Null, empty and whitespace-only strings count as no data; " a " counts as data.
        if(word != null && word.trim().length() >0)
            return true;
        return false;
    }
    public static void error(Exception ex){
        ex.printStackTrace();
    }
    // clear saveWord.
    public static void clearSaveWord(Context context){
        //Context.MODE_PRIVATE is permission code for this xml file.
        SharedPreferences preference = context.getSharedPreferences("SAVE_WORD", Context.MODE_PRIVATE);
        //preference edit start.
        SharedPreferences.Editor editor = preference.edit();
        //clear operation.
        editor.remove("saved_words");
        editor.apply();
    }
    //Returns the saved words.
    public static Set<String> getSaveWord(Context context){
        SharedPreferences preference = context.getSharedPreferences("SAVE_WORD", Context.MODE_PRIVATE);
        //returns the stored set, or an empty set if none is stored.
        return preference.getStringSet("saved_words", new HashSet<String>());
    }
    //Stores the saved words.
    public static void setSaveWord(Context context, Set<String> set){
        SharedPreferences preference = context.getSharedPreferences("SAVE_WORD", Context.MODE_PRIVATE);
        //preference edit start.
        SharedPreferences.Editor editor = preference.edit();
        //set operation for - target data determine.
        editor.clear();
        editor.putStringSet("saved_words", set);
        editor.apply();
    }
}

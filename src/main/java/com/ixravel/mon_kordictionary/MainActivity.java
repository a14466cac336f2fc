/*
 * Shows one screen at a time in the activity's content area and switches between the search screen
 * and the saved-word list when the action bar's search or list item is chosen. Both screens are
 * shown through showFragment, which replaces whatever fragment is in android.R.id.content, so only
 * one is attached at a time. No layout is set here, so the fragment's view fills the whole content
 * frame.
 */
package com.ixravel.mon_kordictionary;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app opens on the search screen.
        if(savedInstanceState == null)
            showFragment(new HomeFragment(), HomeFragment.TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_search)
        {
            // A new HomeFragment is built each time, so choosing search while already on it gives
            // a fresh, empty search screen.
            showFragment(new HomeFragment(), HomeFragment.TAG);
            return true;
        }
        if (item.getItemId() == R.id.action_list)
        {
            showFragment(new ListFragment(), ListFragment.TAG);
            return true;
        }
        // Other items, such as ListFragment's clear, go on to the fragments.
        return super.onOptionsItemSelected(item);
    }

    //Replaces the shown screen with the given fragment.
    public final void showFragment(Fragment fragment, String tag)
    {
        // commit() runs later on the main looper, so the new fragment's views do not exist right
        // after this call returns.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .commit();
    }
}

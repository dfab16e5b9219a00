/*
 * Hosts every screen in the R.id.flContent container. Fragments ask it to set the action bar title
 * and to open a screen described by a QueueItem. It builds that fragment by reflection and swaps
 * it in with a back-stack entry. Back and the home arrow both pop one entry, and the activity
 * closes only when the stack is empty.
 */
package com.dalrinex.base.core.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import com.dalrinex.base.R;
import com.dalrinex.base.core.queue.QueueItem;
import com.dalrinex.base.options.OptionsFragment;

import java.util.List;

/**
 * The launcher: shows the main menu, then opens each queued screen on the back stack, tagged with
 * its fragment's simple class name.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Runs only on a first start: after recreation the framework restores the fragments
        // itself, and adding another would stack a second menu.
        if (savedInstanceState == null) {
            Bundle b = new Bundle();
            b.putInt("Option", 0);
            Fragment f = new OptionsFragment();
            f.setArguments(b);
            getFragmentManager().beginTransaction().add(R.id.flContent, f).commit();
        }
    }

    public void setTitleAndHome(String title, boolean home) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setTitle(title);
            bar.setDisplayHomeAsUpEnabled(home);
        }
    }

    public Boolean processActionQueue(QueueItem item) {
        try {
            // The fragment class needs a public no-argument constructor. If reflection fails,
            // false is returned and nothing changes on screen.
            Fragment f = item.fragmentClass.newInstance();
            f.setArguments(item.arguments);
            // The simple class name serves as both the fragment tag and the back-stack name, which
            // popToFragment relies on.
            String tag = item.fragmentClass.getSimpleName();
            getFragmentManager().beginTransaction()
                    .replace(R.id.flContent, f, tag)
                    .addToBackStack(tag)
                    .commit();
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public void processActionQueues(List<QueueItem> items) {
        for (QueueItem item : items) {
            processActionQueue(item);
        }
    }

    public void popToFragment(String tag) {
        // Flag 0 pops the entries above the latest one with this name but keeps that one; an
        // unknown name pops nothing.
        getFragmentManager().popBackStack(tag, 0);
    }

    public void popFragment() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

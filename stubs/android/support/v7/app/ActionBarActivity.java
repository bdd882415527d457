// Stand-in for appcompat-v7's ActionBarActivity (not served here); only what the app calls.
// It is a plain support-v4 FragmentActivity whose action bar is the framework one.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    /** The framework action bar wrapped, or null when the theme gives none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.frameworkBar != bar) {
            supportActionBar = new ActionBar(bar);
        }
        return supportActionBar;
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}

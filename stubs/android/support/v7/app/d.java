/*
 * Stand-in for the support library's activity base under its shortened name (android.support.v7.app.d),
 * built on the framework Activity. Only the members the app calls.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.s;

public class d extends Activity {

    public s getSupportFragmentManager() {
        return new s(getFragmentManager());
    }

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}

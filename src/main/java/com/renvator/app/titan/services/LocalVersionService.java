/*
 * Tracks the version of the installed content as an int in the app's private shared preferences
 * under "current_version". It compares that version with a remote one to decide between first
 * initialization, update and no action.
 */
package com.renvator.app.titan.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvator.app.titan.R;

public class LocalVersionService {

    public Context context;
    /**
     * Returned by getCurrentVersion when nothing has been saved yet. saveCurrentVersion refuses to
     * store it.
     */
    public static int NEED_INIT = -1;
    public static int NEED_UPDATE = 1;
    public static int UP_TO_DATE = 2;

    public LocalVersionService(Context context) {
        this.context = context;
    }

    private String getSharedPreferenceKey() {
        return "current_version";
    }

    /**
     * A stored 3 against a remote 5 gives NEED_UPDATE. A stored 5 against a remote 5 or 4 gives
     * UP_TO_DATE.
     */
    public int checkVersionState(int remoteVersion) {
        int currentVersion = getCurrentVersion();
        if (currentVersion == NEED_INIT) {
            return NEED_INIT;
        }
        else if (currentVersion < remoteVersion) {
            return NEED_UPDATE;
        } else {
            return UP_TO_DATE;
        }
    }

    public int getCurrentVersion() {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getInt(getSharedPreferenceKey(), NEED_INIT);
    }

    public void saveCurrentVersion(int version) {
        if (version != NEED_INIT) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(getSharedPreferenceKey(), version);
            // apply writes asynchronously, but later reads through the same preferences see the
            // new value.
            editor.apply();
        }
    }
}

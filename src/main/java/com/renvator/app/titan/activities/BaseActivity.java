/*
 * Reports each activity's start and stop to the analytics instance that App creates at launch,
 * before the framework's own onStart and onStop handling runs.
 */
package com.renvator.app.titan.activities;

import android.support.v7.app.AppCompatActivity;

import com.renvator.app.titan.App;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onStart() {
        App.analytics.reportActivityStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        App.analytics.reportActivityStop(this);
        super.onStop();
    }
}

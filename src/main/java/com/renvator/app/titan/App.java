package com.renvator.app.titan;

import android.app.Application;

import com.a.b.s;
import com.a.b.t;
import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.k;

/**
 * Holds the two analytics objects in static fields so activities can reach them as App.analytics
 * without a cast.
 */
public class App extends Application {

    public static k tracker;
    public static g analytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // For image handling.
        t.a_2 builder = new t.a_2(this);
        builder.a(new s(this, Integer.MAX_VALUE));
        t.a(builder.a());

        // Google Analytics Tracker.
        analytics = g.a(this);
        analytics.b(false);
        analytics.a(1800);
        analytics.a(this);
        // The tracker id comes from a string resource.
        tracker = analytics.a(getString(R.string.ga_tracker_id));
        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
    }
}

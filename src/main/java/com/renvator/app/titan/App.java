/*
 * Sets up process-wide services when the application process starts: a Picasso singleton for image
 * loading, and a Google Analytics instance and tracker. These are held in static fields that
 * activities read for reporting, and they stay null until this onCreate has run.
 */
package com.renvator.app.titan;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class App extends Application {

    public static Tracker tracker;
    public static GoogleAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // For image handling.
        Picasso.Builder builder = new Picasso.Builder(this);
        // The second argument is the disk cache size in bytes, so the HTTP image cache is capped
        // only at Integer.MAX_VALUE, about 2 GB.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso.setSingletonInstance(builder.build());

        // Google Analytics Tracker.
        analytics = GoogleAnalytics.getInstance(this);
        analytics.setDryRun(false);
        // Queued hits are sent in batches every 1800 seconds (30 minutes).
        analytics.setLocalDispatchPeriod(1800);
        analytics.enableAutoActivityReports(this);
        tracker = analytics.newTracker(getString(R.string.ga_tracker_id));
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }
}

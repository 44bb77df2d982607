/*
 * Stand-in for the analytics service under its shortened name (com.google.android.gms.analytics.g).
 * It sends nothing: g.a(Context) gives the instance, a(String) a tracker, a(Activity) and c(Activity)
 * mark an activity's start and stop.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class g {

    private static final g INSTANCE = new g();

    public static g a(Context context) {
        return INSTANCE;
    }

    public void b(boolean dryRun) {
    }

    public void a(int dispatchPeriodSeconds) {
    }

    public k a(String trackingId) {
        return new k();
    }

    public void a(Activity activity) {
    }

    public void c(Activity activity) {
    }
}

/*
 * Stand-in for the analytics tracker under its shortened name (com.google.android.gms.analytics.k).
 * It sends nothing.
 */
package com.google.android.gms.analytics;

public class k {

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }
}

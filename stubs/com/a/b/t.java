/*
 * Stand-in for the image loader under its shortened name (com.a.b.t): the builder t.a_2 takes a
 * downloader and builds a loader, and t.a(t) installs the single instance. Nothing in the app loads
 * images, so it only keeps what it is given.
 */
package com.a.b;

import android.content.Context;

public class t {

    private static t singleton;

    private final Context context;
    private final s downloader;

    t(Context context, s downloader) {
        this.context = context;
        this.downloader = downloader;
    }

    public static void a(t loader) {
        singleton = loader;
    }

    public static class a_2 {
        private final Context context;
        private s downloader;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(s downloader) {
            this.downloader = downloader;
            return this;
        }

        public t a() {
            return new t(context, downloader);
        }
    }
}

/*
 * Stand-in for the image loader's downloader under its shortened name (com.a.b.s): keeps its context
 * and maximum cache size.
 */
package com.a.b;

import android.content.Context;

public class s {

    private final Context context;
    private final long maxSize;

    public s(Context context, long maxSize) {
        this.context = context;
        this.maxSize = maxSize;
    }
}

package com.renvator.app.titan.util;

import android.os.AsyncTask;

public class AsyncTaskHelper {

    /**
     * Runs the task off the main thread on the shared pool, so tasks do not wait for each other.
     */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

}

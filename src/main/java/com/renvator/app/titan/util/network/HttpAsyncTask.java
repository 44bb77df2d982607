/*
 * Runs a subclass's blocking callApi off the main thread through an AsyncTask and reports back on
 * the UI thread. run first calls onStart synchronously, then passes the same params to
 * AsyncTaskHelper.execute. GetTask records whether callApi threw an IOException. onPostExecute
 * then sends the result either to onSuccessInUiThread or as the exception message to
 * onErrorInUiThread, and finishes with onComplete.
 */
package com.renvator.app.titan.util.network;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.renvator.app.titan.util.AsyncTaskHelper;

import java.io.IOException;

public abstract class HttpAsyncTask {

    public abstract Object callApi(Object... params) throws IOException;

    public abstract void onStart(Object... params);

    public abstract void onSuccessInUiThread(Object responseObj);

    public abstract void onErrorInUiThread(String errorMessage);

    public abstract void onComplete(Object... params);

    public void run(Object... params) {
        onStart(params);
        AsyncTaskHelper.execute(new GetTask(), params);
    }

    @SuppressLint("StaticFieldLeak")
    private class GetTask extends AsyncTask<Object, Void, Object> {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards. It
         * decides whether result is treated as the response or cast to a String message.
         */
        private boolean mSuccess = true;

        @Override
        protected Object doInBackground(Object... params) {
            Object result;
            try {
                result = callApi(params);
                mSuccess = true;
            } catch (IOException e) {
                mSuccess = false;
                result = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {

            if (mSuccess) {
                onSuccessInUiThread(result);
            } else {
                onErrorInUiThread((String) result);
            }

            // Called after either branch, but with no arguments rather than the original params.
            onComplete();
        }
    }

}

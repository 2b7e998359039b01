// Stand-in for Facebook's GraphRequestAsyncTask: sends one GraphRequest in the background.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

/**
 * Extends Thread, where the library's class extends AsyncTask.
 */
public class GraphRequestAsyncTask extends Thread {
    private final GraphRequest request;

    GraphRequestAsyncTask(GraphRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        GraphResponse response = request.executeAndWait();
        GraphRequest.Callback callback = request.getCallback();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }
    }
}

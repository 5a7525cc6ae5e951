/*
 * Runs KeyStoreHelper.init with the context on a background thread, then calls the listener's
 * onStateChanged on the main thread. The listener therefore runs only after init returns. The
 * string arguments are ignored and the result is always null.
 */
package com.milalia.eptt.android.service;

import android.content.Context;
import android.os.AsyncTask;

import app.keystore.KeyStoreHelper;

public final class StartupTask extends AsyncTask<String, Void, String> {
    public final Context context;

    public StartupTask(Context context, AudioStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final AudioStateListener listener;

    @Override
    public final String doInBackground(String... strings) {
        KeyStoreHelper.init(this.context);
        return null;
    }

    @Override
    public final void onPostExecute(String result) {
        this.listener.onStateChanged();
    }

    @Override
    public final void onPreExecute() {
    }
}

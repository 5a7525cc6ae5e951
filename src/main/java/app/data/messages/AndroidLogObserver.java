/*
 * Forwards debugger messages to Android's Log under TAG: s, event and i at info level, w at
 * warning, e and exception at error, exception with the throwable.
 */
package app.data.messages;

import android.util.Log;

import com.milalia.eptt.jcommon.Debugger;

public final class AndroidLogObserver implements Debugger.Observer {
    /**
     * Not final, so reassigning it retags every later message.
     */
    public static String TAG = "ESCHAT";

    @Override
    public final void s(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public final void event(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public final void i(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public final void w(String msg) {
        Log.w(TAG, msg);
    }

    @Override
    public final void e(String msg) {
        Log.e(TAG, msg);
    }

    @Override
    public final void exception(String msg, Throwable exception) {
        Log.e(TAG, msg, exception);
    }
}

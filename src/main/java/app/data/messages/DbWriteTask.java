/*
 * Encrypts a byte array with the keystore key "dbkey" and writes it to a private app file, then
 * reports the outcome through the DbObserver held in arg1's ref. Success submits a ServiceCallTask
 * on that observer's GroupStore queue; failure calls onError with 0 when the key or file is
 * unavailable and 1 when writing fails. Each outcome clears arg1's listeners before reporting.
 */
package app.data.messages;

import android.content.Context;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;

import app.call.dispatch.CallEventDispatcher;
import app.keystore.KeyStoreHelper;
import app.listcontrol.GroupStore;
import app.listcontrol.DbObserver;
import app.listcontrol.ServiceCallTask;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// Two unrelated tasks share this class; kind selects which one runs.
public final class DbWriteTask implements Runnable {
    /**
     * Only 0 is set by the shown constructor, so run takes case 0.
     */
    public final int kind;

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Parameters map to fields of the same name, so arg2 supplies the service that opens the file
     * and arg1 the observer side.
     */
    public DbWriteTask(CallEventDispatcher arg2, CallEventDispatcher arg1, String arg3, byte[] arg4) {
        this.kind = 0;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String fileName = (String)arg3;
                byte[] encrypted = KeyStoreHelper.encryptBytes("dbkey", (byte[])arg4);
                if (encrypted == null) { // tag: no key or encrypt fail
                    ((CallEventDispatcher)arg1).listeners = null;
                    ((DbObserver) ((CallEventDispatcher)arg1).ref).onError(0, "no key or encrypt failed");
                    return;
                }

                // MODE_PRIVATE replaces any existing file content instead of appending, and
                // try-with-resources closes the stream whichever way the block exits.
                try (FileOutputStream fos=((ESChatService) ((CallEventDispatcher)arg2).service).openFileOutput(fileName, Context.MODE_PRIVATE)) {
                    fos.write(encrypted);
                    ((CallEventDispatcher)arg1).listeners = null;
                    GroupStore controller = ((DbObserver) ((CallEventDispatcher)arg1).ref).controller;
                    controller.taskQueue.submit(new ServiceCallTask(0, controller));
                } catch (FileNotFoundException fnfe) { //tag: no file or key
                    // This handler runs ahead of the IOException one because FileNotFoundException
                    // is its subclass; here the file could not be opened.
                    Debugger.e("RDB", "DB: Writer.run: open: " + fileName, fnfe);
                    ((CallEventDispatcher)arg1).listeners = null;
                    ((DbObserver) ((CallEventDispatcher)arg1).ref).onError(0, "no file or key");
                } catch (IOException ioe) { //tag: write fail
                    Debugger.e("RDB", "DB: Writer.run: write: " + fileName, ioe);
                    ((CallEventDispatcher)arg1).listeners = null;
                    ((DbObserver) ((CallEventDispatcher)arg1).ref).onError(1, ioe.toString());
                }
                break;
            }
        }
    }
}

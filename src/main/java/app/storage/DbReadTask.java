package app.storage;

import app.call.dispatch.CallEventDispatcher;
import app.keystore.KeyStoreHelper;
import app.listcontrol.DbObserver;
import app.listcontrol.GroupStore;
import app.listcontrol.ServiceEventTask;

import com.milalia.eptt.jcommon.Debugger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads one stored list file back on its own thread: the counterpart of the list store's writer
 * (DbWriteTask kind 0), which keeps each list encrypted with the "dbkey" key in a private app
 * file. The decrypted bytes go to the list controller's queue (ServiceEventTask 1: the current
 * state's onFileLoaded); a missing file, a read failure or a failed decryption goes to the
 * controller's DbObserver as error 0, as the writer reports its failures. Either way the owner's
 * busy mark (its host) is cleared first, so the next load may start.
 */
public final class DbReadTask implements Runnable {
    /** Holds this task as its busy mark while it runs. */
    public final CallEventDispatcher owner;
    /** Its ref is the list controller's DbObserver. */
    public final CallEventDispatcher target;
    public final String fileName;
    public final int kind;

    public DbReadTask(CallEventDispatcher owner, CallEventDispatcher target, String fileName, int kind) {
        this.owner = owner;
        this.target = target;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public void run() {
        DbObserver observer = (DbObserver) target.ref;
        GroupStore store = observer.controller;
        byte[] data;
        // The list files are the service's, as DbWriteTask writes them (the dispatcher's service).
        try (FileInputStream in = ((android.content.Context) owner.service).openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (FileNotFoundException e) {
            Debugger.i("RDB", "DB: Reader.run: no file " + fileName);
            owner.host = null;
            observer.onError(0, "no file");
            return;
        } catch (IOException e) {
            Debugger.e("RDB", "DB: Reader.run: read: " + fileName, e);
            owner.host = null;
            observer.onError(0, "read failed");
            return;
        }
        byte[] plain = KeyStoreHelper.decryptBytes("dbkey", data);
        owner.host = null;
        if (plain == null) {
            observer.onError(0, "no key or decrypt failed");
            return;
        }
        store.taskQueue.post(new ServiceEventTask(store, 1, plain));
    }
}

package app.data.messages;

import android.content.Context;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;

import app.call.dispatch.CallEventDispatcher;
import app.keystore.KeyStoreHelper;
import listcontrol.DbController;
import app.listcontrol.DbObserver;
import app.listcontrol.ServiceCallTask;
import menus.MenuItemData;
import menus.MenuItemKey;
import menus.MenuPopupEntry;
import menus.MenuPopupHelper;
import callbacks.PendingMapCall;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// Two unrelated tasks share this class; kind selects which one runs.
public final class DbWriteTask implements Runnable {
    public final int kind;

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public DbWriteTask(CallEventDispatcher arg2, CallEventDispatcher arg1, String arg3, byte[] arg4) {
        this.kind = 0;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Fields are stored in a shuffled layout: PendingMapCall goes to arg4, the entry to arg1, the
     * item to arg2 and the key to arg3. run() reads them back in that layout.
     */
    public DbWriteTask(final PendingMapCall arg1, final MenuPopupEntry arg2, final MenuItemData arg3, final MenuItemKey arg4) {
        this.kind = 1;
        this.arg4 = arg1;
        this.arg1 = arg2;
        this.arg2 = arg3;
        this.arg3 = arg4;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 encrypts the arg4 bytes with the "dbkey" key-store entry and writes them
                // to the private app file named by arg3.
                String fileName = (String)arg3;
                byte[] encrypted = KeyStoreHelper.encryptBytes("dbkey", (byte[])arg4);
                // Every outcome clears arg1's listeners before reporting, whether the write
                // succeeded or failed.
                if (encrypted == null) { // tag: no key or encrypt fail
                    ((CallEventDispatcher)arg1).listeners = null;
                    ((DbObserver) ((CallEventDispatcher)arg1).ref).onError(0, "no key or encrypt failed");
                    return;
                }

                // MODE_PRIVATE replaces any existing file with this name.
                try (FileOutputStream fos=((ESChatService) ((CallEventDispatcher)arg2).service).openFileOutput(fileName, Context.MODE_PRIVATE)) {
                    fos.write(encrypted);
                    ((CallEventDispatcher)arg1).listeners = null;
                    DbController controller = ((DbObserver) ((CallEventDispatcher)arg1).ref).controller;
                    // On success the controller's queue gets a ServiceCallTask, and onError is not
                    // called.
                    controller.queue.submit(new ServiceCallTask(0, controller));
                } catch (FileNotFoundException fnfe) { //tag: no file or key
                    Debugger.e("RDB", "DB: Writer.run: open: " + fileName, fnfe);
                    ((CallEventDispatcher)arg1).listeners = null;
                    ((DbObserver) ((CallEventDispatcher)arg1).ref).onError(0, "no file or key");
                } catch (IOException ioe) { //tag: write fail
                    // Write failures report code 1 with the exception text. The two earlier
                    // failures report code 0.
                    Debugger.e("RDB", "DB: Writer.run: write: " + fileName, ioe);
                    ((CallEventDispatcher)arg1).listeners = null;
                    ((DbObserver) ((CallEventDispatcher)arg1).ref).onError(1, ioe.toString());
                }
                break;
            }
            default: {
                final MenuPopupEntry arg2 = (MenuPopupEntry)this.arg1;
                // Kind 1 hides the entry's menu only when an entry was given. suppressUpdate is
                // raised on the helper for just that call.
                if (arg2 != null) {
                    final PendingMapCall arg3 = (PendingMapCall)this.arg4;
                    ((MenuPopupHelper) arg3.popupHelper).suppressUpdate = true;
                    arg2.menu.setVisible(false);
                    ((MenuPopupHelper) arg3.popupHelper).suppressUpdate = false;
                }
                final MenuItemData arg4 = (MenuItemData)this.arg2;
                // arg2 must be non-null even when the entry is null. Only an enabled item with a
                // submenu is dispatched.
                if (arg4.isEnabled() && arg4.hasSubMenu()) {
                    ((MenuItemKey)arg3).dispatchItem(arg4, null, 4);
                    break;
                }
                break;
            }
        }
    }
}

package app.gms;

import app.call.dispatch.CallEventDispatcher;
import app.listcontrol.DbObserver;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Work that runs on its own thread when a list load finds the store's reader busy; kind selects
 * what runs on target.
 * <ul>
 * <li>10: target is the store's CallEventDispatcher (its host is the running DbReadTask, its ref
 * the list controller's DbObserver). The load that could not start is reported to the observer
 * as a failed read (error 0, as DbReadTask reports its read failures), so the store leaves its
 * loading state.</li>
 * </ul>
 */
public final class GmsFailure implements Runnable {
    public final int kind;
    public final Object target;

    public GmsFailure(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                CallEventDispatcher dispatcher = (CallEventDispatcher) target;
                Debugger.i("RDB", "DB: Reader busy, load not started");
                ((DbObserver) dispatcher.ref).onError(0, "busy");
                return;
            }
        }
    }
}

package tasks;

import com.milalia.eptt.android.common.sonim.SonimSpccManager;

import spcc.SpccServiceManager;

/**
 * A task run on its own thread, picked by kind, with its target and a flag:
 * 1 the SPCC service connection state captured when SonimSpccManager was built (target = the
 *   SpccServiceManager, flag = connected): the service's Sonim manager hears it, and through it
 *   its listeners, off the constructor's thread (as the CSM library's notifyListener does).
 */
public final class CallTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public CallTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                SonimSpccManager manager = ((SpccServiceManager) target).sonimManager;
                if (manager != null) {
                    manager.onServiceConnectionResult(flag);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("CallTask kind " + kind);
        }
    }
}

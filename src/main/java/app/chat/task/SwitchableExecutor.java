/*
 * Executor whose kind picks where tasks run: kind 0 runs each one at once on the calling thread,
 * any other kind hands it to the architecture components disk I/O executor.
 */
package app.chat.task;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

final public class SwitchableExecutor implements Executor {
    public final int kind;

    public SwitchableExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                runnable.run();
                return;
            default:
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
        }
    }
}

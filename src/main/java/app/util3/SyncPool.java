/*
 * Wraps LruCache2's acquire and release so that each runs while holding a single private lock,
 * which keeps the two calls from overlapping across threads.
 */
package app.util3;

import pool.LruCache2;

import checks.Intrinsics;

/**
 * A synchronized pool, this uses a coarse lock around acquire and release.
 */
public final class SyncPool extends LruCache2 {

    /**
     * A dedicated object, so code that locks on the pool itself does not block these calls.
     */
    public final Object lock;

    public SyncPool(int size) {
        super(size);
        this.lock = new Object();
    }

    @Override
    public final Object acquire() {
        Object instance;
        synchronized (this.lock) {
            instance = super.acquire();
        }
        return instance;
    }

    @Override
    public final boolean release(Object obj) {
        Intrinsics.checkNotNullParameter("instance", obj);
        boolean released;
        synchronized (this.lock) {
            released = super.release(obj);
        }
        return released;
    }
}

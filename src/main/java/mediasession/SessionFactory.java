/*
 * create builds an s_2 from a new SyncPool of the given size, the caller's creator and one
 * ProxyFactory shared across calls.
 */
package mediasession;

import android.support.v4.media.session.s_2;

import app.util3.SyncPool;
import d2.ProxyFactory;

public abstract class SessionFactory
{
    public static final ProxyFactory defaultKey = new ProxyFactory(18);

    public static s_2 create(int size, ValueSupplier creator)
    {
        return new s_2(new SyncPool(size), creator, defaultKey);
    }
}

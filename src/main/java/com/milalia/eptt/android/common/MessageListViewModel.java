/*
 * Call entry subclass whose kind, as reported by getKind, is 1.
 */
package com.milalia.eptt.android.common;

public final class MessageListViewModel extends BaseCallEntry {
    @Override
    public final int getKind() {
        return 1;
    }
}

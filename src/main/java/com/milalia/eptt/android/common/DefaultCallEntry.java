/*
 * Plain call history entry whose kind is always 0.
 */
package com.milalia.eptt.android.common;

public final class DefaultCallEntry extends BaseCallEntry {

    @Override
    public int getKind() {
        return 0;
    }

}

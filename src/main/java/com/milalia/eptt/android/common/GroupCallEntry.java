package com.milalia.eptt.android.common;

/**
 * A recent group call (a recents row of type 1): the group's id and name, the originator kept
 * apart from the participants.
 */
public final class GroupCallEntry extends BaseCallEntry {
    @Override
    public int getKind() {
        // Kind 1 marks a group call entry.
        return 1;
    }
}

package com.milalia.eptt.core.common;

/** A do-not-disturb (block) change for one list entry: the entry and the new state. */
public class DndState {
    public List.Entry entry;
    public final boolean state;

    public DndState(List.Entry entry, boolean state) {
        this.entry = entry;
        this.state = state;
    }
}

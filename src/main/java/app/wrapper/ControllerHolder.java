/*
 * Keeps one ISpccService reference, set once in the constructor and final afterwards.
 */
package app.wrapper;

import app.aidl.ISpccService;

/**
 * Holds an ISpccService reference.
 */
public final class ControllerHolder {
    public final ISpccService controller;

    public ControllerHolder(ISpccService controller) {
        this.controller = controller;
    }
}

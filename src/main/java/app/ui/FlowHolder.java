/*
 * Holds one CallbackDispatcher, fixed at construction, in its public flow field.
 */
package app.ui;

import app.contactlist.CallbackDispatcher;

public final class FlowHolder {

    public final CallbackDispatcher flow;

    public FlowHolder(CallbackDispatcher callbackDispatcher) {
        this.flow = callbackDispatcher;
    }
}

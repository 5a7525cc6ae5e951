/*
 * Acts on one active call when invoked, picked by actionId. Value 0 logs a rejected incoming alert
 * call, stops the alert timer, unlocks orientation and sets priority 15. Every other value only
 * sets priority 2. Each branch returns Unit.INSTANCE.
 */
package app.core;

import app.talnedor.helpers.CallUtilsKt;
import v2.OrientationStrategy;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceAction implements Function0 {

    public final int actionId;

    public ServiceAction(ActiveCall service, int actionId) {
        this.actionId = actionId;
        this.service = service;
    }

    public final ActiveCall service;

    @Override
    public final Object invoke() {
        switch (actionId) {
            case 0: {
                Debugger.i("DUC", "reject incoming alert call through no button");
                // The alert timer and orientation lock are released before the priority changes.
                CallUtilsKt.stopAlertTimer();
                OrientationStrategy.unlock();
                service.setPriority(15);
                return Unit.INSTANCE;
            }
            case 1: {
                service.setPriority(2);
                return Unit.INSTANCE;
            }
            default: {
                service.setPriority(2);
                return Unit.INSTANCE;
            }
        }
    }
}

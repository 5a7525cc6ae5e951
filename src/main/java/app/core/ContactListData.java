package app.core;

import kotlin.Unit;

/**
 * A dialog button action picked by kind (an R8 lambda merge); target is what it was built with:
 * 2 the fatal error dialog's button (target = the FatalErrorHandler): the app restarts at once
 * instead of waiting for the 3 s restart timer.
 */
public final class ContactListData implements kotlin.jvm.functions.Function0<Unit> {
    public final int kind;
    public final Object target;

    public ContactListData(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 2:
                ((FatalErrorHandler) target).restartApp();
                break;
            default:
                throw new IllegalArgumentException("ContactListData kind " + kind);
        }
        return Unit.INSTANCE;
    }
}

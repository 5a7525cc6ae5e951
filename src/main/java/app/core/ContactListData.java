package app.core;

import kotlin.Unit;

/**
 * A dialog button action picked by kind (an R8 lambda merge); target is what it was built with:
 * 2 the fatal error dialog's button (target = the FatalErrorHandler): the app restarts at once
 * instead of waiting for the 3 s restart timer.
 * 4 the channel list's RX priority manager's bound callback (target = the RxPriorityManager): once
 * the service is bound it applies the configuration, as its constructor does at once when already
 * bound.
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
            case 4:
                ((com.milalia.eptt.android.domain.channels.RxPriorityManager) target).applyConfig();
                break;
            default:
                throw new IllegalArgumentException("ContactListData kind " + kind);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Runs one domain step when invoked, picked by actionId. Values 1, 2 and 3 all return whatever
 * sendMessageAlertOp.invoke() returns. Value 0 and every other value set audio mode 5 on the
 * domain's context, dismiss the missed call and return Unit.INSTANCE.
 */
package app.core;

import android.content.Context;

import audio.ContextUtils;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.RecentListUseCaseImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DomainAction implements Function0 {

    public final int actionId;

    public DomainAction(DialogUseCase domain, int actionId) {
        this.actionId = actionId;
        this.domain = domain;
    }
    public final DialogUseCase domain;

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                DialogUseCase use = domain;
                Context context = use.context;
                // The mode is set before the missed call is dismissed; the cast that follows needs
                // recentListUseCase to be a RecentListUseCaseImpl, or it throws
                // ClassCastException.
                ContextUtils.setAudioMode(context, 5);
                ((RecentListUseCaseImpl) use.recentListUseCase).dismissMissedCall();
                return Unit.INSTANCE;
            case 1:
                return domain.sendMessageAlertOp.invoke();

            case 2:
                return domain.sendMessageAlertOp.invoke();

            case 3:
                return domain.sendMessageAlertOp.invoke();

            default:
                DialogUseCase use1 = domain;
                Context context1 = use1.context;
                ContextUtils.setAudioMode(context1, 5);
                ((RecentListUseCaseImpl) use1.recentListUseCase).dismissMissedCall();
                return Unit.INSTANCE;
        }
    }
}

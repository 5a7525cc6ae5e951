/*
 * Collects ESChatEvents and, for each SetConfigEvent, copies the configuration's display-name
 * setting into DisplayNameUseCase.displayNameUse. It then launches that use case's refresh
 * coroutine, flagged with whether the value changed. Other event types have no effect, and Unit is
 * returned in every normal case so collection continues.
 */
package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.coroutines.Continuation;

import app.events2.SetConfigEvent;

import app.events.FlowCollector;

import app.core.types.UnitObject;

/**
 * Updates the display name setting of {@link DisplayNameUseCase} when a new configuration arrives.
 */
public final class DisplayNameEventCollector implements FlowCollector {
    
    public final DisplayNameUseCase displayNameUseCase;
    
    public DisplayNameEventCollector(DisplayNameUseCase dnUseCase) {
        displayNameUseCase = dnUseCase;
    }
    
    @Override
    public final Object emit(Object value, Continuation completion) {
        ESChatEvent ctxCast = (ESChatEvent) value;
        if (ctxCast instanceof SetConfigEvent) {
            Configuration config = ((SetConfigEvent) ctxCast).configuration;
            DisplayNameUseCase dnUseCase = this.displayNameUseCase;
            
            if (config == null) {
                Debugger.w("DNUC", "upDateDisplayName null config");
            } else {
                boolean isDirty = false;
                // Negative values are ignored, and equal values leave the flag false. For example,
                // stored -1 and config 2 gives dirty true; a second config with 2 gives false.
                int newImplicitUse = config.displayName.use;
                if (newImplicitUse > -1) {
                    if (newImplicitUse != dnUseCase.displayNameUse) {
                        dnUseCase.displayNameUse = newImplicitUse;
                        isDirty = true;
                    }
                }
                Debugger.i("DNUC", "emitRefreshState refreshState=" + isDirty);
                // The refresh is launched even when nothing changed, in the use case's own scope
                // rather than the collector's.
                kotlinx.coroutines.BuildersKt.launch(dnUseCase, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DisplayNameUseCase$emitRefreshState$1(dnUseCase, isDirty, null));
            }
        }
        return UnitObject.INSTANCE;
    }
}

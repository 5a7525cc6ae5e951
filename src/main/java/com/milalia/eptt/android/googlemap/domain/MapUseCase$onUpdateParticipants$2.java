/*
 * Wraps a bound MapUseCase reference so that code expecting a one-argument function can build a
 * pin from a participant.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.core.common.Participant;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** The reference MapUseCase::createPinFromParticipant that onUpdateParticipants applies per new participant. */
public final class MapUseCase$onUpdateParticipants$2 extends FunctionReferenceImpl implements Function1 {

    public MapUseCase$onUpdateParticipants$2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object participant) {
        // The pin that createPinFromParticipant builds is returned to the caller, unlike the
        // update reference, which returns Unit. A non-Participant argument throws
        // ClassCastException.
        return ((MapUseCase) this.receiver).createPinFromParticipant((Participant) participant);
    }
}

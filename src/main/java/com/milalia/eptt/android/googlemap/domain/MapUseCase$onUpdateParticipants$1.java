/*
 * Wraps a bound MapUseCase reference so that code expecting a two-argument function can update a
 * pin from a participant.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.core.common.Participant;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** The reference MapUseCase::updatePinFromParticipant that onUpdateParticipants applies per kept pin. */
public final class MapUseCase$onUpdateParticipants$1 extends FunctionReferenceImpl implements Function2 {

    public MapUseCase$onUpdateParticipants$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * Both arguments arrive untyped and are cast to MapPin and Participant, so any other type
     * throws ClassCastException. The update's own result is dropped and Unit is returned.
     */
    @Override
    public Object invoke(Object pin, Object participant) {
        ((MapUseCase) this.receiver).updatePinFromParticipant((MapPin) pin, (Participant) participant);
        return Unit.INSTANCE;
    }
}

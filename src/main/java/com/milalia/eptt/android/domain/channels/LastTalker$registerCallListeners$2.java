package com.milalia.eptt.android.domain.channels;

import app.events.EventCollector;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that LastTalker.registerCallListeners launches: it collects the call events
 * one at a time, in order, and keeps the talker name per call (EventCollector kind 12) until the
 * job is cancelled.
 */
public final class LastTalker$registerCallListeners$2 implements Function2 {
    private final LastTalker lastTalker;

    public LastTalker$registerCallListeners$2(LastTalker lastTalker, Continuation<?> completion) {
        this.lastTalker = lastTalker;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return lastTalker.callEventListener.eventFlow.collect(new EventCollector(12, lastTalker), (Continuation) continuation);
    }
}

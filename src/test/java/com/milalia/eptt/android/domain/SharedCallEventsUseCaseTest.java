/*
 * Checks two use cases built on a Dispatcher. SharedCallEventsUseCase keeps the call-origin view
 * state in a field at once and emits it on viewStates once the main looper runs.
 * PttViewModelUseCase emits fragment pops and group entries on the scope it is given. Emissions
 * are read back through the flows' replay caches rather than through collectors.
 */
package com.milalia.eptt.android.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import app.dispatch.Dispatcher;
import app.viewstate.MapViewState;
import app.viewstate.UnknownViewState;
import com.milalia.eptt.core.common.GroupList;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedCallEventsUseCaseTest {

    @Test
    public void callOriginViewStateIsStoredAndShared() {
        SharedCallEventsUseCase useCase = new SharedCallEventsUseCase(new Dispatcher());
        // Before any call, the stored view state is UnknownViewState.
        assertSame(UnknownViewState.INSTANCE, useCase.viewState);

        useCase.setCallOriginViewState(MapViewState.INSTANCE);
        // Stored at once, before the emission runs on the main thread.
        assertSame(MapViewState.INSTANCE, useCase.viewState);
        // The emission is queued on the main thread, and idling the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle();

        // The replay cache holds exactly the one emitted view state.
        assertEquals(List.of(MapViewState.INSTANCE), useCase.viewStates.getReplayCache());
    }

    @Test
    public void pttViewModelSharesPopsAndGroupEntriesOnTheAppScope() {
        // A SupervisorJob-backed scope standing in for the application scope that the use case
        // launches on.
        CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
        PttViewModelUseCase useCase = new PttViewModelUseCase(new Dispatcher(), appScope);
        // Only the name is set; the replay cache must hold this same entry.
        GroupList.Entry entry = new GroupList.Entry();
        entry.name = "Dispatch";

        // A pop is recorded as the value true on fragmentPopped.
        useCase.setFragmentPopped();
        useCase.setGroupEntry(entry);
        // Both emissions run only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), useCase.fragmentPopped.getReplayCache());
        assertEquals(List.of(entry), useCase.groupEntry.getReplayCache());
    }
}

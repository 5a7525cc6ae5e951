/*
 * Checks that TabTitleUseCase pushes the tab title to titleFlow only when it differs from the last
 * value and keeps the latest value in title, and that subtitles go to subTitleFlow alone.
 * Emissions run on the main thread, so each test idles the main looper before asserting.
 */
package com.milalia.eptt.android.domain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.Dispatcher;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabTitleUseCaseTest {

    @Test
    public void titleIsEmittedOnlyWhenItChanges() {
        TabTitleUseCase useCase = new TabTitleUseCase(new Dispatcher());
        List<Object> seen = new ArrayList<>();
        FlowCollector<Object> collector = (value, continuation) -> {
            seen.add(value);
            return Unit.INSTANCE;
        };
        // Starting UNDISPATCHED on Main.immediate subscribes the collector on this thread before
        // any update is sent.
        Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().getImmediate()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (scope, continuation) -> useCase.titleFlow.collect(collector, continuation));

        useCase.updateTabTitle("Channels");
        // A repeat of the same title must not produce a second emission.
        useCase.updateTabTitle("Channels");
        useCase.updateTabTitle("Contacts");
        shadowOf(Looper.getMainLooper()).idle();

        // Three updates give two values: the repeated "Channels" is dropped.
        assertEquals(List.of("Channels", "Contacts"), seen);
        // The title field keeps the latest value.
        assertEquals("Contacts", useCase.title);
        job.cancel(null);
    }

    @Test
    public void subtitleGoesToItsOwnFlow() {
        TabTitleUseCase useCase = new TabTitleUseCase(new Dispatcher());
        // A subtitle update leaves titleFlow untouched, so its replay cache stays empty.
        useCase.updateSubTabTitle("3 online");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("3 online"), useCase.subTitleFlow.getReplayCache());
        assertEquals(List.of(), useCase.titleFlow.getReplayCache());
    }
}

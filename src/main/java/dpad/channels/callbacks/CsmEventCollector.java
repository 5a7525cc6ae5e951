/*
 * Collects ChannelSelectedEvent values from a flow and moves DpadChannelsFragment's list to the
 * selected group, scrolling to it and drawing focus on it. The move is skipped while the
 * fragment's channelSelectorRegistration reports that it is registered. Each emit returns
 * UnitObject.INSTANCE at once and never suspends.
 */
package dpad.channels.callbacks;

import app.channel.core.ChannelSelectorRegistration;

import kotlin.coroutines.Continuation;

import app.events2.ChannelSelectedEvent;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.internal.Intrinsics;

import app.core.types.UnitObject;

import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.jcommon.Debugger;

public final class CsmEventCollector implements FlowCollector<Object> {

    public final DpadChannelsFragment fragment;

    public CsmEventCollector(DpadChannelsFragment dpadChannelsFragment) {
        this.fragment = dpadChannelsFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A value of any other type throws ClassCastException.
        ChannelSelectedEvent csmEvent = (ChannelSelectedEvent) obj;
        String name = csmEvent.getName();
        DpadChannelsFragment dpadChannelsFragment = this.fragment;
        ChannelSelectorRegistration updateTimer = dpadChannelsFragment.channelSelectorRegistration;
        // An unset channelSelectorRegistration throws UninitializedPropertyAccessException, with
        // rxUpdateTimer as the property name in the message.
        if (updateTimer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rxUpdateTimer");
            throw null;
        }
        Debugger.v("DCF", "observeCsmEvents received event=" + name + ",rxUpdate=" + updateTimer.isRegistered());
        ChannelSelectorRegistration updateTimer2 = dpadChannelsFragment.channelSelectorRegistration;
        if (updateTimer2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rxUpdateTimer");
            throw null;
        }
        // Example: an event for group id 12 while not registered scrolls to 12 and focuses 12;
        // while registered, only the log line runs.
        if (!updateTimer2.isRegistered()) {
            int i10 = csmEvent.group.id;
            dpadChannelsFragment.scrollToChannel(i10);
            dpadChannelsFragment.renderChannelFocus(i10);
        }
        return UnitObject.INSTANCE;
    }
}

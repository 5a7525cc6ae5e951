/*
 * Routes events from coroutine flows into a GroupListViewModel. The variant given to the
 * constructor fixes which kind of event one instance handles: 0 handles configuration events, 1
 * handles session state and list data events, and any other value handles channel selector events.
 * Each handler acts on the view model directly or posts to one of its LiveData fields. Each then
 * returns kotlin.Unit.INSTANCE without suspending, so the continuation is never used.
 */
package app.callwidget;

import androidx.lifecycle.MutableLiveData;

import app.events2.ChannelSelectedEvent;
import app.events2.ChannelSelectorAttachStateChangeEvent;
import app.events2.InvalidChannelSelectionEvent;
import app.events2.ListDataEvent;
import app.events2.SessionStateEvent;
import app.events2.SetConfigEvent;

import com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.viewmodel.GroupListViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.NoWhenBranchMatchedException;

public final class ChannelEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Chooses the handler in emit(Object) and is fixed at construction.
     */
    public final int Variant;
    public final GroupListViewModel viewModel;

    public ChannelEventCollector(GroupListViewModel viewModel, int variant) {
        this.Variant = variant;
        this.viewModel = viewModel;
    }

    /**
     * The value is cast to the type the variant expects, so a value of another type fails with
     * ClassCastException.
     */
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.Variant) {
            case 0:
                return this.emitConfiguration((ESChatEvent)value, continuation);
            case 1:
                return this.emit((ESChatEvent)value, continuation);
            default:
                return this.emit((ChannelSelectorEvent)value, continuation);
        }
    }

    /**
     * Any event other than SetConfigEvent is ignored. The configuration is posted even when it is
     * null, and only after setup or cleanup has been called.
     */
    public Object emitConfiguration(ESChatEvent event, kotlin.coroutines.Continuation continuation) {
        if (event instanceof SetConfigEvent) {
            SetConfigEvent setConfigEvent = (SetConfigEvent)event;
            Configuration configuration = setConfigEvent.configuration;
            GroupListViewModel viewModel = this.viewModel;
            boolean[] featureKeys;
            // feature key 12 decides which setup the group list gets
            if (configuration != null && (featureKeys = configuration.featureKeys) != null && featureKeys[12]) {
                viewModel.setup();
            } else {
                // A null configuration, a null key array or a false key all end up here.
                viewModel.cleanup();
            }
            viewModel.configurationLiveData.postValue(setConfigEvent.configuration);
        }

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Only session state and list data events do anything; every other ESChatEvent falls through
     * to the Unit return.
     */
    public Object emit(ESChatEvent event, kotlin.coroutines.Continuation continuation) {
        GroupListViewModel viewModel = this.viewModel;
        // getClass() throws NullPointerException if viewModel is null, before the event is looked
        // at.
        viewModel.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        if (event instanceof SessionStateEvent) {
            int state = ((SessionStateEvent)event).state;
            // 14 is the deregistering state
            if (state == 14) {
                Debugger.i("GLVM", "deregistering, clear group list");
                viewModel.releaseResources();
            }
        } else if (event instanceof ListDataEvent) {
            List list = ((ListDataEvent)event).list;
            // Only GroupList payloads are applied; other list kinds in a ListDataEvent are ignored
            // by this collector.
            if (list instanceof GroupList) {
                Debugger.i("GLVM", "list update");
                com.bumptech.glide.c_2.j(viewModel.callGroupLiveData);
                // The list returned by GroupList.clone(), not the event's own list, is what
                // reaches postGroups, and it is passed only after callGroupLiveData has gone to
                // c_2.j.
                viewModel.postGroups(((GroupList)list).clone());
            }
        }

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Each of the three selector event types maps to one action. Any other subtype throws
     * NoWhenBranchMatchedException, so a new subtype needs its own branch here.
     */
    public Object emit(ChannelSelectorEvent csmEvent, kotlin.coroutines.Continuation continuation) {
        GroupListViewModel groupListViewModel = this.viewModel;
        MutableLiveData channelSelectedEvent = groupListViewModel.channelSelectedEvent;
        if (csmEvent instanceof ChannelSelectedEvent) {
            groupListViewModel.onChannelSelected(((ChannelSelectedEvent)csmEvent).group);
        } else if (csmEvent instanceof ChannelSelectorAttachStateChangeEvent) {
            boolean isAttached = ((ChannelSelectorAttachStateChangeEvent)csmEvent).attached;
            Debugger.i("GLVM", "channelSelectorAttachStateChange isAttached=" + isAttached);
            // The attach state is posted before the current selection is applied again, and it
            // keeps that order.
            channelSelectedEvent.postValue(new ChannelSelectorAttachedState(isAttached));
            groupListViewModel.applyCurrentChannelSelection();
        } else {
            if (!(csmEvent instanceof InvalidChannelSelectionEvent)) {
                throw new NoWhenBranchMatchedException();
            }

            int channel = ((InvalidChannelSelectionEvent)csmEvent).channel;
            Debugger.i("GLVM", "invalidChannelSelected channel=" + channel);
            // The rejected number is wrapped in InvalidChannel and posted on the same LiveData as
            // the attach state, so observers tell the two apart by type.
            channelSelectedEvent.postValue(new InvalidChannel(channel));
        }

        return kotlin.Unit.INSTANCE;
    }
}

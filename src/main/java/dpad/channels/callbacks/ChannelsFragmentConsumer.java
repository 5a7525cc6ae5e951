/*
 * Handles values observed by DpadChannelsFragment, with kind naming the stream: 0 a channel map, 1
 * an ad hoc group result, 2 a boolean flag, 3 an in-call messaging event, and any other kind a
 * channel update number. Each branch casts its argument to the type it expects, so a value from
 * the wrong stream throws ClassCastException. Branches that read viewAdapter or binding throw
 * UninitializedPropertyAccessException if the fragment has not set them yet. Every branch returns
 * UnitObject.INSTANCE.
 */
package dpad.channels.callbacks;

import app.binding.RecyclerContainerBinding;

import app.channellist.adapter.ChannelListAdapter;

import kotlin.collections.CollectionsKt;

import app.callbacks.Consumer2;

import app.messaging.model.InCallMessagingEvent;

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel;
import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.jvm.internal.Intrinsics;

import app.core.types.UnitObject;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class ChannelsFragmentConsumer implements Consumer2 {

    public final int kind;

    public final DpadChannelsFragment fragment;

    public ChannelsFragmentConsumer(DpadChannelsFragment dpadChannelsFragment, int i10) {
        this.kind = i10;
        this.fragment = dpadChannelsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // The adapter gets the map's values as a new list in the map's iteration order, then
            // focus is redrawn on the channel the focus use case holds.
            case 0:
                Map map = (Map) obj;
                Debugger.v("DCF", "observerChannelMap: received map");
                DpadChannelsFragment dpadChannelsFragment = this.fragment;
                ChannelListAdapter channelListAdapter = dpadChannelsFragment.viewAdapter;
                if (channelListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
                channelListAdapter.setData(CollectionsKt.toList(map.values()), false);
                dpadChannelsFragment.renderChannelFocus(dpadChannelsFragment.getListFocusUseCase().focusedChannelId);
                return UnitObject.INSTANCE;
            case 1:
                // Only AdhocCreated and AdhocFailed are handled; any other result throws
                // NoWhenBranchMatchedException. A created group scrolls the list to channel id -3.
                AdhocResult adhocResult = (AdhocResult) obj;
                boolean z10 = adhocResult instanceof AdhocCreated;
                DpadChannelsFragment dpadChannelsFragment2 = this.fragment;
                if (z10) {
                    Debugger.i("DCF", "adhoc created, scroll to it");
                    dpadChannelsFragment2.scrollToChannel(-3);
                } else {
                    if (!(adhocResult instanceof AdhocFailed)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // string resource id of the failure message
                    DpadChannelsFragment.showToast(dpadChannelsFragment2, 2131887403);
                }
                return UnitObject.INSTANCE;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                DpadChannelsFragment dpadChannelsFragment3 = this.fragment;
                // Only false does anything: while the fragment has a view it moves focus back to
                // the recycler view and redraws channel focus; true is a no-op.
                if (!booleanValue) {
                    if (dpadChannelsFragment3.getView() != null) {
                        RecyclerContainerBinding recyclerContainerBinding = dpadChannelsFragment3.binding;
                        if (recyclerContainerBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        recyclerContainerBinding.recyclerView.requestFocus();
                        dpadChannelsFragment3.renderChannelFocus(dpadChannelsFragment3.getListFocusUseCase().focusedChannelId);
                    }
                } else {
                    dpadChannelsFragment3.getClass();
                }
                return UnitObject.INSTANCE;
            case 3:
                // Marks the event's message read through the view model's in-call messaging, then
                // refreshes the view model.
                InCallMessagingEvent inCallMessagingEvent = (InCallMessagingEvent) obj;
                Intrinsics.checkNotNullParameter(inCallMessagingEvent, "it");
                Debugger.v("DCF", "observeInCallMessagingEvent: received event");
                DpadChannelListViewModel channelListViewModel = this.fragment.getChannelListViewModel();
                channelListViewModel.getClass();
                Debugger.i("DCHLVM", "messageReadEvent");
                channelListViewModel.inCallMessaging.onMessageRead(inCallMessagingEvent);
                channelListViewModel.refresh();
                return UnitObject.INSTANCE;
            default:
                // Refreshes one adapter item by the number received; a null number is logged as
                // "null" and then fails checkNotNull with NullPointerException.
                Integer num = (Integer) obj;
                Debugger.v("DCF", "received channel update " + num);
                ChannelListAdapter channelListAdapter2 = this.fragment.viewAdapter;
                if (channelListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
                Intrinsics.checkNotNull(num);
                channelListAdapter2.refreshItem(num.intValue());
                return UnitObject.INSTANCE;
        }
    }
}

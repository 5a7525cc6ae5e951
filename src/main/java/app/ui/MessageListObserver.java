/*
 * Reacts to two kinds of update for a BaseMessageListFragment, chosen by the kind fixed at
 * construction. Kind 0 takes a CloseMessageActors event and, when closeActors is set, closes and
 * clears the view model's list actor and then the message repo's message actor. Any other kind
 * takes a new message list and hides the empty-text view. It then diffs the adapter's current
 * items against the new list, replaces the items and dispatches the changes, so only the affected
 * rows update.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.widget.TextView;

import app.messaging.model.CloseMessageActors;
import app.telemetry.ViewUtils;
import com.milalia.eptt.android.adapter.MessageListAdapter;
import com.milalia.eptt.android.fragment.BaseMessageListFragment;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.viewmodel.MessageListViewModel;
import com.milalia.eptt.jcommon.Debugger;

import app.diff.MessageDiffCallback;

import java.util.ArrayList;
import java.util.List;

public final class MessageListObserver implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final BaseMessageListFragment fragment;

    public MessageListObserver(BaseMessageListFragment baseMessageListFragment, int i7) {
        kind = i7;
        this.fragment = baseMessageListFragment;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                CloseMessageActors it = (CloseMessageActors)arg;
                Intrinsics.checkNotNullParameter(it, "event");
                boolean b = it.closeActors;
                if (b) {
                    Debugger.i("BMESFR", " observeCloseMessageActorEvent close");
                    BaseMessageListFragment baseMessageListFragment = this.fragment;
                    MessageListViewModel viewModel = baseMessageListFragment.getMessageViewModel();
                    Debugger.i("MESSAGELVM", "closingMessageListActor");
                    kotlinx.coroutines.channels.SendChannel listActor = viewModel.listActor;
                    if (listActor != null) {
                        // Closing with a null cause ends the channel normally. The field is then
                        // cleared, so a repeated event finds nothing left to close.
                        listActor.close(null);
                    }
                    viewModel.listActor = null;
                    MessageRepo messageRepo = baseMessageListFragment.messageRepo;
                    if (messageRepo != null) {
                        Debugger.i("MESSREPO", "closingMessageActor");
                        kotlinx.coroutines.channels.SendChannel messageActor = messageRepo.messageActor;
                        if (messageActor != null) {
                            messageActor.close(null);
                        }
                        messageRepo.messageActor = null;
                    } else {
                        // An unset messageRepo throws here, after the list actor has already been
                        // closed and cleared.
                        Intrinsics.throwUninitializedPropertyAccessException("messRepo");
                        throw null;
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                List list = (List)arg;
                // A null list is ignored. An empty list still hides the empty-text view and
                // empties the adapter.
                if (list != null) {
                    BaseMessageListFragment baseMessageListFragment = this.fragment;
                    TextView textView = baseMessageListFragment.getMessageBinding().emptyText;
                    Intrinsics.checkNotNullExpressionValue(textView, "txtEmptyMessageThread");
                    ViewUtils.setVisible(textView, false);
                    final MessageListAdapter messageListAdapter = baseMessageListFragment.getMessageListAdapter();
                    ArrayList data = messageListAdapter.items;
                    // The diff compares a toList snapshot of the old items because data is cleared
                    // and refilled on the next lines. Diffing the live list would compare the new
                    // contents against themselves.
                    androidx.recyclerview.widget.DiffUtil.DiffResult res = androidx.recyclerview.widget.DiffUtil.calculateDiff(new MessageDiffCallback(kotlin.collections.CollectionsKt.toList(data), list, 0));
                    data.clear();
                    data.addAll(list);
                    // Changes are dispatched only after the backing list holds the new items, so
                    // rebound rows read the new data.
                    res.dispatchUpdatesTo(messageListAdapter);
                    Activity activity = baseMessageListFragment.getActivity();
                    if (activity != null) {
                        // Invalidating the options menu makes the activity rebuild its menu for
                        // the new list.
                        activity.invalidateOptionsMenu();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Runs one of two actions on the recent calls list for a listener passed at invoke time, chosen by
 * the actionType fixed at construction. Type 0 asks the user to confirm deleting the view model's
 * selected call entry. It picks recording-specific wording when the recording check is enabled and
 * the player holds recorded talk bursts for that entry. Any other type rebuilds the participant
 * list of the selected entry and hands it to the listener, together with the view model's group
 * selection.
 */
package app.presenter;

import android.content.Context;

import app.callbacks.Consumer2;
import app.core.types.UnitObject;
import app.dispatch.ActionInvoker;
import app.dispatch.ServiceStateLambda;
import app.dialog.DialogHelper;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.DefaultCallEntry;
import com.milalia.eptt.android.di.base.BaseRecentListFragment;
import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

public final class RecentCallsAction implements Consumer2 {

    /**
     * 0 selects the delete confirmation; every other value selects the participant refresh.
     */
    public final int actionType;
    public final RecentCallsViewModel viewModel;

    public RecentCallsAction(final RecentCallsViewModel viewModel, final int actionType) {
        this.actionType = actionType;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(final Object o) {
        // For type 0 the listener must also be a BaseRecentListFragment, since the delete branch
        // casts it.
        final RecentCallsListener listener = (RecentCallsListener) o;
        switch (actionType) {
            case 0:

                final RecentCallsViewModel viewModel1 = this.viewModel;
                final BaseCallEntry callEntry = viewModel1.selectedCallEntry;
                // Without a selected entry, an attached context or a configuration, no dialog is
                // shown and the unit value is still returned.
                if (callEntry != null) {
                    final BaseRecentListFragment fragment = (BaseRecentListFragment) listener;

                    Debugger.i("BaseRListFrag", "deleteHistoryItem : call entry is being deleted");

                    if (fragment.getContext() != null) {
                        final Configuration configuration =
                                fragment.commonUseCase.configProvider.getConfiguration();

                        if (configuration != null) {
                            final CallPlaybackUseCase playbackUseCase1 =
                                    fragment.getCallPlaybackViewModel().playBackUseCase;

                            final Context context1 = fragment.requireContext();
                            final String title;
                            final String message;
                            boolean hasRecording = false;
                            // Slot 6 of featureKeyInts gates the recording check; with it at zero
                            // or below, or with no player, the generic delete wording is used.
                            if (configuration.featureKeyInts[6] > 0) {
                                final RecordingCallPlayer player = playbackUseCase1.getPlayer();
                                hasRecording = player != null ? player.player.hasRecordedTalkBursts(callEntry) : false;
                            }
                            if (hasRecording) {
                                title = context1.getString(R.string.delete_recording_history);
                                message = context1.getString(R.string.delete_recording_message);
                            } else {
                                title = context1.getString(R.string.confirm_leave_screen_title);
                                message = context1.getString(R.string.confirm_delete_activity_history_message);
                            }
                            // The OK button's invoker is built with the fragment, the code 12 and
                            // the entry being deleted; cancel gets its own handler.
                            DialogHelper.showThreeButtonDialog(
                                    fragment.dialogFactory,
                                    title,
                                    message,
                                    fragment.getString(R.string.menu_ok),
                                    new ActionInvoker(fragment, 12, callEntry),
                                    fragment.getString(R.string.menu_cancel),
                                    new ServiceStateLambda(3),
                                    "TAG_DELETE_RECENT_CALL",
                                    896
                            );
                        }
                    }
                }

                return UnitObject.INSTANCE;

            default:
                final RecentCallsViewModel viewModel = this.viewModel;
                final BaseCallEntry selected = viewModel.selectedCallEntry;

                // An entry of any other call type, or no selection, passes null, so
                // buildParticipants returns null and the listener receives null participants.
                final DefaultCallEntry entry = selected instanceof DefaultCallEntry
                        ? (DefaultCallEntry) selected
                        : null;
                listener.onParticipantsUpdated(viewModel.buildParticipants(viewModel.contactListUseCase, entry), viewModel.groupSelection);

                return UnitObject.INSTANCE;
        }
    }
}

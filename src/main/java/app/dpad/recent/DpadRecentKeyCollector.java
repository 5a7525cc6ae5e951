/*
 * Collects key events for the recent-calls fragment and handles two keys. On one platform, the
 * device's center key deletes all recents while the delete-all dialog is showing, and then posts
 * an empty list. The call key works out a circuit-switched call target from the selected recent
 * entry and the view model's contact lookup, then starts the call or shows a toast. Other keys are
 * ignored, and emit returns Unit on every path.
 */
package app.dpad.recent;

import app.talnedor.helpers.CallHistoryUtil;
import app.talnedor.helpers.FragmentNavigator;

import app.core.CircuitSwitchCall;
import input.KeyEventData;
import app.util.StringUtils;
import app.ui.snackbar.CallLauncher;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraE4831;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.RecentListUseCaseImpl;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.viewmodel.RecentsListViewModel;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.lists.ListHelper;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.collections.EmptyList;

public final class DpadRecentKeyCollector implements FlowCollector {
    public final DpadRecentFragment fragment;

    public DpadRecentKeyCollector(DpadRecentFragment dpadRecentFragment) {
        this.fragment = dpadRecentFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The flow must emit KeyEventData objects, or this cast fails.
        KeyEventData keyEventData = (KeyEventData) obj;
        StringUtils.logValue(keyEventData.keyCode, "processKeyCode keyCode=", "DRF");
        DpadRecentFragment dpadRecentFragment = this.fragment;
        DpadDevice dpadDevice = dpadRecentFragment.dpadDevice;
        // Stays null unless the call-key path starts a call or shows a toast; a null value leads
        // to the warning log further down.
        Unit result = null;
        if (dpadDevice == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
            throw null;
        }
        // The center key code comes from the device, so the key that triggers deletion depends on
        // the hardware.
        int centerKeyCode = dpadDevice.centerKeyCode();
        Unit unit = Unit.INSTANCE;
        int keyCode = keyEventData.keyCode;
        if (keyCode == centerKeyCode) {
            // The tunables type check limits deletion to one platform; on any other platform the
            // center key does nothing here.
            if (PlatformTunablesHelper.tunables() instanceof KyoceraE4831) {
                Debugger.v("DRF", "deleteRecentOnKyocera");
                // Deletes only while the delete-all dialog is showing, and it does not dismiss the
                // dialog.
                if (dpadRecentFragment.getDialogFactory().isShowing("TAG_DELETE_RECENTS_ALL")) {
                    RecentsListViewModel viewModel = dpadRecentFragment.getRecentsViewModel();
                    ((RecentListUseCaseImpl) viewModel.recentUseCase).deleteAll();
                    viewModel.recentsLiveData.postValue(EmptyList.INSTANCE);
                }
            }
        } else {
            if (dpadRecentFragment.dpadDevice == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                throw null;
            }
            // KeyEvent.KEYCODE_CALL
            if (keyCode == 5) {
                // Is null when the fragment is not attached, and the code then goes straight to
                // the warning.
                Context context = dpadRecentFragment.getContext();
                if (context != null) {
                    RecentsListViewModel viewModel = dpadRecentFragment.getRecentsViewModel();
                    // With no selected recent entry, csCallEntry left by an earlier key press is
                    // used as it is.
                    BaseCallEntry callEntry = dpadRecentFragment.getCallViewModel().recentSelection;
                    CircuitSwitchCall csCall;
                    if (callEntry != null) {
                        // Only a one-to-one ad hoc entry replaces csCallEntry. For a group call,
                        // the code logs and keeps the earlier value.
                        if (CallHistoryUtil.isAdhocCall(callEntry) && CallHistoryUtil.isOneToOneCall(callEntry)) {
                            CallHistEntry.Participant participant = CallHistoryUtil.getTargetParticipant(callEntry);
                            if (participant != null) {
                                int userId = participant.userId;
                                // When no contact matches the participant's user id, csCallEntry
                                // is not changed and the same warning text as the
                                // missing-participant case is logged.
                                ContactList.Entry entry = ((ContactListUseCase) viewModel.contactListUseCase).getContactByUserId(userId);
                                Unit found;
                                if (entry != null) {
                                    boolean validNumber = ListHelper.isValidNumber(entry.phoneNumber);
                                    boolean validNumber1 = ListHelper.isValidNumber(entry.phoneNumber);
                                    // The call is allowed only when ListHelper judges the
                                    // contact's phone number valid.
                                    viewModel.csCallEntry = new CircuitSwitchCall(entry, validNumber1);
                                    Debugger.s("RLVM",
                                            "getCsCallEntry entry=" + entry.username + " canStartCsCall=" + validNumber);
                                    found = unit;
                                } else {
                                    found = null;
                                }
                                if (found == null) {
                                    Debugger.w("RLVM", "targetParticipant is null");
                                }
                            } else {
                                Debugger.w("RLVM", "targetParticipant is null");
                            }
                        } else {
                            Debugger.i("RLVM", "not a 1 to 1 adhoc call");
                        }
                        csCall = viewModel.csCallEntry;
                        if (csCall == null) {
                            csCall = viewModel.csCallEntry;
                        }
                    } else {
                        csCall = viewModel.csCallEntry;
                    }
                    // If allowed and the entry is present, the call starts. If not allowed, a
                    // toast shows a string resource. If allowed but the entry is null, result
                    // stays null and the code falls through to the log.
                    if (csCall.startCsCall) {
                        ContactList.Entry target = csCall.entry;
                        if (target != null) {
                            CallLauncher.startCsCall(target, context);
                            result = unit;
                        }
                    } else {
                        String message = dpadRecentFragment.getString(2131886506);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        FragmentNavigator.showToast(0, context, message);
                        result = unit;
                    }
                    // Returns early once the key has been handled, so the warning is not logged.
                    if (result != null) {
                        return unit;
                    }
                }
                Debugger.w("DRF", "context is null");
            }
        }
        // Unhandled keys end here with Unit.
        return unit;
    }
}

/*
 * Collects D-pad key events for the contact fragment and routes each by key code. The left soft
 * key clears the filter or opens search, depending on the soft key state. The right soft key adds
 * the focused search result or refreshes presence, but only where isSonimOrKyocera is true. The
 * call key places a circuit-switched call to the focused contact or the single selected one, or
 * shows a toast. Up, down and the navigation key re-apply focus to the last selected contact while
 * the recycler view has focus.
 */
package app.contactlist;

import android.content.Context;
import android.view.KeyEvent;

import app.contacts.ContactItem;
import app.core.CircuitSwitchCall;
import app.talnedor.helpers.FragmentNavigator;
import app.injection.TextHelpers;
import input.KeyEventData;
import app.ui.snackbar.CallLauncher;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.viewmodel.CallViewModel;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.lists.ListHelper;

import util.Utils;

public final class KeyEventProcessor implements kotlinx.coroutines.flow.FlowCollector {
    public final DpadContactFragment fragment;

    public KeyEventProcessor(DpadContactFragment dpadContactFragment) {
        this.fragment = dpadContactFragment;
    }

    @Override
    public final Object emit(Object object, kotlin.coroutines.Continuation continuation) {
        KeyEventData data = (KeyEventData) object;
        int keyCode = data.keyCode;
        DpadContactFragment dpadContactFragment = fragment;
        Debugger.i("DCOF", "processKeyCode keyCode=" + keyCode + " softKeyState="
                + ((SoftKeyStates) dpadContactFragment.getDpadSoftKeyMng().softKeyState.getValue()).name());
        int leftSoftKey = dpadContactFragment.getDpadDevice().leftSoftKeyCode();
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        int code = data.keyCode;
        // The soft key codes come from the device, so they are compared before any fixed key
        // codes.
        if (code == leftSoftKey) {
            SoftKeyStates state = (SoftKeyStates) dpadContactFragment.getDpadSoftKeyMng().softKeyState.getValue();
            switch (state) {
                case ADD_CONTACT:
                case CLEAR_FILTER_PRESENCE:
                case CLEAR_FILTER:
                    Debugger.i("DCOF", "clear soft key");
                    dpadContactFragment.clearFilter();
                    // Only these devices recompute the soft key after clearing; on other devices
                    // this handler leaves it unchanged.
                    if (Utils.isSonimOrKyocera()) {
                        dpadContactFragment.setSoftKey(dpadContactFragment.computeSoftKeyState());
                    }
                    break;
                case SEARCH_PRESENCE:
                case SEARCH:
                    dpadContactFragment.showSearchDialog();
                    break;
                default:
                    break;
            }
        } else if (code == dpadContactFragment.getDpadDevice().rightSoftKeyCode()) {
            // On other devices the right soft key is ignored by this handler.
            if (Utils.isSonimOrKyocera()) {
                SoftKeyStates state = (SoftKeyStates) dpadContactFragment.getDpadSoftKeyMng().softKeyState.getValue();
                switch (state) {
                    case ADD_CONTACT: {
                        ContactItem selected = dpadContactFragment.getContactListViewModel().lastSelectedItem;
                        // Adding needs a focused contact; with none, the key does nothing.
                        if (selected != null) {
                            dpadContactFragment.addContact(selected.entry);
                        }
                        break;
                    }
                    case SEARCH_PRESENCE:
                        dpadContactFragment.refreshPresenceOnSoftKey();
                        break;
                    default:
                        break;
                }
            }
        } else {
            dpadContactFragment.getDpadDevice();
            Integer integer = null;
            Object handled = null;
            // 20 and 19 are KeyEvent.KEYCODE_DPAD_DOWN and KEYCODE_DPAD_UP. Those and the device
            // navigation key fall through to the focus step below. Other keys end here unless they
            // are KEYCODE_CALL (5).
            if (code != 20) {
                dpadContactFragment.getDpadDevice();
                if (code != 19 && code != dpadContactFragment.getDpadDevice().navigationKeyCode()) {
                    dpadContactFragment.getDpadDevice();
                    if (code == 5) {
                        Context context = dpadContactFragment.getContext();
                        if (context != null) {
                            ContactList.Entry entry;
                            // The call target is the last focused contact; without one, the
                            // selection is used only when it holds exactly one entry, so two
                            // selected entries give no target.
                            if (dpadContactFragment.getContactListViewModel().lastSelectedItem != null) {
                                ContactItem selected = dpadContactFragment.getContactListViewModel().lastSelectedItem;
                                if (selected != null) {
                                    entry = selected.entry;
                                } else {
                                    entry = null;
                                }
                            } else {
                                kotlin.Lazy actionViewModel = dpadContactFragment.actionViewModel;
                                if (((CallViewModel) actionViewModel.getValue()).originateCallContacts.getSelectedEntryArray().length == 1) {
                                    entry = kotlin.collections.ArraysKt.firstOrNull(((CallViewModel) actionViewModel.getValue())
                                            .originateCallContacts.getSelectedEntryArray());
                                } else {
                                    entry = null;
                                }
                            }
                            CircuitSwitchCall call;
                            // A found entry replaces the fragment's stored call state; with no
                            // entry, the previously stored state is reused.
                            if (entry != null) {
                                boolean validNumber = ListHelper.isValidNumber(entry.phoneNumber);
                                call = new CircuitSwitchCall(entry, validNumber);
                                dpadContactFragment.emptyState = call;
                            } else {
                                call = dpadContactFragment.emptyState;
                            }
                            ContactList.Entry callEntry = call.entry;
                            StringBuilder builder = TextHelpers.newBuilderThree("CALL_KEYCODE:entry=",
                                    callEntry != null ? callEntry.username : null, " canStartCSCall=");
                            boolean canStartCsCall = call.startCsCall;
                            Debugger.s("DCOF", builder.append(canStartCsCall).toString());
                            // If the call is allowed but the stored state has no entry, no call is
                            // placed and the warning below is logged.
                            if (canStartCsCall) {
                                ContactList.Entry target = call.entry;
                                if (target != null) {
                                    CallLauncher.placeCall(target, context);
                                    handled = unitObject;
                                }
                            } else {
                                String message = dpadContactFragment.getString(2131886506);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                FragmentNavigator.showToast(0, context, message);
                                handled = unitObject;
                            }
                            if (handled != null) {
                                return unitObject;
                            }
                        }
                        // Logged when the context is null, and also when an allowed call had no
                        // entry to dial.
                        Debugger.w("DCOF", "null context usage");
                    }
                    return unitObject;
                }
            }
            // Only up, down and the navigation key arrive here. The event's own key code is
            // checked again, so a null event leaves focus unchanged.
            if (dpadContactFragment.getBinding().recyclerView.hasFocus()) {
                KeyEvent event = data.event;
                Debugger.v("DCOF",
                        "dispatchKeyEvent keyCode="
                        + String.valueOf(event != null ? Integer.valueOf(event.getKeyCode()) : null));
                if (event != null) {
                    integer = event.getKeyCode();
                    handled = integer;
                }
                dpadContactFragment.getDpadDevice();
                if (handled == null || integer.intValue() != 20) {
                    dpadContactFragment.getDpadDevice();
                    if (handled == null || integer.intValue() != 19) {
                        int navigationKey = dpadContactFragment.getDpadDevice().navigationKeyCode();
                        if (handled == null || integer.intValue() != navigationKey) {
                            return unitObject;
                        }
                    }
                }
                // Re-applies focus to the last selected contact, which may be null.
                dpadContactFragment.setContactFocus(dpadContactFragment.getContactListViewModel().lastSelectedItem);
            }
        }
        return unitObject;
    }
}

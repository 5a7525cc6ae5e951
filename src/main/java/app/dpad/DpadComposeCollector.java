/*
 * Reacts to values collected from the compose fragment's flows, one kind per flow. Image-save
 * results show a toast, soft-key resume requests restore the scroll state, soft-key state changes
 * are stored and applied to the window, and key events drive the soft-key buttons. Each branch
 * reads and writes fields of the shared DpadComposeFragment, chiefly softKeyStates, which key
 * handling later consults. emit does its work synchronously, returns Unit and never uses the
 * continuation. A value of the wrong type for the kind fails at its cast.
 */
package app.dpad;

import android.app.Activity;
import android.view.Window;

import com.google.android.material.textfield.TextInputEditText;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraE4831;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.dpad.messaging.ImageSaveState;
import com.milalia.eptt.android.messaging.ResumeSoftKey;
import com.milalia.eptt.jcommon.Debugger;

import app.binding.ContentScreenBinding;
import input.KeyEventData;
import app.util.StringUtils;
import app.messaging.state.SoftKeyStateHolder;
import kotlin.NoWhenBranchMatchedException;

public final class DpadComposeCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * 0 handles image saves, 1 resume soft keys, 2 soft-key states, and any other value key
     * events.
     */
    public final int kind;
    public final DpadComposeFragment fragment;

    public DpadComposeCollector(DpadComposeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                ImageSaveState state = (ImageSaveState)value;
                Debugger.i("DMCF", " observeUiState imageSaveState = " + state);
                // Branches on the enum's ordinal, so reordering the ImageSaveState constants
                // changes which toast appears.
                int ordinal = state.ordinal();
                DpadComposeFragment composeFragment = this.fragment;
                switch (ordinal) {
                    case 1:
                        composeFragment.showToast(R.string.image_save_failed_toast);
                        // pendingImagePath is cleared after both a failed and a successful save,
                        // while ordinal 2 leaves it set.
                        composeFragment.pendingImagePath = null;
                        break;
                    case 0:
                        composeFragment.showToast(R.string.image_saved_to_files_toast);
                        composeFragment.pendingImagePath = null;
                        break;
                    case 2:
                        break;
                    default:
                        // An ordinal above 2 is an ImageSaveState constant this switch does not
                        // handle.
                        throw new NoWhenBranchMatchedException();
                }

                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ResumeSoftKey key = (ResumeSoftKey)value;
                Debugger.i("DMCF", "collectSoftKeyState softKeyState=" + key.name());
                int ordinal = key.ordinal();
                // Only ordinal 0 does any work; ordinal 1 is accepted and ignored, and any other
                // ordinal throws NoWhenBranchMatchedException.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    SoftKeyStates scroll = SoftKeyStates.SCROLL;
                    DpadComposeFragment composeFragment = this.fragment;
                    // The scroll state is resumed first and ResumeSoftKey.DEFAULT is emitted
                    // afterwards; if softKeyStateUsc is not yet set, this throws before that emit.
                    composeFragment.resumeSoftKeyState(scroll);
                    SoftKeyStateHolder holder = composeFragment.softKeyStateUsc;
                    if (holder == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("softKeyStateUsc");
                        throw null;
                    }
                    holder.emitSoftKeyState(ResumeSoftKey.DEFAULT);
                }

                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                SoftKeyStates states = (SoftKeyStates)value;
                Debugger.i("DMCF", " observeUiState in DpadCompose softKeyState = " + states);
                DpadComposeFragment composeFragment = this.fragment;
                // The state is stored before the window check, so key handling sees it even when
                // there is no activity or window to apply it to.
                composeFragment.softKeyStates = states;
                Activity activity = composeFragment.getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        composeFragment.getDpadSoftKeyManager().setDefaultOrUiSoftKey(states, window);
                    }
                }

                return kotlin.Unit.INSTANCE;
            }
            default: {
                KeyEventData event = (KeyEventData)value;
                DpadComposeFragment composeFragment = this.fragment;
                // While disableMessSoftKeys is true no key is handled, but the log line at the end
                // still runs.
                if (!composeFragment.getMessagingViewModel().disableMessSoftKeys) {
                    int keyCode = event.keyCode;
                    DpadDevice device = composeFragment.dpadDevice;
                    if (device == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                        throw null;
                    }

                    // Keys are matched in the order button1, button2, center, so if the device
                    // gave two of them the same code, the earlier check wins. Each read of
                    // dpadDevice throws if that property is still uninitialised.
                    if (keyCode == device.button1KeyCode()) {
                        SoftKeyStates current = composeFragment.softKeyStates;
                        // A switch on a null softKeyStates throws NullPointerException, so the
                        // field must be non-null when button1 arrives.
                        switch (current) {
                            case SCROLL:
                                if (composeFragment.softKeyStates == SoftKeyStates.SCROLL) {
                                    // Button1 in SCROLL moves focus to the search input and
                                    // switches to CHAT; in CHAT it sends; in any other state it
                                    // does nothing.
                                    composeFragment.getComposeBinding().searchInput.requestFocus();
                                    composeFragment.getDpadSoftKeyManager().setSoftKeyState(SoftKeyStates.CHAT);
                                }
                                break;
                            case CHAT:
                                composeFragment.sendMessage();
                                break;
                            default:
                                break;
                        }
                    } else {
                        DpadDevice secondDevice = composeFragment.dpadDevice;
                        if (secondDevice == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                            throw null;
                        }

                        if (keyCode == secondDevice.button2KeyCode()) {
                            composeFragment.handleSoftKeyAction();
                        } else {
                            DpadDevice thirdDevice = composeFragment.dpadDevice;
                            if (thirdDevice == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                                throw null;
                            }

                            // The center key is handled only when the platform tunables are a
                            // KyoceraE4831 instance; on other devices it has no effect.
                            if (keyCode == thirdDevice.centerKeyCode() && PlatformTunablesHelper.tunables() instanceof KyoceraE4831) {
                                Debugger.i("DMCF", "kyoceraMessageSoftKey currentSoftKeyStates=" + composeFragment.softKeyStates);
                                ContentScreenBinding binding = composeFragment.getComposeBinding();
                                SoftKeyStates current = composeFragment.softKeyStates;
                                SoftKeyStates scroll = SoftKeyStates.SCROLL;
                                TextInputEditText input = binding.searchInput;
                                // Center key cycle: SCROLL with the input focused switches to
                                // CHAT, and SCROLL without focus focuses the input. CHAT with
                                // focus and non-empty text moves focus to iconRight, and any other
                                // CHAT case sends and returns to SCROLL. Other states do nothing.
                                if (current == scroll && input.hasFocus()) {
                                    composeFragment.getDpadSoftKeyManager().setSoftKeyState(SoftKeyStates.CHAT);
                                } else if (composeFragment.softKeyStates == scroll && !input.hasFocus()) {
                                    composeFragment.getComposeBinding().searchInput.requestFocus();
                                } else {
                                    SoftKeyStates chat = SoftKeyStates.CHAT;
                                    CharSequence text;
                                    // Null or zero-length text falls to the next branch, so in
                                    // CHAT with focus but empty text the center key sends and
                                    // resets to SCROLL.
                                    if (composeFragment.softKeyStates == chat && input.hasFocus() && (text = input.getText()) != null
                                            && text.length() != 0) {
                                        composeFragment.getComposeBinding().iconRight.requestFocus();
                                    } else if (composeFragment.softKeyStates == chat) {
                                        composeFragment.sendMessage();
                                        composeFragment.getDpadSoftKeyManager().setSoftKeyState(scroll);
                                    }
                                }
                            }
                        }
                    }
                }

                // Logs the flag after handling, whether or not any key was processed.
                StringUtils.log("processKeyCode disableMessSoftKeys=", composeFragment.getMessagingViewModel().disableMessSoftKeys, "DMCF");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

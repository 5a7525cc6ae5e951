/*
 * Flow collector for the email support screen, with index selecting one of two roles. Index 0
 * receives ScreenAction values. EmailSupportSend sends the message only when the email is valid
 * and a phone number exists, and otherwise reports which fields are missing; Activate prepares the
 * toolbar's activity and navigates to the Activation screen. Any other index receives key events
 * and applies the same send-or-report rule when the device's soft key is pressed on a device
 * matched by the Utils check and the soft-key state is EMAIL_SUPPORT. emit returns Unit at once
 * and never suspends.
 */
package emailsupport;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.dispatch.SoftKeyManager;
import app.util.StringUtils;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ScreenAction;
import input.KeyEventData;
import util.Utils;

public final class EmailSupportActionCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * 0 handles screen actions; any other value handles key events.
     */
    public final int index;
    public final DpadEmailSupport emailSupport;

    public EmailSupportActionCollector(DpadEmailSupport dpadEmailSupport, int i) {
        this.index = i;
        this.emailSupport = dpadEmailSupport;
    }

    // Index 0 collects screen actions, any other index collects key events.
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.index) {
            case 0: {
                ScreenAction screenAction = (ScreenAction) obj;
                ScreenAction sendAction = ScreenAction.EmailSupportSend;
                DpadEmailSupport dpadEmailSupport = this.emailSupport;
                if (screenAction == sendAction) {
                    // Sending needs both checks to pass. Otherwise both results are passed, so the
                    // error can name each missing field: a valid email with no phone passes (true,
                    // false).
                    if (dpadEmailSupport.isEmailValid() && dpadEmailSupport.hasPhoneNumber()) {
                        dpadEmailSupport.sendSupportMessage();
                    } else {
                        dpadEmailSupport.showMissingFieldsError(dpadEmailSupport.isEmailValid(), dpadEmailSupport.hasPhoneNumber());
                    }
                } else if (screenAction == ScreenAction.Activate) {
                    ESChatToolbarController eSChatToolbarController = dpadEmailSupport.toolbarController;
                    if (eSChatToolbarController == null) {
                        // An unset lateinit field throws UninitializedPropertyAccessException with
                        // its name. The throw null after it is never reached and only closes the
                        // branch.
                        Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                        throw null;
                    }
                    DpadPttActivity2 activity = eSChatToolbarController.activity;
                    // A null activity skips only the preparation; navigation to Activation still
                    // happens.
                    if (activity != null) {
                        activity.prepareForNavigation();
                    }
                    ESChatNavigation navigation = dpadEmailSupport.navigation;
                    if (navigation == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigation");
                        throw null;
                    }
                    navigation.navigateTo(ESChatScreen.Activation);
                }
                // Actions other than EmailSupportSend and Activate fall through here with no
                // effect, and the continuation is never used.
                return Unit.INSTANCE;
            }
            default: {
                KeyEventData keyEventData = (KeyEventData) obj;
                StringUtils.logValue(keyEventData.keyCode, "processKeyCode keyCode=", "ESF");
                DpadEmailSupport dpadEmailSupport = this.emailSupport;
                DpadDevice dpadDevice = dpadEmailSupport.dpadDevice;
                if (dpadDevice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                    throw null;
                }
                int softKeyCode = dpadDevice.getSoftKeyCode();
                // Only the key matching the device's soft key code counts, and only when the Utils
                // device check returns true.
                if (keyEventData.keyCode == softKeyCode && Utils.isSonimOrKyocera()) {
                    SoftKeyManager softKeyManager = dpadEmailSupport.dpadSoftKeyMng;
                    if (softKeyManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dpadSoftKeyMng");
                        throw null;
                    }
                    // The soft key submits only while the soft-key state is EMAIL_SUPPORT; in any
                    // other state it is ignored.
                    if (softKeyManager.softKeyState.getValue() == SoftKeyStates.EMAIL_SUPPORT) {
                        if (dpadEmailSupport.isEmailValid() && dpadEmailSupport.hasPhoneNumber()) {
                            dpadEmailSupport.sendSupportMessage();
                        } else {
                            dpadEmailSupport.showMissingFieldsError(dpadEmailSupport.isEmailValid(), dpadEmailSupport.hasPhoneNumber());
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}

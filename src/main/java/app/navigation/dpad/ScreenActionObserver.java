/*
 * A flow collector for the activation fragment with two modes chosen by caseIndex. Index 0 handles
 * ScreenAction values: it always closes the toolbar drawer, then fills and activates the IMEI,
 * clears the activation field, or shows the quit dialog or help. Any other index handles key
 * events. On D-pad devices, key events act only while the soft keys are in an activation state; on
 * other devices only the submit key is handled. Both modes return the shared UnitObject at once
 * and never use the continuation.
 */
package app.navigation.dpad;

import android.text.Editable;

import app.core.types.UnitObject;
import app.dispatch.SoftKeyManager;
import app.events.ValueCollector;
import input.KeyEventData;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textfield.TextInputEditText;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.coroutines.Continuation;

public final class ScreenActionObserver implements ValueCollector {

    /**
     * Only 0 treats emitted values as ScreenAction; any other value treats them as KeyEventData.
     */
    public final int caseIndex;
    public final DpadActivationFragment fragment;

    public ScreenActionObserver(DpadActivationFragment dpadActivationFragment, int n) {
        this.caseIndex = n;
        this.fragment = dpadActivationFragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int _caseIndex = caseIndex;
        switch (_caseIndex) {
            case 0: {
                ScreenAction screenAction = (ScreenAction) object;
                Debugger.i("DPAF", " observeScreenAction screenAction = " + screenAction);
                ESChatToolbarController toolbarController = this.fragment.toolbarController;
                if (toolbarController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                    throw null;
                }
                // The drawer closes for every action, including values that match no case below,
                // and before the toolbarController check could matter for any later step.
                toolbarController.setDrawerOpen("", false);
                switch (screenAction) {
                    case Imei: {
                        String imei = this.fragment.getImei();
                        // getImei may return null; then nothing is filled or activated and only a
                        // log line records it. Otherwise the field shows the IMEI before activate
                        // runs with the same string.
                        if (imei != null) {
                            this.fragment.getBinding().imeiField.setText(imei);
                            this.fragment.activate(imei);
                            break;
                        }
                        Debugger.i("DPAF", "setDpadImei imei is null");
                        break;
                    }
                    case ClearActivationCode: {
                        Debugger.i("ACF", "clearActivationCode");
                        TextInputEditText imeiField = this.fragment.getBinding().imeiField;
                        Editable editable = imeiField.getText();
                        // getText can be null, so the clear is guarded. Focus and enabling happen
                        // either way, leaving the field open for typing.
                        if (editable != null) {
                            editable.clear();
                        }
                        imeiField.requestFocus();
                        imeiField.setEnabled(true);
                        break;
                    }
                    case Quit:
                        this.fragment.showQuitDialog();
                        break;
                    case Help:
                        this.fragment.showHelp();
                        break;
                    // Other ScreenAction values have no effect beyond closing the drawer.
                    default:
                        break;
                }
                return UnitObject.INSTANCE;
            }
            default: {
                KeyEventData keyEventData = (KeyEventData) object;
                // On D-pad devices, keys act only in the IMEI_ACTIVATE or ACTIVATE soft-key
                // states. softKeyMng is checked only on this path, so non-D-pad devices never
                // require it.
                if (this.fragment.getUiTunables().isDpad) {
                    int n = keyEventData.keyCode;
                    SoftKeyManager softKeyMng = this.fragment.softKeyMng;
                    if (softKeyMng == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("softKeyMng");
                        throw null;
                    }
                    SoftKeyStates softKeyState = (SoftKeyStates) softKeyMng.softKeyState.getValue();
                    if (softKeyState == SoftKeyStates.IMEI_ACTIVATE || softKeyState == SoftKeyStates.ACTIVATE) {
                        // The codes are compared in order: IMEI, then activate, then submit. If a
                        // device reported the same code for two roles, the earlier role would win.
                        if (n == this.fragment.getDpadDevice().getImeiKeyCode()) {
                            String imei = this.fragment.getImei();
                            if (imei != null) {
                                this.fragment.getBinding().imeiField.setText(imei);
                                this.fragment.activate(imei);
                            } else {
                                Debugger.i("DPAF", "setDpadImei imei is null");
                            }
                        } else if (n == this.fragment.getDpadDevice().getActivateKeyCode()) {
                            this.fragment.onProvisionButtonClick();
                        } else if (n == this.fragment.getDpadDevice().getSubmitKeyCode()) {
                            this.fragment.submitTypedText();
                        }
                    }
                } else if (!this.fragment.getUiTunables().isDpad && keyEventData.keyCode == this.fragment.getDpadDevice().getSubmitKeyCode()) {
                    this.fragment.submitTypedText();
                }
                return UnitObject.INSTANCE;
            }
        }
    }
}

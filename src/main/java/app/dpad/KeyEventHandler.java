/*
 * A dialog key listener with three modes chosen at construction. Mode 0 forwards every key except
 * the menu key to the image picker fragment's D-pad device, together with the fragment's lifecycle
 * scope and the currently focused view. Mode 1 turns a released back key into the crop activity's
 * back action and consumes every key. Other modes read a BaseDialog's search text on a released
 * Enter key, use it to filter contacts and then dismiss the dialog.
 */
package app.dpad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.canhub.cropper.CropImageActivity;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dialog.BaseDialog;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment;
import com.milalia.eptt.android.viewmodel.ListManagerViewModel;
import com.milalia.eptt.jcommon.Debugger;

import app.contactlist.ContactFragmentRef;

import kotlin.jvm.internal.Intrinsics;

public final class KeyEventHandler implements DialogInterface.OnKeyListener {
    public final int switching_field;
    public final Object arg0;

    public KeyEventHandler(int i, Object obj) {
        this.switching_field = i;
        this.arg0 = obj;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (this.switching_field) {
            case 0:
                boolean handled = false;
                // Key code 82 is KEYCODE_MENU. It is not forwarded, and false leaves it to the
                // dialog.
                if (keyEvent.getKeyCode() != 82) {
                    DpadImagePickerFragment pickerFragment = (DpadImagePickerFragment) this.arg0;
                    DpadDevice dpadDevice = pickerFragment.getDpadDevice();
                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(pickerFragment);
                    // The focused view comes from the device's controller activity. It stays null
                    // when there is no activity.
                    Activity activity = pickerFragment.getDpadDevice().dpadController;
                    View focusedView = null;
                    if (activity != null) {
                        focusedView = activity.getCurrentFocus();
                    }
                    // The device's result is returned as it is, so the device decides whether the
                    // dialog consumes the key.
                    handled = dpadDevice.onKeyEvent(keyEvent, lifecycleScope, focusedView);
                }
                return handled;
            case 1:
                CropImageActivity cropImageActivity = (CropImageActivity) this.arg0;
                Intrinsics.checkNotNullParameter(cropImageActivity, "this$0");
                // Code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so the back action fires once,
                // on release.
                if (i == 4 && keyEvent.getAction() == 1) {
                    cropImageActivity.onBackPressed();
                }

                // Returning true consumes every key, including the down event of the back key, so
                // the dialog never handles any of them itself.
                return true;
            default:
                BaseDialog baseDialog = (BaseDialog) this.arg0;
                ContactFragmentRef contactFragmentRef = baseDialog.primaryViewModel;
                Debugger.v("BD", dialogInterface + " " + contactFragmentRef + " " + KeyEvent.keyCodeToString(i) + " " + keyEvent.getAction());

                ContactFragmentRef primaryViewModelNew = baseDialog.primaryViewModel;
                // Without the contact fragment reference, the key is left to the dialog.
                if (primaryViewModelNew == null) {
                    return false;
                }
                Dialog dialog = baseDialog.dialog;
                Intrinsics.checkNotNull(dialogInterface);
                DpadContactFragment dpadContactFragment = primaryViewModelNew.fragment;
                dpadContactFragment.getClass();
                // Code 66 is KEYCODE_ENTER, and only its release starts the search.
                if (i == 66 && keyEvent.getAction() == 1) {
                    Debugger.v("DCOF", "search from center key press");
                    Editable text = null;
                    // The text is read from the dialogText view in the dialog's window. If any
                    // link in that chain is missing, the text stays null and nothing happens.
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            EditText editText = (EditText) window.findViewById(R.id.dialogText);
                            if (editText != null) {
                                text = editText.getText();
                            }
                        }
                    }
                    // The same search string sets the toolbar title, filters the contact list and
                    // searches contacts, and then the dialog closes.
                    if (text != null) {
                        String search_text = text.toString();
                        dpadContactFragment.getToolbarController().setToolbarTitle(search_text);
                        dpadContactFragment.getContactListViewModel().queryFilter(search_text, 0L, true);
                        dpadContactFragment.addContactViewModel.getValue().searchContacts(search_text);
                        dialogInterface.dismiss();
                    }
                }
                // This branch always returns false, even after a search, so the dialog still sees
                // the key.
                return false;
        }
    }
}

/*
 * Routes text-change events from input fields to one of three fragments; the variant decides which
 * concrete fragment the stored reference is cast to. Variant 0 drives the activation screen's
 * provision button from the length of the entered code. Variant 1 stores the typed text on the
 * create-group fragment and re-evaluates its submit button. Other variants toggle the message
 * compose screen's send icon as text is entered. If a variant is paired with the wrong fragment
 * type, the first event that casts fails with ClassCastException.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;

import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;

public final class FragmentTextWatcher implements TextWatcher {

    public final int variant;

    /**
     * Declared with the shared base type; each branch casts it to the concrete fragment it
     * expects.
     */
    public final ESChatDaggerFragment fragment;

    public FragmentTextWatcher(ESChatDaggerFragment eSChatDaggerFragment, int variant) {
        this.variant = variant;
        this.fragment = eSChatDaggerFragment;
    }

    private final void ignoreEditable(Editable editable) {
    }

    private final void ignoreBeforeChange(int start, int count, int after, CharSequence charSequence) {
    }

    private final void ignoreChange(int start, int count, int after, CharSequence charSequence) {
    }

    private final void ignoreTextChanged(int start, int count, int after, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(editable, "view");
                String string = editable.toString();
                int length = string.length();
                ActivationFragment activationFragment = (ActivationFragment) this.fragment;
                // Lengths from 6 to 30 inclusive count as valid and enable the button when
                // lightMode is off. A length of 31 or more always disables it, while a length
                // under 6 disables it only when lightMode is on.
                if (6 <= length && length < 31) {
                    if (!activationFragment.lightMode) {
                        activationFragment.transitionProvisionButton(true);
                    }
                } else if ((string.length() < 6 && activationFragment.lightMode) || string.length() > 30) {
                    activationFragment.transitionProvisionButton(false);
                } else if (string.length() == 0) {
                    activationFragment.getBinding().inputField.setEnabled(true);
                    activationFragment.transitionProvisionButton(false);
                }
                // The help link is refreshed after every edit, whichever branch ran above.
                activationFragment.updateHelpLink();
                return;
            case 1:
                CreateGroupFragment createGroupFragment = (CreateGroupFragment) this.fragment;
                // String.valueOf turns a null Editable into the text "null" instead of throwing.
                createGroupFragment.userInputString = String.valueOf(editable);
                createGroupFragment.configureSubmitButton();
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                break;
            case 1:
                break;
            default:
                // hasText follows count, the number of characters inserted by this change, so a
                // pure deletion gives false. An attachment keeps the send icon on regardless.
                boolean hasText = count > 0;
                MessageComposeFragment messageComposeFragment = (MessageComposeFragment) this.fragment;
                messageComposeFragment.messagingRegistered = hasText;
                messageComposeFragment.setSendIcon(hasText || messageComposeFragment.hasAttachment);
                break;
        }
    }
}

/*
 * Supplies zero-argument callbacks for the compose fragment, with the branch chosen by kind. Some
 * branches return a Boolean that ComposeActionBuilder uses as a visibility check, others perform
 * an action and return Unit, and one returns the fragment's view model factory. Callers must cast
 * the result to the type their kind yields.
 */
package app.dpad;

import app.messaging.model.UnOpenedMessage;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.fragment.MessageComposeFragment;

public final class ComposeFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final DpadComposeFragment fragment;

    public ComposeFunction(DpadComposeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ESChatToolbarController controller = this.fragment.toolbarController;
                if (controller != null) {
                    // Opens the drawer with an empty label; if toolbarController is not yet set,
                    // this throws instead.
                    controller.setDrawerOpen("", true);
                    return kotlin.Unit.INSTANCE;
                }

                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                throw null;
            case 1:
                // A null value counts as 0, so the check is false; a newMessCount of 2 gives true
                // and 1 gives false.
                UnOpenedMessage message = this.fragment.getMessagingViewModel().getUnOpenedMess().getValue();
                int count;
                if (message != null) {
                    count = message.newMessCount;
                } else {
                    count = 0;
                }

                return count > 1;
            case 2:
                MessageComposeFragment composeFragment = this.fragment;
                return !composeFragment.getComposeBinding().searchInput.hasFocus() && !composeFragment.getUiTunables().enabled;
            case 3:
                this.fragment.handleSoftKeyAction();
                return kotlin.Unit.INSTANCE;
            case 4:
                return this.fragment.getEschatViewModelFactory();
            default:
                // Kind 5 and every other unlisted kind land here.
                return this.fragment.getImagesAdapter().attachments.size() > 0;
        }
    }
}

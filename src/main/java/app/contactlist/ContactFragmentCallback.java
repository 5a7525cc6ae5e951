/*
 * Its kind picks what it returns or runs on the D-pad contact fragment. Kinds 0, 2, 3 and 4 return
 * the fragment's view model factory, 1 and 5 clear the filter, and any other value refreshes
 * presence from the soft key.
 */
package app.contactlist;

import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.jcommon.Debugger;

import util.Utils;

public final class ContactFragmentCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final DpadContactFragment fragment;

    public ContactFragmentCallback(DpadContactFragment fragment, int n) {
        this.kind = n;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return fragment.getEschatViewModelFactory();
            case 1:
                // Kind 1 clears the filter only where isSonimOrKyocera is false, while kind 5
                // clears it on every device.
                if (!Utils.isSonimOrKyocera()) {
                    Debugger.i("DCOF", "cancel filter");
                    fragment.clearFilter();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                return fragment.getEschatViewModelFactory();
            case 3:
                return fragment.getEschatViewModelFactory();
            case 4:
                return fragment.getEschatViewModelFactory();
            case 5:
                fragment.clearFilter();
                return kotlin.Unit.INSTANCE;
            default:
                fragment.refreshPresenceOnSoftKey();
                return kotlin.Unit.INSTANCE;
        }
    }
}

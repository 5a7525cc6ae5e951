/*
 * Keeps one D-pad contact fragment in a public final field, with no further logic.
 */
package app.contactlist;

import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;

public final class ContactFragmentWrapper {
    public final DpadContactFragment fragment;

    public ContactFragmentWrapper(DpadContactFragment dpadContactFragment) {
        this.fragment = dpadContactFragment;
    }
}

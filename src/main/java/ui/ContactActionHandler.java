package ui;

import com.milalia.eptt.android.fragment.ContactListFragment;

/**
 * The contact list's row actions: the contact adapter reaches the list fragment (and through it
 * the fragment's use cases, e.g. the default callee) through this handler.
 */
public final class ContactActionHandler {
    public final ContactListFragment fragment;

    public ContactActionHandler(ContactListFragment fragment) {
        this.fragment = fragment;
    }
}

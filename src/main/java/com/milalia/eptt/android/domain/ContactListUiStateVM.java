package com.milalia.eptt.android.domain;

/**
 * The contact list search's UI state, held by ContactListViewModel (state): whether the current
 * search text was submitted (true after a submit, false again on the next text change), as the
 * contact list's search view listener (CallbackAdapter kind 28) records it.
 */
public final class ContactListUiStateVM {
    public boolean searchSubmitted;
}

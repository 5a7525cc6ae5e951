package app.channellist.adapter;

import app.contacts.ContactItem;

import java.util.ArrayList;

/**
 * Told of the contact rows ticked in a ContactAdapter (its helper ListenerList): the row click
 * toggles the row in the adapter's selectedItems and hands that list to each listener.
 */
public interface ContactSelectionListener {
    void onSelectionChanged(ArrayList<ContactItem> selectedItems);
}

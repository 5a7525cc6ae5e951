/*
 * Wraps a contact-list message and a dispatcher in a Runnable, so that whichever thread or
 * executor runs it hands the dispatcher a ContactListEvent built from that message. The mode given
 * at construction picks a switch branch, but both branches build and dispatch the same event.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

import app.events2.ContactListEvent;

public final class ContactListRunnable implements Runnable {
    public final int mode;
    public final MessageManagerEventListener dispatcher;
    public final Message2 contactList;

    public ContactListRunnable(MessageManagerEventListener messageManagerEventListener, Message2 contactList, int mode) {
        this.mode = mode;
        this.dispatcher = messageManagerEventListener;
        this.contactList = contactList;
    }

    @Override
    public final void run() {
        switch (this.mode) {

            case 0: {
                final Message2 contactList = this.contactList;
                final MessageManagerEventListener dispatcher = this.dispatcher;
                // getClass() throws NullPointerException here if the dispatcher is null, before
                // any event is built.
                dispatcher.getClass();
                dispatcher.dispatchEvent(new ContactListEvent(contactList));
                return;
            }
            default: {
                final Message2 contactList2 = this.contactList;
                final MessageManagerEventListener dispatcher2 = this.dispatcher;
                dispatcher2.getClass();
                dispatcher2.dispatchEvent(new ContactListEvent(contactList2));
                return;
            }
        }
    }
}

package com.milalia.eptt.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;

import java.util.ArrayList;

import app.dialog.ContactInfoClickListener;
import app.injection.ServiceBinder;
import app.talnedor.helpers.ContactLinkSpan;

/**
 * A contact's details (dialog_contact_info): for each contact its name, then its phone number,
 * which opens the dialer when tapped, and its e-mail address, which opens an e-mail app
 * (ContactLinkSpan). The button closes the dialog (ContactInfoClickListener).
 * The contacts are the given parties, or, without them, the contact with contactId in the bound
 * service's contact list; with neither, only the button shows.
 */
public final class ContactInfoDialog extends DialogFragment {
    public final ArrayList parties;
    public final int contactId;

    /** The framework's form, used when it recreates the dialog: no contact to show. */
    public ContactInfoDialog() {
        this(null, -1);
    }

    public ContactInfoDialog(ArrayList parties, int contactId) {
        this.parties = parties;
        this.contactId = contactId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_contact_info, null);
        TextView details = view.findViewById(R.id.footer_layout);
        details.setText(describe(contacts()));
        // Lets the phone and e-mail spans take taps.
        details.setMovementMethod(LinkMovementMethod.getInstance());
        Button close = view.findViewById(R.id.footer_title_text);
        close.setText(R.string.dialog_button_ok);
        close.setOnClickListener(new ContactInfoClickListener(this, 0));
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }

    /** The contact entries among the parties, or the one with contactId from the service. */
    public final ArrayList<ContactList.Entry> contacts() {
        ArrayList<ContactList.Entry> contacts = new ArrayList<>();
        if (parties != null) {
            for (Object party : parties) {
                if (party instanceof ContactList.Entry) {
                    contacts.add((ContactList.Entry) party);
                }
            }
            return contacts;
        }
        ChatServiceBinder binder = ServiceBinder.bound ? ServiceBinder.service : null;
        ESChatManager manager = binder != null ? binder.service.chatManager : null;
        ContactList list = manager != null ? manager.contacts : null;
        if (list != null) {
            for (List.Entry entry : list.entries) {
                if (entry != null && entry.id == contactId) {
                    contacts.add((ContactList.Entry) entry);
                }
            }
        }
        return contacts;
    }

    /** One block per contact: name, then the number and the address that are set, as links. */
    public final CharSequence describe(ArrayList<ContactList.Entry> contacts) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (ContactList.Entry contact : contacts) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(contact.getName());
            appendLink(text, contact.phoneNumber, 0);
            appendLink(text, contact.emailAddress, 1);
        }
        return text;
    }

    /** Link type 0 dials the number, any other type writes an e-mail to the address. */
    private void appendLink(SpannableStringBuilder text, String value, int linkType) {
        if (value == null || value.isEmpty()) {
            return;
        }
        SpannableString link = new SpannableString(value);
        link.setSpan(new ContactLinkSpan(linkType, link, this), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("\n").append(link);
    }
}

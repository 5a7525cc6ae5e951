package com.milalia.eptt.jcommon.lists;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.ContactList;

/**
 * Helpers over list entries and call-history participants: telling users apart (by user id,
 * or by name when there is no id), finding a contact, splitting a qualified name and checking a
 * phone number.
 */
public final class ListHelper {

    /** A name split into the entry's own name and who it belongs to ("name@owner"). */
    public static class EntryInfo {
        public String name;
        public String owner;
    }

    private ListHelper() {
    }

    /**
     * Splits {@code qualified} at the first '@' at or after {@code from}: the part before is the
     * name, the part after the owner (null when there is no '@').
     */
    public static EntryInfo parseName(String qualified, int from) {
        EntryInfo info = new EntryInfo();
        if (qualified == null) {
            return info;
        }
        int at = qualified.indexOf('@', Math.max(from, 0));
        if (at < 0) {
            info.name = qualified.substring(Math.min(Math.max(from, 0), qualified.length()));
        } else {
            info.name = qualified.substring(Math.max(from, 0), at);
            info.owner = qualified.substring(at + 1);
        }
        return info;
    }

    /** The group's name without its owner part. */
    public static String getHumanizedGroupName(String name) {
        EntryInfo info = parseName(name, 0);
        return info.name != null && !info.name.isEmpty() ? info.name : name;
    }

    /** A user is known by a positive id or, failing that, a non-empty name. */
    public static boolean isValidUser(int userId, String username) {
        return userId > 0 || (username != null && !username.isEmpty());
    }

    /** Same user: same positive id, or, when either id is missing, the same name (ignoring case). */
    public static boolean isSameUser(int userId, String username, int otherId, String otherName) {
        if (userId > 0 && otherId > 0) {
            return userId == otherId;
        }
        return username != null && otherName != null && username.equalsIgnoreCase(otherName);
    }

    public static boolean isSameUser(CallHistEntry.Participant participant, int userId, String username) {
        return participant != null && isSameUser(participant.userId, participant.username, userId, username);
    }

    /** The contact with that id, else with that user name; null when there is none. */
    public static ContactList.Entry getContact(ContactList contacts, int userId, String username) {
        if (contacts == null) {
            return null;
        }
        if (userId > 0) {
            ContactList.Entry e = contacts.getEntryByUid(userId);
            if (e != null) {
                return e;
            }
        }
        return username != null ? contacts.getEntry(username) : null;
    }

    /** A radio contact: one reached over a network type other than 0 (a radio gateway). */
    public static boolean isRadio(ContactList.Entry contact) {
        return contact != null && contact.networkType != 0;
    }

    /** A dialable number: digits with an optional leading '+' and separators, at least 3 digits. */
    public static boolean isValidNumber(String number) {
        if (number == null) {
            return false;
        }
        int digits = 0;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                digits++;
            } else if (!(c == '+' && i == 0) && c != ' ' && c != '-' && c != '(' && c != ')' && c != '.') {
                return false;
            }
        }
        return digits >= 3;
    }
}

package com.milalia.eptt.android.common.ui;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.core.common.Participant;

/**
 * The name shown for a user (call participant, message participant, contact or the signed-in
 * user itself).
 * <p>
 * A user has a username and may have a first and a last name. The configuration's displayName
 * setting (stored in {@link #displayMode} by the config manager, -1 while no configuration gives
 * one) picks the form: {@link #MODE_USERNAME} shows the username alone; any other value shows the
 * first and last name, falling back to the username when the user has neither.
 * The result is never null: a user with no name at all (or none given) shows as "".
 */
public final class ParticipantDisplay {

    /** Show the first and last name (the username when both are missing). */
    public static final int MODE_FULL_NAME = 0;
    /** Show the username alone. */
    public static final int MODE_USERNAME = 1;

    /** The configured display mode; -1 until a configuration sets one. */
    public static volatile int displayMode = -1;

    private ParticipantDisplay() {
    }

    /** The display name of a call participant; its username falls back to its plain name. */
    public static String getDisplayName(Participant participant) {
        if (participant == null) {
            return "";
        }
        String username = participant.username != null ? participant.username : participant.name;
        return getDisplayName(username, participant.firstName, participant.lastName);
    }

    /** The display name of a message sender or receiver. */
    public static String getDisplayName(MessageParticipant participant) {
        if (participant == null) {
            return "";
        }
        return getDisplayName(participant.username, participant.first, participant.last);
    }

    /**
     * The display name of a contact. With lastNameFirst (used to sort contacts) a full name is given
     * as "last first".
     */
    public static String getDisplayName(ContactList.Entry entry, boolean lastNameFirst) {
        if (entry == null) {
            return "";
        }
        String username = entry.username != null ? entry.username : entry.name;
        return getDisplayName(username, entry.firstName, entry.lastName, lastNameFirst);
    }

    /** The display name for a username, first name and last name (each may be null). */
    public static String getDisplayName(String username, String firstName, String lastName) {
        return getDisplayName(username, firstName, lastName, false);
    }

    private static String getDisplayName(String username, String firstName, String lastName, boolean lastNameFirst) {
        String user = username != null ? username.trim() : "";
        if (displayMode == MODE_USERNAME && !user.isEmpty()) {
            return user;
        }
        String first = firstName != null ? firstName.trim() : "";
        String last = lastName != null ? lastName.trim() : "";
        if (first.isEmpty() && last.isEmpty()) {
            return user;
        }
        if (first.isEmpty()) {
            return last;
        }
        if (last.isEmpty()) {
            return first;
        }
        return lastNameFirst ? last + " " + first : first + " " + last;
    }
}

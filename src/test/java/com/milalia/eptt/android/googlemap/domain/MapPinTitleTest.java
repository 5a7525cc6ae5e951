package com.milalia.eptt.android.googlemap.domain;

import static org.junit.Assert.assertEquals;

import com.milalia.eptt.android.common.ui.ParticipantDisplay;

import org.junit.After;
import org.junit.Test;

/** A map pin's title is its participant's display name, in the configured display mode. */
public class MapPinTitleTest {

    @After
    public void resetMode() {
        ParticipantDisplay.displayMode = -1;
    }

    private static MapPin pin(String name, String username, String first, String last) {
        MapPin pin = new MapPin();
        pin.participant.name = name;
        pin.participant.username = username;
        pin.participant.firstName = first;
        pin.participant.lastName = last;
        return pin;
    }

    @Test
    public void titleFollowsDisplayRule() {
        assertEquals("Ann Lee", pin("u1", "ann", "Ann", "Lee").getTitle());
        assertEquals("Lee", pin("u1", "ann", null, " Lee ").getTitle());
        // No first or last name: the username, or the plain name when the username is missing.
        assertEquals("ann", pin("u1", "ann", "", null).getTitle());
        assertEquals("u1", pin("u1", null, null, null).getTitle());
        assertEquals("", pin(null, null, null, null).getTitle());

        ParticipantDisplay.displayMode = ParticipantDisplay.MODE_USERNAME;
        assertEquals("ann", pin("u1", "ann", "Ann", "Lee").getTitle());
        // Username mode with no username still shows the name parts.
        assertEquals("Ann Lee", pin(null, null, "Ann", "Lee").getTitle());
    }
}

/*
 * Checks that applying a map context highlights only that context's button and that NONE leaves
 * every button disabled. One MenuVisibility is reused across three contexts, so each step also
 * shows that the previous context's highlight is cleared.
 */
package app.map.state;

import static org.junit.Assert.assertEquals;

import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.viewmodel.ButtonStateEnum;

import org.junit.Test;

/** The map-context buttons: only the active context's button is highlighted. */
public class MenuVisibilityTest {

    @Test
    public void onlyTheActiveContextIsEnabled() {
        // Starts with one button ENABLED and three DISABLED, so a state left over from
        // construction would show up in the first check.
        MenuVisibility menu = new MenuVisibility(ButtonStateEnum.ENABLED, ButtonStateEnum.DISABLED,
                ButtonStateEnum.DISABLED, ButtonStateEnum.DISABLED);

        menu.applyContext(MapContextEnum.GROUP);
        assertEquals(ButtonStateEnum.DISABLED, menu.allContacts);
        assertEquals(ButtonStateEnum.DISABLED, menu.selectedContacts);
        assertEquals(ButtonStateEnum.DISABLED, menu.inCall);
        assertEquals(ButtonStateEnum.ENABLED, menu.selectedGroup);

        // Coming after GROUP, the in-call context must both enable inCall and turn selectedGroup
        // back off.
        menu.applyContext(MapContextEnum.CURRENT_SELECTED_TX_CALL);
        assertEquals(ButtonStateEnum.ENABLED, menu.inCall);
        assertEquals(ButtonStateEnum.DISABLED, menu.selectedGroup);

        menu.applyContext(MapContextEnum.NONE);
        assertEquals(ButtonStateEnum.DISABLED, menu.allContacts);
        assertEquals(ButtonStateEnum.DISABLED, menu.selectedContacts);
        assertEquals(ButtonStateEnum.DISABLED, menu.inCall);
        assertEquals(ButtonStateEnum.DISABLED, menu.selectedGroup);
    }
}

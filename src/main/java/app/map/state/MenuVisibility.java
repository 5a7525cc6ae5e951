package app.map.state;

import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.viewmodel.ButtonStateEnum;

/**
 * How the four map-context buttons show: A all contacts, B selected contacts, C in call,
 * D selected group. The button of the active context is ENABLED (highlighted), the others
 * DISABLED (grey). Holders update it in place and repost the same object.
 */
public final class MenuVisibility {
    public ButtonStateEnum allContacts;
    public ButtonStateEnum selectedContacts;
    public ButtonStateEnum inCall;
    public ButtonStateEnum selectedGroup;

    public MenuVisibility(ButtonStateEnum allContacts, ButtonStateEnum selectedContacts,
            ButtonStateEnum inCall, ButtonStateEnum selectedGroup) {
        this.allContacts = allContacts;
        this.selectedContacts = selectedContacts;
        this.inCall = inCall;
        this.selectedGroup = selectedGroup;
    }

    /** Highlights the button of the given context; NONE highlights none. */
    public void applyContext(MapContextEnum context) {
        allContacts = context == MapContextEnum.ALL_CONTACTS ? ButtonStateEnum.ENABLED : ButtonStateEnum.DISABLED;
        selectedContacts = context == MapContextEnum.CONTACTS ? ButtonStateEnum.ENABLED : ButtonStateEnum.DISABLED;
        inCall = context == MapContextEnum.CURRENT_SELECTED_TX_CALL ? ButtonStateEnum.ENABLED : ButtonStateEnum.DISABLED;
        selectedGroup = context == MapContextEnum.GROUP ? ButtonStateEnum.ENABLED : ButtonStateEnum.DISABLED;
    }

    @Override
    public String toString() {
        return "MenuVisibility(allContacts=" + allContacts + ", selectedContacts=" + selectedContacts
                + ", inCall=" + inCall + ", selectedGroup=" + selectedGroup + ")";
    }
}

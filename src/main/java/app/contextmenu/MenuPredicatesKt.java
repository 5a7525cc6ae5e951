package app.contextmenu;

import app.config2.ConfigManager;
import app.core.CommonUseCase;
import app.talnedor.helpers.ContactEntryKt;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;

import java.util.ArrayList;

public abstract class MenuPredicatesKt {
    public static final boolean isOnlySelection(ContactList.Entry entry, ArrayList arrayList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "contact");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "otherSelections");
        // && binds before ||, so this is true for an empty list or exactly one element equal to
        // the contact. [] and [contact] give true; [other] and [contact, other] give false.
        return arrayList.size() == 1 && arrayList.contains(entry) || arrayList.isEmpty();
    }

    // True when both the default callee id and type parameters are shown in the configuration.
    public static final boolean hasDefaultCallee(CommonUseCase commonUseCase) {
        Configuration.Parameter parameter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "common");
        ConfigManager configManager = commonUseCase.configurationManager;
        // A null configuration, or a missing or unshown parameter, gives false.
        Configuration configuration = configManager.getConfiguration();
        if (configuration != null && (parameter = configuration.defaultCalleeId) != null && parameter.show) {
            // Reads the configuration a second time, with its own null check.
            Configuration configuration2 = configManager.getConfiguration();
            Configuration.Parameter parameter2 = configuration2 != null ? configuration2.defaultCalleeType : null;
            if (parameter2 != null && parameter2.show) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the contact can be sent to the channel list from its menu: the contact-level tests
     * every channel-list item of the contact menu makes (ContactMenuItems): it is the only
     * selection, and it is not a network (external) contact.
     */
    public static final boolean canSendToChannel(ContactList.Entry contact, ArrayList otherSelections) {
        return isOnlySelection(contact, otherSelections) && !ContactEntryKt.hasNetwork(contact);
    }
}

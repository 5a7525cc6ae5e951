package model;

import com.milalia.eptt.android.service.ESChatCallManager$AutoCallTesterEmailCondition;
import com.milalia.eptt.android.util.datastructures.ModeType;
import com.milalia.eptt.core.common.GroupList;

/**
 * One auto call tester mode's settings as the tester screen edits them: the group called, the
 * call pattern (voice bursts per call, floor idle and granted durations, delay between calls,
 * start delay), when a report e-mail goes out, and which fields the screen shows for the mode.
 * AutoCallTesterViewModel keeps one per ModeType and fills it from the mode's defaults.
 */
public final class EntryHolder {
    /** The group the calls go to; carried from one mode to the next when the mode changes. */
    public GroupList.Entry entry;
    public ModeType modeType;
    /** Whether the screen shows the six call-pattern fields for this mode. */
    public boolean displayConfigFields;
    public int burstsPerCall;
    public int interBurstDelay;
    public int interCallTimeout;
    public int recordTimeout;
    public int startupDelay;
    /** The call number after which the report e-mail is sent. */
    public int callNumber;
    public boolean emailEnabled;
    /** Whether the screen shows the e-mail switch for this mode. */
    public boolean displayEmailField;
    public ESChatCallManager$AutoCallTesterEmailCondition emailCondition;
    public boolean switchOn;

    /** Whether the screen shows this mode's call-pattern fields (ActFragment sets their layouts' visibility from it). */
    public boolean getVisible() {
        return displayConfigFields;
    }
}

package com.milalia.eptt.core.common;

import java.util.ArrayList;

/**
 * One call of the call history (the recents list): who called whom, in which group, when, for
 * how long, how it ended, and the keys of its recording when it was recorded.
 */
public class CallHistEntry {

    /** A caller or callee as the history keeps them. */
    public static class Participant {
        public int userId;
        public String username;
        public String firstName;
        public String lastName;
        public String name;

        public Participant() {
        }

        public Participant(int userId, String username, String firstName, String lastName) {
            this.userId = userId;
            this.username = username;
            this.firstName = firstName;
            this.lastName = lastName;
            this.name = username;
        }
    }

    /** The entry's row id in the recents database. */
    public int id;
    public int callid;
    public int callType;
    public int callAnswerType;
    public int groupId;
    public String groupName;
    public Participant originator;
    public java.util.List<Participant> participants = new ArrayList<>();
    public boolean missed;
    public boolean mobileOriginated;
    /** Start of the call, epoch seconds. */
    public long timestamp;
    /** Seconds. */
    public int duration;
    public int endReason;
    public java.util.UUID voiceRecorderUuid;
    public byte[] voiceRecorderKey;
    public byte[] voiceRecorderNonce;
}

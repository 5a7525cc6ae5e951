package com.milalia.eptt.core.common;

/**
 * One participant of a call, as the call setup and the member list give it: their place in
 * the call ({@link #index}), user id and names, and call state ({@link State}).
 */
public class Participant {

    /** A participant's state in the call; 2 is joined. */
    public static final class State {
        public static final int UNKNOWN = 0;
        public static final int INVITED = 1;
        public static final int JOINED = 2;
        public static final int LEFT = 3;

        private State() {
        }

        public static String getName(int state) {
            switch (state) {
                case UNKNOWN: return "UNKNOWN";
                case INVITED: return "INVITED";
                case JOINED: return "JOINED";
                case LEFT: return "LEFT";
                default: return "STATE_" + state;
            }
        }
    }

    public int index;
    public int userId;
    public String name;
    public String username;
    public String firstName;
    public String lastName;
    public int state;
    public boolean isEmergency;
    public boolean listenOnly;
    /** How many locations this participant has in a call frame. */
    public int locationCount;

    public Participant() {
    }

    /**
     * A copy of {@code other}; of no participant (null: e.g. the call's speaker once the floor is
     * idle, which CachedCallUseCase.initCachedCall copies when the call ends) an empty one.
     */
    public Participant(Participant other) {
        if (other == null) {
            return;
        }
        this.index = other.index;
        this.userId = other.userId;
        this.name = other.name;
        this.username = other.username;
        this.firstName = other.firstName;
        this.lastName = other.lastName;
        this.state = other.state;
        this.isEmergency = other.isEmergency;
        this.listenOnly = other.listenOnly;
        this.locationCount = other.locationCount;
    }

    @Override
    public String toString() {
        return "Participant{index=" + index + ", userId=" + userId + ", name=" + name + ", state=" + State.getName(state) + "}";
    }
}

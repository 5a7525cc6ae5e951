package callslot;

/**
 * The transmit target the user selected while calls are isolated to one channel (the call
 * manager's pending transaction): its {@link #type} (0 none, 1 a group, else a call) and
 * {@link #id} (the group or call id). Both are 0 until something is selected.
 */
public final class CallSlot {
    public int type;
    public int id;
}

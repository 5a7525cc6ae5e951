package contacts;

/**
 * A contact map entry as AppUtils.filterKeys reads it: group entries and entries already added
 * are left out of the filtered keys.
 */
public interface ContactListener {
    /** True for a group entry. */
    boolean getGroup();

    /** True when the entry was already added. */
    boolean isAdded();
}

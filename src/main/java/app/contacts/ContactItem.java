package app.contacts;

import com.milalia.eptt.core.common.ContactList;

/**
 * One row of the contact list: a contact entry with its row state. A row is selected, hidden
 * (left out of the visible list), a search result, or the header row that divides the list.
 */
public final class ContactItem {
    public final ContactList.Entry entry;
    public boolean selected;
    public boolean isHidden;
    public final boolean isSearchResult;
    public final boolean isHeader;
    /** The row takes no clicks (the touch contact list ignores a click on it). */
    public boolean disabled;
    /**
     * The row was picked as a match of a group rather than by itself: clicking such a row clears
     * the individually selected rows, and clicking an individual row clears the group matches.
     */
    public boolean matchesGroup;

    public ContactItem(ContactList.Entry entry, boolean selected, boolean isHidden, boolean isSearchResult, boolean isHeader) {
        this.entry = entry;
        this.selected = selected;
        this.isHidden = isHidden;
        this.isSearchResult = isSearchResult;
        this.isHeader = isHeader;
    }

    /** A plain contact row: not selected, shown, neither a search result nor the header. */
    public ContactItem(ContactList.Entry entry) {
        this(entry, false, false, false, false);
    }

    /**
     * Callers give the search-result and header flags; defaults has a bit set for each state
     * left at false (bit 1 selected, bit 2 hidden, bit 3 search result, bit 4 header).
     */
    public ContactItem(ContactList.Entry entry, boolean isSearchResult, boolean isHeader, int defaults) {
        this(entry, false, false, (defaults & 8) == 0 && isSearchResult, (defaults & 16) == 0 && isHeader);
    }

    /** The contact's name (ContactList.Entry.getName()); the add-contacts screen logs the member rows by it. */
    public String getName() {
        return entry.getName();
    }

    public ContactItem copy() {
        return new ContactItem(entry, selected, isHidden, isSearchResult, isHeader);
    }

    @Override
    public String toString() {
        return "ContactItem(entry=" + entry + ", selected=" + selected + ", isHidden=" + isHidden
                + ", isSearchResult=" + isSearchResult + ", isHeader=" + isHeader + ")";
    }

    /** The row is ticked (the contact is in the call selection). */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The row is left out of the visible list (Kotlin callers read it as hidden). */
    public boolean getHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }
}

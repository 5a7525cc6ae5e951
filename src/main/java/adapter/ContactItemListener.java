package adapter;

/**
 * The contact list screen as a listener of its contact rows. The row callbacks themselves
 * (onItemClick, canSelect, onSelectionChanged) are ContactActionListener's; nothing in the tree
 * calls the screen through this type.
 */
public interface ContactItemListener {
}

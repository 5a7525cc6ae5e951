/*
 * Callback receiving a single long id when one is selected.
 */
package app.channellist.adapter;

public interface IdSelectionListener {

    void onIdSelected(long id);
}

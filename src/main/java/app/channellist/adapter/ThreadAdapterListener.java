/*
 * A one-method callback type; ThreadAdapter stores its implementer as a MessageComposeFragment.
 */
package app.channellist.adapter;

public interface ThreadAdapterListener {
    void onThreadSelected(String str);
}

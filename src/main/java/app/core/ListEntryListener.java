/*
 * Callback for a chosen list entry; DefaultCalleeSelector also accepts null.
 */
package app.core;

import com.milalia.eptt.core.common.List;

public interface ListEntryListener {
    void onEntrySelected(List.Entry entry);
}

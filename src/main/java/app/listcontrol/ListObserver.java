/*
 * Callbacks a GroupStore invokes on its listeners for state changes, list errors and loaded lists.
 */
package app.listcontrol;

import com.milalia.eptt.core.common.List;

public interface ListObserver {
    void onStateChanged(int state);

    void onListError(int error, int type, int id);

    void onListLoaded(List list);
}

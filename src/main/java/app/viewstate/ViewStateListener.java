/*
 * Receives each change from ViewStateController.changeViewState, new state first, previous second.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;

public interface ViewStateListener {
    void onViewStateChanged(ViewState newState, ViewState oldState);
}

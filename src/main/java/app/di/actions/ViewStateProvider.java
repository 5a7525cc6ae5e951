/*
 * Single-method contract for any type that can report its current ViewState.
 */
package app.di.actions;

import com.milalia.eptt.android.viewState.ViewState;

public interface ViewStateProvider {
    ViewState getViewState();
}

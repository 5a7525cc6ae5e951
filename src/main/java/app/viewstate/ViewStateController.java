/*
 * Holds the app's current view state and tells registered ViewStateListeners whenever it is set.
 * Changes come from two sides: navigation destinations through onDestinationChanged, and fragment
 * lifecycle events through the FragmentViewStateCallbacks it creates for itself. Those callbacks
 * use the locked flag and savedState to hold a state while a screen is open and return to it once
 * that screen's view is destroyed.
 */
package app.viewstate;

import android.os.Bundle;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

import app.core.CommonUseCase;

import config.ConfigListener;

import listeners.ListenerList;

import app.util.StringUtils;


import kotlin.jvm.internal.Intrinsics;

public final class ViewStateController implements androidx.navigation.NavController.OnDestinationChangedListener {
    public ConfigListener configListener;
    public final CommonUseCase common;
    /**
     * Starts as UnknownViewState and is replaced by changeViewState.
     */
    public ViewState currentState;
    /**
     * False at construction; the callbacks change it through setLock, which logs each change.
     */
    public boolean locked;
    public final ListenerList listeners;
    public final FragmentViewStateCallbacks fragmentCallbacks;
    /**
     * The state to return to when a locking screen closes; null until a fragment resume sets it,
     * and a resume can set it back to null.
     */
    public ViewState savedState;

    public ViewStateController(CommonUseCase commonUseCase) {
        Intrinsics.checkNotNullParameter(commonUseCase, "common");
        this.common = commonUseCase;
        this.listeners = new ListenerList();
        this.currentState = UnknownViewState.INSTANCE;
        // The callbacks keep this controller and work on its fields directly.
        this.fragmentCallbacks = new FragmentViewStateCallbacks(this);
    }

    /**
     * A route ESChatScreen can't match leaves the state alone; a matched screen's view state
     * becomes current without any lock check.
     */
    @Override
    public final void onDestinationChanged(androidx.navigation.NavController controller, androidx.navigation.NavDestination destination, Bundle bundle) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        ESChatScreen matched = ESChatScreen.Companion.fromRoute(destination.getRoute());
        StringUtils.log("onDestinationChanged ", matched != null ? matched.name() : null, "AVSM");
        if (matched != null) {
            changeViewState(matched.getViewState());
        }
    }

    /**
     * Stores the new state before notifying, so a listener reading currentState sees the new one;
     * each listener gets (new, old). There is no equality check, so setting the same state again
     * still notifies.
     */
    public final void changeViewState(ViewState newState) {
        Intrinsics.checkNotNullParameter(newState, "value");
        Debugger.i("AVSM", "changing view state " + this.currentState.getName() + " -> " + newState.getName());
        ViewState old = this.currentState;
        this.currentState = newState;
        // The loop holds the listener list's monitor, so code that changes the list under the same
        // monitor waits until every listener has been told.
        synchronized (this.listeners) {
            for (ViewStateListener listener : (ArrayList<ViewStateListener>) this.listeners.list) {
                Intrinsics.checkNotNullParameter(listener, "$this$notify");
                listener.onViewStateChanged(this.currentState, old);
            }
        }
    }

    /** Whether view-state changes are locked (the flag setLock sets; RecentsListFragment reads it). */
    public final boolean isViewLocked() {
        return locked;
    }

    /**
     * Static so the callbacks can set the lock on a given controller; it logs the old and new
     * value under AVSM before writing.
     */
    public static final void setLock(ViewStateController controller, boolean locked) {
        StringUtils.logValues("lock ", controller.locked, " -> ", locked, "AVSM");
        controller.locked = locked;
    }

    /** The tab screen's navigation listener (a kind 9 ConfigListener), as the tab screen sets it. */
    public final ConfigListener getListener() {
        return configListener;
    }

    public final void setListener(ConfigListener listener) {
        this.configListener = listener;
    }
}

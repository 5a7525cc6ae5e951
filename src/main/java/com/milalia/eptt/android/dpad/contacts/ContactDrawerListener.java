/*
 * Reacts to the contact drawer's open-state callback: when the Boolean argument is false and the
 * fragment still has a drawer, it launches a coroutine that restores the focused contact item. It
 * returns Unit in every case.
 */
package com.milalia.eptt.android.dpad.contacts;

import androidx.lifecycle.LifecycleOwnerKt;

import app.callbacks.Consumer2;

import app.core.types.UnitObject;

public final class ContactDrawerListener implements Consumer2 {
    public final DpadContactFragment fragment;
    public ContactDrawerListener(DpadContactFragment DpadContactFragment) {
        fragment = DpadContactFragment;
    }

    @Override
    public final Object invoke(final Object obj) {
        // We only care about when the drawer is closed
        boolean drawerOpen = (Boolean) obj;
        if (!drawerOpen) {
            if (fragment.drawer != null) {
                // Launching in the view lifecycle scope cancels the restore if the fragment's view
                // is destroyed before it runs.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> { fragment.restoreFocusedItem(); return UnitObject.INSTANCE; });
            }
        }
        return UnitObject.INSTANCE;
    }
}

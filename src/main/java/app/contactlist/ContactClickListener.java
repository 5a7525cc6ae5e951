/*
 * Restores the remembered list focus in the D-pad contact fragment each time the recycler view
 * attaches a child row; detaching a row does nothing.
 */
package app.contactlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;

public final class ContactClickListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final DpadContactFragment fragment;

    public ContactClickListener(DpadContactFragment dpadContactFragment) {
        this.fragment = dpadContactFragment;
    }

    @Override
    public final void onChildViewAttachedToWindow(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        DpadContactFragment dpadContactFragment = fragment;
        // Runs removeFocusListener first and then restoreFocusedItem, on every attached child
        // whichever view it is.
        dpadContactFragment.removeFocusListener();
        dpadContactFragment.restoreFocusedItem();
    }

    @Override
    public final void onChildViewDetachedFromWindow(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
    }
}

/*
 * Binds a layout made of two included child layouts plus thirteen id-mapped views, with its fields
 * held by SentMessageBinding from the binding package. The children are profileBinding and
 * constraintBinding. H, K and M handle the own dirtyFlags under the lock, then call profileBinding
 * before constraintBinding.
 */
package app.binding;

import android.support.v4.media.session.s_2;

import binding.SentMessageBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import n0.b_2;

public final class DpadSentBinding
extends SentMessageBinding {
    /**
     * The 16 matches the slots used: slot 0, the included slots 1 and 2, and the thirteen mapped
     * slots 3 to 15.
     */
    public static final s_2 includedLayouts = new s_2(16);
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Several ids also appear in DpadReceiveBinding; 2131297351 and 2131297365 keep slots 4
        // and 6, but 2131297353 moves from 14 to 15, so slot numbers can't be copied between the
        // two tables.
        includedLayouts.E(0, new String[]{"dpad_sent_image_view", "dpad_sent_image_text_view"}, new int[]{1, 2}, new int[]{2131492953, 2131492952});
        viewIndexById.put(2131296762, 3);
        viewIndexById.put(2131297351, 4);
        viewIndexById.put(2131296761, 5);
        viewIndexById.put(2131297365, 6);
        viewIndexById.put(2131297327, 7);
        viewIndexById.put(2131297354, 8);
        viewIndexById.put(2131297350, 9);
        viewIndexById.put(2131297261, 10);
        viewIndexById.put(2131296693, 11);
        viewIndexById.put(2131296633, 12);
        viewIndexById.put(2131297154, 13);
        viewIndexById.put(2131296931, 14);
        viewIndexById.put(2131297353, 15);
    }

    @Override
    public final void H() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Children are called outside the lock, profileBinding first.
        this.profileBinding.I();
        this.constraintBinding.I();
    }

    @Override
    public final boolean K() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Short-circuits: constraintBinding is asked only when the own flags and profileBinding
        // are clean.
        if (this.profileBinding.K()) {
            return true;
        }
        if (this.constraintBinding.K()) {
            return true;
        }
        return false;
    }

    @Override
    public final void M() {
        synchronized (this) {
            // Marks this binding, then both children, before P runs.
            this.dirtyFlags = 4;
        }
        this.profileBinding.M();
        this.constraintBinding.M();
        this.P();
    }

    /**
     * The ConstraintBaseBinding follows the first Group and the ProfileItemBaseBinding follows the
     * third; every argument passes up unchanged.
     */
    public DpadSentBinding(b_2 dataBindingComponent, View view, Group group, ConstraintBaseBinding constraintBaseBinding, Group group2, Group group3, ProfileItemBaseBinding profileItemBaseBinding, Group group4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(dataBindingComponent, view, group, constraintBaseBinding, group2, group3, profileItemBaseBinding, group4, textView, textView2, textView3, textView4, textView5, textView6);
    }
}

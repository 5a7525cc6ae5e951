/*
 * Binds a card layout whose root is a CardView holding a LinearLayout and two included child
 * layouts. The public constructor gets an Object[] from f_2.O, and the private one reads slots 0
 * to 3 from it, passing slot 3 up as legalSection and slot 2 as bodySection. H, K and M each
 * handle this binding's own dirtyFlags under its lock and then call through to both children,
 * bodySection first.
 */
package app.binding;

import android.support.v4.media.session.s_2;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import n0.f_2;

public final class AboutCardBinding
extends LegalCardBinding {

    public static final s_2 includedLayouts;
    /**
     * Starts at -1, which has every bit set, and M replaces it right away; any nonzero value makes
     * K report true.
     */
    public long dirtyFlags;

    // Registers the included header and body layouts
    static {
        includedLayouts = new s_2(4);
        // The arrays line up by position: the first name goes with 2 and the first id, the second
        // name with 3; the 4 given to s_2 matches the slot count passed to f_2.O.
        AboutCardBinding.includedLayouts.E(1, new String[]{"about_frag_card_view_legal_header", "about_frag_card_view_legal_body"}, new int[]{2, 3}, new int[]{2131492901, 2131492900});
    }

    public AboutCardBinding(View view) {
        this(view, f_2.O(view, 4, includedLayouts, null));
    }

    private AboutCardBinding(View view, Object[] objectArray) {
        super(null, view, (SixTextBinding)objectArray[3], (CardView)objectArray[0], (FrameBaseBinding)objectArray[2]);
        this.dirtyFlags = -1;
        SixTextBinding sixTextBinding = this.legalSection;
        if (sixTextBinding != null) {
            // Each child's i field is pointed back at this binding, and a null child is skipped.
            sixTextBinding.i = this;
        }
        CardView cardView = (CardView)objectArray[0];
        cardView.setTag(null);
        FrameBaseBinding frameBaseBinding = this.bodySection;
        if (frameBaseBinding != null) {
            frameBaseBinding.i = this;
        }
        LinearLayout linearLayout = (LinearLayout)objectArray[1];
        linearLayout.setTag(null);
        // M comes last because it calls M on both children, so the children must already be
        // assigned.
        this.R(view);
        this.M();
    }

    @Override
    public final void H() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The children are called after the lock is released, so this binding's monitor is not
        // held while they run.
        this.bodySection.I();
        this.legalSection.I();
    }

    @Override
    public final boolean K() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Returns true on the first dirty source; legalSection is asked only when the own flags
        // and bodySection are both clean.
        if (this.bodySection.K()) {
            return true;
        }
        if (this.legalSection.K()) {
            return true;
        }
        return false;
    }

    @Override
    public final void M() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.bodySection.M();
        this.legalSection.M();
        this.P();
    }
}

/*
 * Abstract base for the card layout that AboutCardBinding fills: a CardView plus two child
 * bindings, legalSection and bodySection, with 2 passed to f_2.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import n0.b_2;
import n0.f_2;

public abstract class LegalCardBinding
extends f_2 {
    public final SixTextBinding legalSection;
    public final CardView cardView;
    public final FrameBaseBinding bodySection;
    /**
     * Takes legalSection before the card and bodySection; AboutCardBinding fills them from slots
     * 3, 0 and 2.
     */
    public LegalCardBinding(b_2 dataBindingComponent, View view, SixTextBinding sixTextBinding, CardView cardView, FrameBaseBinding frameBaseBinding) {
        super(2, view, dataBindingComponent);
        this.legalSection = sixTextBinding;
        this.cardView = cardView;
        this.bodySection = frameBaseBinding;
    }
}

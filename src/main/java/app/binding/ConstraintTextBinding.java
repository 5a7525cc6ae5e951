/*
 * Base binding that holds a ConstraintLayout and an AppCompatTextView as final fields, both set in
 * the constructor, which passes 0, the root and the component to n0.f_2.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintTextBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    public final ConstraintLayout constraintRoot;
    public final AppCompatTextView textView;


    public ConstraintTextBinding(n0.b_2 component, View root, ConstraintLayout constraintRoot, AppCompatTextView textView) {
        super(0, root, component);


        this.constraintRoot = constraintRoot;
        this.textView = textView;
    }
    static {
        NUM_VIEWS = 0;
    }
}

/*
 * Base binding that holds a single ScrollView as a final field. The constructor passes 0, the root
 * and the component to n0.f_2.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

public abstract class ScrollBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    public final ScrollView scrollView;

    public ScrollBinding(n0.b_2 component, View root, ScrollView scrollView) {
        super(0, root, component);

        this.scrollView = scrollView;
    }
    static {
        NUM_VIEWS = 0;
    }
}

/*
 * Abstract base for a RelativeLayout holding a FragmentContainerView and three LinearLayouts;
 * ContainerFragmentBinding is its concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import n0.b_2;
import n0.f_2;

public abstract class RelativePanelBinding
extends f_2 {
    public static final int DEFAULT_VALUE;
    public final RelativeLayout relativeRoot;
    public final FragmentContainerView fragmentHost;
    public final LinearLayout topPanel;
    public final LinearLayout middlePanel;
    public final LinearLayout bottomPanel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The three LinearLayouts share a type and are stored top, middle, bottom by position, so
     * swapped arguments compile and bind the wrong panels.
     */
    public RelativePanelBinding(b_2 dataBindingComponent, View view, RelativeLayout relativeLayout, FragmentContainerView fragmentContainerView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3) {
        super(0, view, dataBindingComponent);
        this.relativeRoot = relativeLayout;
        this.fragmentHost = fragmentContainerView;
        this.topPanel = linearLayout;
        this.middlePanel = linearLayout2;
        this.bottomPanel = linearLayout3;
    }

    /** The map's container (layout id map_container): the fragment host the map is shown in. */
    public FragmentContainerView getMapContainer() {
        // Returns the same object as fragmentHost.
        return fragmentHost;
    }
}

/*
 * Abstract binding for the tab screen's views: two buttons, a coordinator layout, a divider, a
 * drawer with its navigation view, a fragment container, a LinearLayout, a tab layout, a toolbar,
 * a text view, a ConstraintLayout and a ViewPager2. The constructor stores all thirteen in final
 * fields after passing 0, the root and the component to f_2. The static inflate method builds an
 * instance from the tab_frag layout and casts it to this type. Three getters expose three of the
 * fields under the names callers use; the other fields are read directly.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import n0.b_2;
import n0.f_2;

public abstract class ScreenBaseBinding extends f_2  {

	/**
	 * Assigned in the static block, so it is not a compile-time constant and is not copied into
	 * other classes.
	 */
	public static final int ZERO;
	public final Button btnA;
	public final Button btnB;
	public final CoordinatorLayout coordinator;
	public final View divider;
	public final DrawerLayout drawer;
	public final NavigationView navigationView;
	public final FragmentContainerView fragmentContainer;
	public final LinearLayout linearLayout;
	public final TabLayout tabLayout;
	public final Toolbar toolbar;
	public final TextView textView;
	public final ConstraintLayout constraintLayout;
	public final ViewPager2 viewPager;

	static {
		ZERO = 0;
	}

	public ScreenBaseBinding(b_2 bindingComponent, View root, 
		Button btnA,
		Button btnB,
		CoordinatorLayout coordinator,
		View divider,
		DrawerLayout drawer,
		NavigationView navigationView,
		FragmentContainerView fragmentContainer,
		LinearLayout linearLayout,
		TabLayout tabLayout,
		Toolbar toolbar,
		TextView textView,
		ConstraintLayout constraintLayout,
		ViewPager2 viewPager) {
		// The thirteen views are stored in parameter order. Swapping two arguments of the same
		// type, such as btnA and btnB, would go unnoticed by the compiler.
		super(0, root, bindingComponent);
		this.btnA = btnA;
		this.btnB = btnB;
		this.coordinator = coordinator;
		this.divider = divider;
		this.drawer = drawer;
		this.navigationView = navigationView;
		this.fragmentContainer = fragmentContainer;
		this.linearLayout = linearLayout;
		this.tabLayout = tabLayout;
		this.toolbar = toolbar;
		this.textView = textView;
		this.constraintLayout = constraintLayout;
		this.viewPager = viewPager;
	}

	/** Inflates the tab_frag layout and binds its views. */
	public static ScreenBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// The last argument is null. If L returns another binding type, the cast throws
		// ClassCastException.
		return (ScreenBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.tab_frag, root, attachToRoot, null);
	}

	/** The tab screen's coordinator layout (layout id coordinator_layout): snackbars are shown in it. */
	public CoordinatorLayout getCoordinatorLayout() {
		// Returns the same object as the coordinator field; the getter only renames it.
		return coordinator;
	}

	/** The view snackbars of the tab screen are anchored to (layout id snackbar_anchor). */
	public LinearLayout getSnackbarAnchor() {
		// Returns the linearLayout field.
		return linearLayout;
	}

	/** The tab screen's PTT button (layout id ptt_button; TabFragment drives it through TouchHandler kind 1). */
	public Button getPttButton() {
		// Returns btnB. btnA has no getter and is reached only through its field.
		return btnB;
	}
}

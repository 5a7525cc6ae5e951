/*
 * Abstract binding for the main screen's views: a root ConstraintLayout, a coordinator, an app
 * bar, a drawer, a fragment container, a navigation view, a progress indicator and a toolbar.
 * Subclasses pass all eight views to the constructor, which stores them in final fields after
 * handing 0, the root view and the component to f_2. It has no inflate method.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import n0.b_2;
import n0.f_2;

public abstract class MainLayoutBinding extends f_2  {

	public final ConstraintLayout rootLayout;
	public final CoordinatorLayout screenCoordinator;
	public final AppBarLayout appBar;
	public final DrawerLayout drawer;
	public final FragmentContainerView fragmentContainer;
	public final NavigationView navigationView;
	public final LinearProgressIndicator progressIndicator;
	public final Toolbar toolbar;

	public MainLayoutBinding(b_2 bindingComponent, View root, 
		ConstraintLayout rootLayout,
		CoordinatorLayout screenCoordinator,
		AppBarLayout appBar,
		DrawerLayout drawer,
		FragmentContainerView fragmentContainer,
		NavigationView navigationView,
		LinearProgressIndicator progressIndicator,
		Toolbar toolbar) {
		// f_2 must be constructed first, so the view fields are assigned only after this call
		// returns.
		super(0, root, bindingComponent);
		this.rootLayout = rootLayout;
		this.screenCoordinator = screenCoordinator;
		this.appBar = appBar;
		this.drawer = drawer;
		this.fragmentContainer = fragmentContainer;
		this.navigationView = navigationView;
		this.progressIndicator = progressIndicator;
		this.toolbar = toolbar;
	}
}

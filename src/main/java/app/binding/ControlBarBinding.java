/*
 * Abstract binding for a ConstraintLayout holding three image buttons. Subclasses pass the views
 * through the constructor into final fields. The static inflate method builds an instance from a
 * layout resource through f_2.L and casts the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

public abstract class ControlBarBinding extends f_2  {

	/**
	 * Assigned in the static block rather than inline, so it is not a compile-time constant. Other
	 * classes read it at run time instead of copying the 0.
	 */
	public static final int ZERO;
	public final ConstraintLayout layout;
	public final ImageButton mButtonNext;
	public final ImageButton mButtonPlay;
	public final ImageButton mButtonPrevious;

	static {
		ZERO = 0;
	}

	public ControlBarBinding(b_2 bindingComponent, View root, 
		ConstraintLayout layout,
		ImageButton btnNext,
		ImageButton btnPlayPause,
		ImageButton btnPrev) {
		// The parameters btnNext, btnPlayPause and btnPrev land in mButtonNext, mButtonPlay and
		// mButtonPrevious, in that order.
		super(0, root, bindingComponent);
		this.layout = layout;
		this.mButtonNext = btnNext;
		this.mButtonPlay = btnPlayPause;
		this.mButtonPrevious = btnPrev;
	}

	/** Inflates the map_buttons_frag layout and binds its views. */
	public static ControlBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// attachToRoot is passed through unchanged and the last argument is null. If L returns a
		// binding of another type, the cast throws ClassCastException.
		return (ControlBarBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.map_buttons_frag, root, attachToRoot, null);
	}
}

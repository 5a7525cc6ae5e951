/*
 * Abstract binding for a scrollable panel with two images and four buttons, all stored in final
 * fields by the constructor. The static inflate method is the entry point for building one from
 * its layout: it calls f_2.L and casts the result to this type. Concrete subclasses add the flag
 * handling.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import n0.b_2;
import n0.f_2;

public abstract class ControlsBaseBinding extends f_2  {

	/**
	 * Set in the static block, so it is not a compile-time constant and is not inlined into
	 * callers.
	 */
	public static final int ZERO;
	public final ImageView imgFirst;
	public final ImageView imgSecond;
	public final Button btnFirst;
	public final Button btnSecond;
	public final Button btnThird;
	public final Button btnFourth;
	public final NestedScrollView controlsScroll;

	static {
		ZERO = 0;
	}

	public ControlsBaseBinding(b_2 bindingComponent, View root, 
		ImageView imgFirst,
		ImageView imgSecond,
		Button btnFirst,
		Button btnSecond,
		Button btnThird,
		Button btnFourth,
		NestedScrollView controlsScroll) {
		// Passes 0 as f_2's first argument, as the other single-layout bases here do, before
		// storing the seven views.
		super(0, root, bindingComponent);
		this.imgFirst = imgFirst;
		this.imgSecond = imgSecond;
		this.btnFirst = btnFirst;
		this.btnSecond = btnSecond;
		this.btnThird = btnThird;
		this.btnFourth = btnFourth;
		this.controlsScroll = controlsScroll;
	}

	/** Inflates the map_contexts_frag layout and binds its views. */
	public static ControlsBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// The cast assumes L returns a ControlsBaseBinding for this layout; any other type throws
		// ClassCastException. The final argument is null.
		return (ControlsBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.map_contexts_frag, root, attachToRoot, null);
	}
}

/*
 * Holds the playback screen's views as final fields, and offers inflate, which obtains the binding
 * from the superclass's static L and casts it to this type. getPlayPauseButton returns the same
 * object as secondButton.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class MainScreenBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final AppBarLayout appBar;
	public final ImageButton firstButton;
	public final ImageButton secondButton;
	public final ProgressBar progressBar;
	public final ImageButton thirdButton;
	public final TextView titleView;
	public final TextView subtitleView;
	public final RecyclerView recyclerView;
	public final Toolbar toolbar;

	static {
		CLASS_INIT = 0;
	}

	/**
	 * The parameter named fourthButton fills the thirdButton field. With the progress bar in
	 * between, the button order is first, second, progress bar, third.
	 */
	public MainScreenBindingBase(n0.b_2 bindingComponent, View root, AppBarLayout appBar, ImageButton firstButton, ImageButton secondButton, ProgressBar progressBar, ImageButton fourthButton, TextView titleView, TextView subtitleView, RecyclerView recyclerView, Toolbar toolbar) {
		super(0, root, bindingComponent);
		this.appBar = appBar;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.progressBar = progressBar;
		this.thirdButton = fourthButton;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	/** Inflates the play_back_frag layout and binds its views. */
	public static MainScreenBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// The cast throws ClassCastException if L returns an object of any other binding type; a
		// null result passes through the cast as null.
		return (MainScreenBindingBase) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.play_back_frag, root, attachToRoot, null);
	}

	/** The play/pause button of the playback screen (layout id play_pause_button). */
	public ImageButton getPlayPauseButton() {
		// This is the same reference as the public secondButton field, not a separate lookup.
		return secondButton;
	}
}

package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ProgressPanelBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ProgressBar progressBar;
	public final ConstraintLayout container;
	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView detailView;
	public final TextView footerView;
	/**
	 * The talk burst row's views as TalkBurstAdapter reads them (generated binding fields follow
	 * the view ids' name order): the burst's progress, the elapsed time and the timestamp.
	 */
	public final ProgressBar burstProgressBar;
	public final TextView timeElapsedTv;
	public final TextView timestampView;

	static {
		CLASS_INIT = 0;
	}

	/**
	 * Four TextView parameters in a row (title, subtitle, detail, footer) share a type. Passing
	 * them out of order compiles but stores them in the wrong fields.
	 */
	public ProgressPanelBindingBase(n0.b_2 bindingComponent, View root, ProgressBar progressBar, ConstraintLayout container, TextView titleView, TextView subtitleView, TextView detailView, TextView footerView) {
		super(0, root, bindingComponent);
		this.progressBar = progressBar;
		this.container = container;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.detailView = detailView;
		this.footerView = footerView;
		this.burstProgressBar = progressBar;
		this.timeElapsedTv = subtitleView;
		this.timestampView = footerView;
	}
}

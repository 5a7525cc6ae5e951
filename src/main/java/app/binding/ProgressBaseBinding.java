package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

public abstract class ProgressBaseBinding extends f_2  {

	public static final int ZERO;
	public final TextView mMessage;
	public final ProgressBar progress;
	public final TextView title;

	static {
		// Assigned here rather than at the declaration, so ZERO is not inlined into readers.
		ZERO = 0;
	}

	public ProgressBaseBinding(b_2 bindingComponent, View root, 
		TextView message,
		ProgressBar progress,
		TextView title) {
		super(0, root, bindingComponent);
		this.mMessage = message;
		this.progress = progress;
		this.title = title;
	}

	/** Inflates the splash_frag layout and binds its views. */
	public static ProgressBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return (ProgressBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.splash_frag, root, attachToRoot, null);
	}

	/** The layout's progress bar (progress), under the name the splash screen uses. */
	public ProgressBar getProgressBar() {
		return progress;
	}

	/** The splash screen's title text (layout id m_title). */
	public TextView getMTitle() {
		return title;
	}
}

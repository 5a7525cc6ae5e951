/*
 * Restyles one TextView as it gains or loses focus. In mode 0 only its text color switches between
 * two color resources. In any other mode the underline paint flag is also set on focus and cleared
 * on blur, and a different color resource is used when unfocused.
 */
package app.ui.snackbar;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

public final class FocusStyleListener implements View.OnFocusChangeListener {

	/**
	 * 0 -> only the text color follows focus
	 * any other value -> the text is also underlined while focused
	 */
	public final int styleMode;

	public final TextView textView;

	public FocusStyleListener(TextView field, int styleMode) {
		this.styleMode = styleMode;
		this.textView = field;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (styleMode) {
			case 0: {
				TextView sv = this.textView;
				if (hasFocus) {
					// Color resources are resolved against the view's own context on each focus
					// change, so they follow that context's current configuration.
					sv.setTextColor(androidx.core.content.ContextCompat.getColor(sv.getContext(), 2131100468));
				} else {
					sv.setTextColor(androidx.core.content.ContextCompat.getColor(sv.getContext(), 2131099781));
				}
			} break;

			default: {
				TextView _this = this.textView;
				if (hasFocus) {
					// add underline attribute
					_this.setPaintFlags(_this.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					_this.setTextColor(androidx.core.content.ContextCompat.getColor(_this.getContext(), 2131100468));
				} else {
					// remove underline attribute
					_this.setPaintFlags(_this.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
					_this.setTextColor(androidx.core.content.ContextCompat.getColor(_this.getContext(), 2131099777));
				}
			} break;
		}
	}
}

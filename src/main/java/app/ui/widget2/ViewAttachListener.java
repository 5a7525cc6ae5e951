package app.ui.widget2;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Waits for a view to be attached to a window. Kind 0 asks for the window insets once the view is
 * attached (a detached view gets none dispatched), then stops listening.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;

    public ViewAttachListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        if (kind == 0) {
            ViewCompat.requestApplyInsets(view);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}

package com.milalia.eptt.android.common.ui;

import android.widget.TextView;

/**
 * Helpers for list rows that the d-pad message adapter recycles.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Clears the text a recycled row left in the view; the caller then sets the text of the row
     * it binds, or leaves the view empty when that row's type does not show it.
     */
    public static void resetView(TextView textView) {
        textView.setText("");
    }
}

/*
 * Abstract ConstraintLayout base for layout components, built with a null context and attribute
 * set; DEFAULT_STYLE is always 0.
 */
package app.ui.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import components.LayoutComponent;

public abstract class BaseConstraintView extends ConstraintLayout implements LayoutComponent {
    public static final int DEFAULT_STYLE;


    protected BaseConstraintView() {
        super(null, null);

    }

    static {
        DEFAULT_STYLE = 0;

    }
}

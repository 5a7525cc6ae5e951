package app.talnedor.base;

import views.BaseView;

/**
 * Abstract base over BaseView that adds no members of its own.
 */
public abstract class BaseServiceHelper extends BaseView {
}

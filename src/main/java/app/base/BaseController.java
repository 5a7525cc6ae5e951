package app.base;

import views.BaseView;

/**
 * Adds no members; gives controllers one shared supertype over BaseView.
 */
public abstract class BaseController extends BaseView {
}

/*
 * Abstract base with no members of its own that adds nothing to BaseView.
 */
package app.base;

import view.BaseView;

public abstract class BaseController extends BaseView {
}

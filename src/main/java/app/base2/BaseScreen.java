/*
 * Empty abstract subclass of BaseView that declares no members of its own.
 */
package app.base2;

import view.BaseView;

public abstract class BaseScreen extends BaseView {
}

/*
 * Empty abstract layer over BaseView that adds no members of its own.
 */
package app.base4;

import view.BaseView;

public abstract class BaseViewComponent extends BaseView {
}

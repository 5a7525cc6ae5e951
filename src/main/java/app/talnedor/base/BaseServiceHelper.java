/*
 * Abstract base that adds nothing to BaseView; subclasses get its behaviour unchanged.
 */
package app.talnedor.base;

import view.BaseView;

public abstract class BaseServiceHelper extends BaseView {
}

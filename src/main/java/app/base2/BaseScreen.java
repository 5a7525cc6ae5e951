package app.base2;

import w5.BaseView;

/**
 * Declares no members; subclasses get everything they do from BaseView.
 */
public abstract class BaseScreen extends BaseView {
}

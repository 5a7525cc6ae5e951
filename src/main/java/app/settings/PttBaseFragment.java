/*
 * Abstract subclass of BaseView that declares no members of its own.
 */
package app.settings;

import view.BaseView;

public abstract class PttBaseFragment extends BaseView {
}

/*
 * Abstract subclass of BaseView that declares no members of its own.
 */
package app.base3;

import view.BaseView;

public abstract class PttBaseService extends BaseView {
}

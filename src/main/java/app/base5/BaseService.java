/*
 * Abstract subclass of BaseView that declares no members of its own.
 */
package app.base5;

import view.BaseView;

public abstract class BaseService extends BaseView
{
}

/*
 * Abstract BaseView subtype that declares no members of its own.
 */
package activities;

import view.BaseView;

public abstract class BaseViewModel extends BaseView
{
}

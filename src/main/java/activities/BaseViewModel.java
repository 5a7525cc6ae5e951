package activities;

import w5.BaseView;

/**
 * Declares no members; subclasses inherit BaseView unchanged.
 */
public abstract class BaseViewModel extends BaseView
{
}

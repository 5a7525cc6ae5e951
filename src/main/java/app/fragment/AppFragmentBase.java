/*
 * Abstract view.BaseView subtype that declares no members of its own.
 */
package app.fragment;

public abstract class AppFragmentBase extends view.BaseView {
}

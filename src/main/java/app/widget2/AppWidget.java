/*
 * Abstract view.BaseView subtype that declares no members of its own.
 */
package app.widget2;

abstract public class AppWidget  extends view.BaseView {
}

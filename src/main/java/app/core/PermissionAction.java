/*
 * Base type for permission actions; subclasses supply their Context through getContext.
 */
package app.core;

import android.content.Context;

public abstract class PermissionAction {

  public abstract Context getContext();
}
